/*
 * Reports the list's scroll direction by comparing each onScroll callback with the one before it:
 * the first visible position and the top of the first child view. The constructor installs its own
 * listener on the superclass. The overridden setOnScrollListener only stores the caller's
 * listener, which the internal listener calls first on every event.
 */
package com.peltenex.peltenex.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import app.hadith.support.scroll.ScrollDetectListener;

// ListView that reports the scroll direction to a ScrollDetectListener; a scroll listener set on it is still called
public class ScrollDetectableListView extends ListView {
    public OnScrollListener onScrollListener;
    public ScrollDetectListener onDetectScrollListener;
    /**
     * Both start at 0 and hold the values from the previous onScroll call.
     */
    public int lastFirstVisible;
    public int lastTop;

    public ScrollDetectableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
                if (onDetectScrollListener != null && scrollState == SCROLL_STATE_IDLE) onDetectScrollListener.onScrollStopped();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (onDetectScrollListener == null) return;
                View first = view.getChildAt(0);
                // An empty list has no child, so its top counts as 0.
                int top = first == null ? 0 : first.getTop();
                if (firstVisibleItem == lastFirstVisible) {
                    // On the same first row, a larger top means the content moved down, that is,
                    // an upward scroll. For example, lastTop -10 and top -30 give onScrollDown and
                    // an offset of -20.
                    if (top > lastTop) onDetectScrollListener.onScrollUp();
                    else if (top < lastTop) onDetectScrollListener.onScrollDown();
                    if (top != lastTop) onDetectScrollListener.onScrollOffsetChanged(top - lastTop);
                } else if (firstVisibleItem < lastFirstVisible) {
                    onDetectScrollListener.onScrollUp();
                } else {
                    onDetectScrollListener.onScrollDown();
                }
                lastFirstVisible = firstVisibleItem;
                lastTop = top;
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnDetectScrollListener(ScrollDetectListener listener) {
        onDetectScrollListener = listener;
    }
}
