/*
 * A ViewPager whose touch paging can be turned off with setCanSwipe(false). It then neither
 * intercepts nor consumes touches, so they pass to its children and parents, while setCurrentItem
 * still changes pages.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以关闭手势滑动的 ViewPager
 */
public class SdkNoSwipeViewPager extends ViewPager {

    public boolean canSwipe = true;

    public SdkNoSwipeViewPager(Context context) {
        super(context);
    }

    public SdkNoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, the short-circuit skips the ViewPager handling entirely.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }
}
