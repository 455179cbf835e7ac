/*
 * Link movement that highlights a clickable span while it is pressed and clicks it only if the
 * finger lifts without leaving it. pressedSpan carries the span from the down event to later
 * events, and SelectableSpan instances are also told their selected state. getInstance creates one
 * shared instance on first use.
 */
package app.hadith.support;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchLinkMovementMethod extends LinkMovementMethod {
    public ClickableSpan pressedSpan;
    public static TouchLinkMovementMethod instance;

    public static TouchLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new TouchLinkMovementMethod();
        }
        return instance;
    }

    public final ClickableSpan findClickableSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Get the word on which the user clicked or touched
        int x = (int) event.getX();
        int y = (int) event.getY();

        // View coordinates become layout coordinates by removing padding and adding scroll. For
        // example, touch x 100, left padding 16 and scrollX 40 give 124.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        // Get all clickable spans at this location; the first one is used.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);

        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The span's full range becomes the text selection as its highlight, and returning
            // true keeps the gesture here.
            pressedSpan = findClickableSpan(widget, buffer, event);

            if (pressedSpan != null) {
                if (pressedSpan instanceof SelectableSpan) ((SelectableSpan) pressedSpan).setSelected(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ClickableSpan spanAtCurrentLocation = findClickableSpan(widget, buffer, event);
            // Sliding onto other text or another span drops the press, so lifting there clicks
            // nothing.
            if (pressedSpan != null && spanAtCurrentLocation != pressedSpan) {
                if (pressedSpan instanceof SelectableSpan) ((SelectableSpan) pressedSpan).setSelected(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Up, cancel and any other action land here. The superclass runs only while a span is
            // still pressed, and on an up event it clicks that span.
            boolean handled = pressedSpan != null;
            if (handled) {
                if (pressedSpan instanceof SelectableSpan) ((SelectableSpan) pressedSpan).setSelected(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
            return handled;
        }
        // Returns false for a down off any span and for moves, leaving them to the TextView.
        return false;
    }
}
