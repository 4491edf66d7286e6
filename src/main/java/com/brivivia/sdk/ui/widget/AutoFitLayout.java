/*
 * Derives its height from the measured width by replacing the height spec with an EXACTLY spec
 * before FrameLayout measures. The ratio comes from XML or from setRatio.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 按宽高比自适应高度的容器：高度 = 宽度 * ratio（ratio 为 0 时按普通 FrameLayout 测量）
 */
public class AutoFitLayout extends FrameLayout {

    /**
     * Height divided by width. Zero or negative turns the sizing off.
     */
    public float ratio = 0f;

    public AutoFitLayout(Context context) {
        this(context, null);
    }

    public AutoFitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.StyleableRes.autoFitLayout);
            // If the attribute is missing, the ratio stays 0 and the layout measures like a plain
            // FrameLayout.
            ratio = a.getFloat(ResourceUtil.StyleableRes.autoFitLayoutRatio, 0f);
            a.recycle();
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio apply on the next measure pass.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A zero width, for example from an UNSPECIFIED spec, keeps the parent's height spec
        // unchanged.
        if (ratio > 0 && width > 0) {
            // The cast truncates; for example, width 1080 and ratio 0.5625 give height 607.
            int height = (int) (width * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
