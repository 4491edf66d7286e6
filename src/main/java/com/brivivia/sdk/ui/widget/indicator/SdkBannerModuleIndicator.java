/*
 * Draws a row of page dots for a banner. setCount rebuilds the two shared drawables and one
 * ImageView per page. setCurrentTab then swaps which child shows the wide selected bar. Both
 * methods go by currentIndex, so calling setCount after setCurrentTab keeps the selection. An
 * index outside 0..count-1 leaves every dot normal.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * FileName: SdkBannerModuleIndicator
 * Describe: sdk轮播指示器
 */
public class SdkBannerModuleIndicator extends LinearLayout {

    // 内边距
    public int dotPadding = SdkUtils.dpToPx(4);
    // 标签大小
    public int dotSize = SdkUtils.dpToPx(4);
    // 当前索引
    public int currentIndex = 0;

    // 正常drawable
    public LayerDrawable normalDrawable;
    // 选中drawable
    public LayerDrawable selectedDrawable;

    public SdkBannerModuleIndicator(Context context) {
        super(context);
    }

    public SdkBannerModuleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkBannerModuleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCount(int count) {
        // Normal dot is a dotSize oval; the selected one below is a 20dp-wide rectangle of the
        // same height.
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(getResources().getColor(ResourceUtil.ColorRes.indicator_dot));
        dotShape.setSize(dotSize, dotSize);
        // One LayerDrawable instance is set on every normal dot, and likewise one for the selected
        // dot.
        normalDrawable = new LayerDrawable(new GradientDrawable[]{dotShape});

        dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.RECTANGLE);
        dotShape.setColor(getResources().getColor(ResourceUtil.ColorRes.indicator_dot));
        dotShape.setSize(SdkUtils.dpToPx(20), dotSize);
        // Integer division, so a 9 px dotSize gives radius 4, which turns the bar into a pill.
        dotShape.setCornerRadius(dotSize / 2);
        selectedDrawable = new LayerDrawable(new GradientDrawable[]{dotShape});
        // Clears old dots so repeated calls replace rather than append; a count of zero leaves the
        // row empty.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(dotPadding, dotPadding, dotPadding, dotPadding);
            // 与当前Index相同的为选择
            imageView.setImageDrawable(i == currentIndex ? selectedDrawable : normalDrawable);
            addView(imageView);
        }
    }

    /**
     * Casts every child to ImageView, so the row must only hold children made by setCount.
     */
    public void setCurrentTab(int positon) {
        this.currentIndex = positon;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == currentIndex ? selectedDrawable : normalDrawable);
        }
    }
}
