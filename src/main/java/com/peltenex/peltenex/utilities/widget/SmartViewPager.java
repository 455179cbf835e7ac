package com.peltenex.peltenex.utilities.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// ViewPager used by the hadith pager screen
public class SmartViewPager extends ViewPager {
    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
