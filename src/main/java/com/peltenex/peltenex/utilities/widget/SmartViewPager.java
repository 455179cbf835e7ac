package com.peltenex.peltenex.utilities.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager used by the hadith pager screen. Its touch listener (the screen's pinch zoom) sees every
 * touch, also those over a page's text; once the listener takes a touch, the rest of that gesture
 * is the listener's alone, and the pages get a cancel, so a pinch does not turn the page.
 */
public class SmartViewPager extends ViewPager {
    private OnTouchListener touchListener;
    private boolean listenerHasGesture;

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listenerHasGesture = false;
        }
        if (touchListener != null && touchListener.onTouch(this, event) && !listenerHasGesture) {
            listenerHasGesture = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return listenerHasGesture || super.dispatchTouchEvent(event);
    }
}
