/*
 * Passes each scroll change from ScrollView's onScrollChanged to a single optional listener,
 * giving only the new vertical offset.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听纵向滚动距离的 ScrollView
 */
public class CanListenYScrollView extends ScrollView {

    /**
     * Only one listener is held; setting a new one replaces it, and null turns reporting off.
     */
    public OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScrollYChanged(int scrollY);
    }

    public CanListenYScrollView(Context context) {
        super(context);
    }

    public CanListenYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanListenYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new scrollY in pixels and the horizontal values are dropped; a scroll from
            // 100 to 160 reports 160.
            onScrollListener.onScrollYChanged(t);
        }
    }
}
