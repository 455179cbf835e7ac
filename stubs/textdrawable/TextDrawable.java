/*
 * Fills an oval with the builder's colour and draws its text in white at the centre; a width,
 * height or font size left at -1 follows the bounds, with the font size set to half the smaller
 * side.
 */
package textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

// Stand-in for the letter-icon drawable library (TextDrawable), not served:
// a coloured round shape with its text drawn in the centre.
public class TextDrawable extends ShapeDrawable {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;
    public final int width;
    public final int height;
    public final int fontSize;

    public TextDrawable(Builder builder) {
        super(new OvalShape());
        getPaint().setColor(builder.color);
        text = builder.text;
        width = builder.width;
        height = builder.height;
        fontSize = builder.fontSize;
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        // A width, height or font size of -1 means: follow the bounds
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2 : fontSize);
        canvas.drawText(text, w / 2, h / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        public String text = "";
        public int color = Color.GRAY;
        public int width = -1;
        public int height = -1;
        public Typeface font = Typeface.DEFAULT;
        public int fontSize = -1;

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
