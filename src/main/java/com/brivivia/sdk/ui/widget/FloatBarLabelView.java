/*
 * Builds the floating ball row from an inflated layout that holds three views: the ball, the
 * server tip text and the red message label. arrangeChildren then re-adds these views in a
 * left-to-right order chosen from the two gravity fields. Every change of visibility, tip side or
 * label side ends in remeasure. remeasure measures the row with UNSPECIFIED specs, so
 * getMeasuredWidth gives the row's natural width even before a layout pass, and getServerTipsWidth
 * returns that width. The tip text is kept in serverTips as well as in the view, and
 * showServerTips will not show the view while that text is empty.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 悬浮球：球的一侧可显示区服提示，另一侧可显示红色消息标签。
 * 提示的 gravity 为 START 时球在屏幕左边、提示在球右侧，END 时相反；
 * 红色标签的 gravity 为 END 时在球右侧，START 时在球左侧。
 */
public class FloatBarLabelView extends LinearLayout {

    public final FrameLayout floatBar;
    public final ImageView floatImage;
    public final TextView serverTipsView;
    public final TextView redLabelView;
    public String serverTips;
    public int serverTipsGravity = Gravity.START;
    public int redLabelGravity = Gravity.END;

    public FloatBarLabelView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // inflate attaches the layout's children to this row. The lookups below keep references to
        // them, which arrangeChildren relies on because it removes and re-adds these same views.
        inflate(activity, ResourceUtil.LayoutRes.ppxLayoutFloatView, this);
        floatBar = findViewById(ResourceUtil.IdRes.ppxFlFloatBar);
        floatImage = findViewById(ResourceUtil.IdRes.ppxIvFloatBar);
        serverTipsView = findViewById(ResourceUtil.IdRes.ppxTvOpenServerTips);
        redLabelView = findViewById(ResourceUtil.IdRes.ppxTvFloatView);
        arrangeChildren();
    }

    // ---- 悬浮球 ----

    public View getFloatBar() {
        return floatBar;
    }

    public void loadFloatBarImage() {
        floatImage.setImageResource(ResourceUtil.DrawableRes.ppxFloatView);
    }

    /**
     * Returns the ball's measured width. A zero width means the ball has not been measured yet, so
     * it is measured once with UNSPECIFIED specs to get its natural size.
     */
    public int getFloatRoundWidth() {
        int width = floatBar.getMeasuredWidth();
        if (width == 0) {
            floatBar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = floatBar.getMeasuredWidth();
        }
        return width;
    }

    /**
     * 球在容器内侧边的留白
     */
    public int getPaddingValue() {
        return floatBar.getPaddingLeft() + getPaddingLeft();
    }

    // ---- 区服提示 ----

    public String getServerTips() {
        return serverTips;
    }

    public void setServerTips(String tips) {
        this.serverTips = tips;
        serverTipsView.setText(tips);
    }

    /**
     * 有提示文字时显示
     */
    public void showServerTips() {
        // Null or empty text keeps the tip hidden. This is how closeServerTips(true) blocks later
        // shows until setServerTips supplies new text.
        if (TextUtils.isEmpty(serverTips)) {
            return;
        }
        serverTipsView.setVisibility(VISIBLE);
        remeasure();
    }

    public void hideServerTips() {
        serverTipsView.setVisibility(GONE);
        remeasure();
    }

    /**
     * 收起提示；clear 为 true（用户点开了悬浮球）时丢弃提示文字，之后不再显示，直到有新的提示
     */
    public void closeServerTips(boolean clear) {
        if (clear) {
            setServerTips(null);
        }
        hideServerTips();
    }

    public boolean isServerTipsVisible() {
        return serverTipsView.getVisibility() == VISIBLE;
    }

    /**
     * 整个悬浮视图（球和提示）的宽度
     */
    public int getServerTipsWidth() {
        remeasure();
        return getMeasuredWidth();
    }

    public void setServerTipsGravity(int gravity) {
        if (serverTipsGravity != gravity) {
            serverTipsGravity = gravity;
            arrangeChildren();
        }
    }

    // ---- 红色消息标签 ----

    public void showRedLabel(String msg, int gravity) {
        redLabelView.setText(msg);
        redLabelView.setVisibility(VISIBLE);
        setRedLabelGravity(gravity);
        remeasure();
    }

    public void dismissRedLabel() {
        redLabelView.setVisibility(GONE);
        remeasure();
    }

    public boolean isRedLabelShown() {
        return redLabelView.getVisibility() == VISIBLE;
    }

    public void setRedLabelGravity(int gravity) {
        if (redLabelGravity != gravity) {
            redLabelGravity = gravity;
            arrangeChildren();
        }
    }

    // ---- 排列 ----

    public static boolean isEnd(int gravity) {
        // Gravity.END and Gravity.RIGHT give true; Gravity.START and Gravity.LEFT give false.
        return (gravity & Gravity.END) == Gravity.END || (gravity & Gravity.RIGHT) == Gravity.RIGHT;
    }

    /**
     * 按两个 gravity 把提示和标签排到球的左边或右边
     */
    public final void arrangeChildren() {
        removeAllViews();
        // Tips with END gravity go to the ball's left, and a label whose gravity is not END also
        // goes to the ball's left. The resulting order is label, tips, ball, tips, label, with
        // each view placed on one side only, so the label is always the outermost child.
        boolean tipsLeft = isEnd(serverTipsGravity);
        boolean labelLeft = !isEnd(redLabelGravity);
        if (labelLeft) addView(redLabelView);
        if (tipsLeft) addView(serverTipsView);
        addView(floatBar);
        if (!tipsLeft) addView(serverTipsView);
        if (!labelLeft) addView(redLabelView);
        // The tip background depends on which side of the ball the tip is on, so it is reset every
        // time the order is rebuilt.
        serverTipsView.setBackgroundResource(tipsLeft
                ? ResourceUtil.DrawableRes.ppxImgBgFloatBarNoticeR : ResourceUtil.DrawableRes.ppxImgBgFloatBarNoticeL);
        remeasure();
    }

    public final void remeasure() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
