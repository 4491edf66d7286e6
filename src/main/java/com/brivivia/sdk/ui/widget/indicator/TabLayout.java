/*
 * A centered, horizontal, white tab holding one TextView with the tab name, styled through a theme
 * attribute. onMeasure can cap the width at maxTabWidth, and index is a plain stored value.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * FileName: TabLayout
 * Describe: tablayout
 */
public class TabLayout extends LinearLayout {

    // 下标
    public int index;
    // 最大tab宽
    public int maxTabWidth;

    public TabLayout(Context context, CharSequence tabName) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // The third argument is the default style attribute that sets the text view's look.
        TextView nameView = new TextView(context, null, ResourceUtil.AttrRes.style_widget_tab_indicator);
        nameView.setText(tabName);
        nameView.setIncludeFontPadding(false);
        addView(nameView);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures normally first and, only when a positive cap is exceeded, measures again with
        // EXACTLY the cap. For example, cap 200 px with text needing 260 px gives 200 px; a cap of
        // 0 turns this off.
        if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMaxTabWidth(int maxTabWidth) {
        this.maxTabWidth = maxTabWidth;
    }


    /**
     * 获取标签下标
     */
    public int getIndex() {
        return index;
    }



    public void setIndex(int index) {
        this.index = index;
    }

}
