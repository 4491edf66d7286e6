/*
 * Draws a row of pager tabs, each with a title and an optional count badge, plus a small rounded
 * bar that follows the pager position. setData stores titles and counts, rebuilds the tab views
 * and selects the first one. Each tab is tagged with its index and its two text views with "title"
 * and "num", which is how selectTab and setBadgeCount find them later. setScrollOffset turns the
 * pager position into a pixel offset using tabWidth, and dispatchDraw paints the bar there. Badge
 * style, title padding and text size are read when tabs are built, so set them before setData.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * ViewPager指示器
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    public int indicatorColor;
    public int colorTextNormal;
    public int colorTextSelected;

    public int colorNumNormal;
    public int colorNumSelected;

    public int lineColor;
    public int textDpSize;
    public int textSelectDpSize;
    public float indicatorOffset;
    /**
     * Pixel width of one tab, used for the indicator and divider positions. It is either
     * fixTabWidth or the view width split evenly.
     */
    public int tabWidth;
    public int tabCount;
    /**
     * Zero means tabs share the row by weight; a positive value fixes each tab's width.
     */
    public int fixTabWidth;
    public int titlePaddingTop;
    /**
     * Picks the red badge background and makes selectTab keep the fixed badge text color; it has
     * no effect on layout while redPoint is set.
     */
    public boolean hasRedNumBackground;
    public Paint indicatorPaint = new Paint();
    public Paint linePaint = new Paint();
    public boolean drawVerticalLine = false;
    public boolean redPoint = false;
    public String[] titles;
    /**
     * Index-aligned with titles; a count of zero or less hides that tab's badge.
     */
    public int[] badgeCounts;
    public OnItemClickListener onItemClickListener;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        textDpSize = 16;
        textSelectDpSize = 16;

        indicatorColor = getResources().getColor(ResourceUtil.ColorRes.indicator_color);
        colorTextNormal = getResources().getColor(ResourceUtil.ColorRes.text_normal);
        colorTextSelected = getResources().getColor(ResourceUtil.ColorRes.text_selected);
        colorNumNormal = getResources().getColor(ResourceUtil.ColorRes.text_normal);
        colorNumSelected = getResources().getColor(ResourceUtil.ColorRes.text_selected);
        lineColor = getResources().getColor(ResourceUtil.ColorRes.divider_line);

        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth(SdkUtils.dpToPx(4.0F));
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1);

    }

    public void setTitlePaddingTop(int titlePaddingTop) {
        this.titlePaddingTop = titlePaddingTop;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width 900 with three tabs gives tabWidth 300. A fixed width overrides this, and with no
        // tabs and no fixed width tabWidth becomes 0.
        if (tabCount > 0 && fixTabWidth == 0) {
            tabWidth = w / tabCount;
        } else {
            tabWidth = fixTabWidth;
        }
    }

    public void setFixTabWidth(int fixTabWidth) {
        this.fixTabWidth = fixTabWidth;
        // Also updates tabWidth at once for the indicator; tabs already built keep their old
        // layout until setData rebuilds them.
        this.tabWidth = fixTabWidth;
    }

    public int getFixTabWidth() {
        return fixTabWidth;
    }

    public void setTitles(String[] titles) {
        setData(titles,null);
    }

    public void setColorTextSelected(int colorTextSelected) {
        this.colorTextSelected = colorTextSelected;
    }

    public void setColorTextNormal(int colorTextNormal) {
        this.colorTextNormal = colorTextNormal;
    }

    public int getColorTextNormal() {
        return colorTextNormal;
    }

    public int getColorTextSelected(){
        return colorTextSelected;
    }

    public void setDrawVerticalLine(boolean drawVerticalLine) {
        this.drawVerticalLine = drawVerticalLine;
    }

    public void selectTab(int curSelect) {
        // setData must have run first, since titles is read directly; indices with no built tab
        // are skipped.
        for (int i = 0; i < titles.length; i++) {
            ViewGroup tab = (ViewGroup) findViewWithTag(i);
            if (tab == null) {
                continue;
            }
            TextView title = (TextView) tab.findViewWithTag("title");
            TextView num = (TextView) tab.findViewWithTag("num");
            title.setTextColor(i == curSelect ? colorTextSelected : colorTextNormal);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i == curSelect ? textSelectDpSize : textDpSize);
            title.setTypeface(Typeface.defaultFromStyle(i == curSelect ? Typeface.BOLD : Typeface.NORMAL));
            num.setTextColor(hasRedNumBackground ? getResources().getColor(ResourceUtil.ColorRes.num_text) : i == curSelect ? colorNumSelected : colorNumNormal);
        }
    }

    public void setScrollOffset(int position, float positionOffset) {
        // With no tabs there is no position to map, so the offset keeps its old value.
        if (tabCount == 0) {
            return;
        }

        // Position 1 with offset 0.5 and tabWidth 300 moves the bar to 450 px, halfway between the
        // second and third tabs.
        indicatorOffset = tabWidth * (position + positionOffset);

        invalidate();
    }

    public final int dpToPx(float dip) {
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawVerticalLine) {
            // Draws one divider at each inner tab boundary: three tabs of 300 px give lines at x
            // 300 and 600.
            for (int i = 0; i < tabCount - 1; i++) {
                canvas.drawLine(tabWidth * (i + 1), 0, tabWidth * (i + 1), getHeight(), linePaint);
            }
        }

        canvas.save();
        // Shifts the canvas to the indicator offset and to 10dp above the bottom, so the bar is
        // drawn in tab-local coordinates.
        canvas.translate(indicatorOffset , getHeight() - dpToPx(10));
        // Integer math places the bar from 3/7 to 4/7 of the tab: with tabWidth 300 it runs from
        // 128 to 171 px, is 4dp tall and has 2dp corners.
        canvas.drawRoundRect(new RectF(tabWidth *3/7, 0, tabWidth *4/7, dpToPx(4)), dpToPx(2), dpToPx(2), indicatorPaint);
        canvas.restore();
    }

    public void setData(String[] titles, int[] badgeCounts) {
        if (titles == null) {
            return;
        }
        this.titles = titles;
        this.badgeCounts = badgeCounts;
        if (badgeCounts == null) {
            // A missing count array becomes all zeros, so no badge is shown.
            this.badgeCounts = new int[titles.length];
        }
        tabCount = titles.length;
        if (tabCount > 0 && fixTabWidth == 0) {
            // Before layout getWidth is 0, which gives tabWidth 0 until onSizeChanged supplies the
            // real width.
            tabWidth = getWidth() / tabCount;
        }
        buildTabs();
        selectTab(0);
    }

    public void setBadgeCounts(int[] badgeCounts) {
        this.badgeCounts = badgeCounts;
        // The passed array replaces the stored one, and only indices within its length are
        // updated.
        for (int i = 0; i < badgeCounts.length; i++) {
            setBadgeCount(i, badgeCounts[i]);
        }
    }

    public void setBadgeCount(int index, int num) {
        // index must lie within the stored array. The count is stored even when no tab view
        // exists, and buildTabs reads it on the next rebuild.
        if (badgeCounts != null) {
            badgeCounts[index] = num;
            ViewGroup tab = (ViewGroup) findViewWithTag(index);
            if (tab == null) {
                return;
            }
            TextView numText = (TextView) tab.findViewWithTag("num");
            numText.setVisibility(num > 0 ? VISIBLE : GONE);
            // Counts above 99 show as "99+"; in dot mode the text is empty.
            String numTxt = redPoint ? "" : num > 99 ? "99+" : String.valueOf(num);
            numText.setText(numTxt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public final void buildTabs() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int childCount = titles.length;
        setWeightSum(childCount);
        for (int i = 0; i < childCount; i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            LayoutParams lp = new LayoutParams(fixTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // With no positive fixed width, weight 1 under a weight sum equal to the tab count
            // splits the row evenly.
            if (fixTabWidth <= 0) {
                lp.weight = 1;
            }
            tab.setLayoutParams(lp);
            addView(tab, lp);
            // The boxed index is both the findViewWithTag key and the value reported to the click
            // listener.
            tab.setTag(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick((Integer) v.getTag());
                    }
                }
            });

            TextView titleText = new TextView(getContext());
            // Every title gets the same id. It only has to be unique within its own tab so the
            // badge can be placed to the right of it.
            titleText.setId(ResourceUtil.IdRes.indicator_title);
            RelativeLayout.LayoutParams tl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tl.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleText.setLayoutParams(tl);
            titleText.setTag("title");
            titleText.setTextColor(colorTextNormal);
            titleText.setText(titles[i]);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDpSize);
            titleText.setPadding(0, titlePaddingTop, 0, 0);
            tab.addView(titleText);

            TextView numText = new TextView(getContext());
            RelativeLayout.LayoutParams nl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nl.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
            numText.setLayoutParams(nl);
            numText.setTag("num");
            numText.setVisibility(badgeCounts[i] > 0 ? VISIBLE : GONE);
            String numTxt = redPoint ? "" : badgeCounts[i] > 99 ? "99+" : String.valueOf(badgeCounts[i]);
            numText.setText(numTxt);
            // Dot mode uses a 5dp by 5dp badge with the red badge background, 15dp from the top.
            if (redPoint) {
                numText.setHeight(dpToPx(5));
                numText.setWidth(dpToPx(5));
                numText.setBackgroundResource(ResourceUtil.DrawableRes.red_badge_bg);
                nl.topMargin = dpToPx(15);
            } else {
                // Both count styles are 15dp tall and centered, with 5dp side padding and 10dp
                // text; only the background differs.
                if (hasRedNumBackground) {
                    nl.height = dpToPx(15);
                    numText.setGravity(Gravity.CENTER);
                    numText.setPadding(dpToPx(5), 0, dpToPx(5), 0);
                    numText.setBackgroundResource(ResourceUtil.DrawableRes.red_badge_bg);
                    numText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    numText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.num_text));
                    nl.topMargin = dpToPx(10);
                } else {
                    nl.height = dpToPx(15);
                    numText.setGravity(Gravity.CENTER);
                    numText.setPadding(dpToPx(5), 0, dpToPx(5), 0);
                    numText.setBackgroundResource(ResourceUtil.DrawableRes.badge_bg);
                    numText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    numText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.num_text));
                    nl.topMargin = dpToPx(10);
                }
            }
            tab.addView(numText);
        }
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void setHasRedNumBackground(boolean hasRedNumBackground) {
        this.hasRedNumBackground = hasRedNumBackground;
    }

    public void setTextDpSize(int textDpSize) {
        this.textDpSize = textDpSize;
    }

    public void setTextSelectDpSize(int textSelectDpSize) {
        this.textSelectDpSize = textSelectDpSize;
    }

    public int getTextSelectDpSize() {
        return textSelectDpSize;
    }

    public int getTextDpSize() {
        return textDpSize;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public void setOnIndicatorItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
