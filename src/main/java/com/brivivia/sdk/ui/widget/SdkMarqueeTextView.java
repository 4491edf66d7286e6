/*
 * A single-line TextView that scrolls its text as an endlessly repeating marquee. TextView runs
 * the marquee only on a focused or selected view, so isFocused always reports true and the text
 * scrolls without real focus.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView跑马灯
 */
public class SdkMarqueeTextView extends TextView {


    public SdkMarqueeTextView(Context context) {
        super(context);
        enableMarquee();
    }

    public void enableMarquee() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        // -1 repeats the scroll indefinitely.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
    }

    public void restartMarquee() {
        enableMarquee();
    }

    public void disableMarquee() {
        // Only switches the ellipsis to end truncation; restartMarquee reapplies every marquee
        // setting.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public SdkMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableMarquee();
    }

    public SdkMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableMarquee();
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
