/*
 * Builds a rounded white dialog-style layout in code: an optional title, a frame holding the
 * subclass view from createContentView(), and a horizontal bar of equally wide buttons. When the
 * views do not exist yet, setDialogTitle and setButton store their arguments. getContentView
 * replays them once it has built the views, so calls made before or after the layout is built give
 * the same result. A static flag is raised when one of these screens is created and cleared when
 * one is destroyed.
 */
package com.brivivia.sdk.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框样式的 Activity：标题、子类 createContentView() 提供的内容、底部按钮。
 * setDialogTitle / setButton 可在 onCreate 之前调用，界面建好后生效。
 */
public abstract class BaseDialogActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    /** 是否有此类弹窗在显示 */
    public static boolean sIsShowing;

    /**
     * Set to this before super.onCreate, so the field already holds the instance for anything
     * super.onCreate runs.
     */
    public Activity activity;

    private TextView titleView;
    private LinearLayout buttonBar;
    private String pendingTitle;
    /**
     * These two lists are filled by setButton while buttonBar is null. Index i of the text list
     * pairs with index i of the listener list, so both must always grow together.
     */
    private final List<String> buttonTexts = new ArrayList<String>();
    private final List<View.OnClickListener> buttonListeners = new ArrayList<View.OnClickListener>();

    public abstract View createContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        sIsShowing = true;
    }

    @Override
    protected void onDestroy() {
        sIsShowing = false;
        super.onDestroy();
    }

    @Override
    protected View getContentView() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        titleView = new TextView(this);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        // A null content view is allowed and simply leaves the frame empty.
        View child = createContentView();
        if (child != null) {
            content.addView(child);
        }
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = pad / 2;
        root.addView(content, contentParams);

        buttonBar = new LinearLayout(this);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = pad;
        root.addView(buttonBar, barParams);

        // Replays calls made before the views existed, keeping the buttons in their original
        // order. Buttons added here go through the same addButton path as later calls.
        if (pendingTitle != null) {
            setDialogTitle(pendingTitle);
        }
        for (int i = 0; i < buttonTexts.size(); i++) {
            addButton(buttonTexts.get(i), buttonListeners.get(i));
        }
        return root;
    }

    public void setDialogTitle(String title) {
        pendingTitle = title;
        if (titleView != null) {
            titleView.setText(title);
            // Null or empty text hides the title row, so no blank space is left above the content.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 添加一个底部按钮（多次调用依次排列）。
     */
    public void setButton(String text, View.OnClickListener listener) {
        if (buttonBar == null) {
            buttonTexts.add(text);
            buttonListeners.add(listener);
        } else {
            addButton(text, listener);
        }
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#1E88E5"));
        bg.setCornerRadius(dp(4));
        button.setBackground(bg);
        button.setOnClickListener(listener);
        // Zero width with weight 1 splits the bar evenly. With three buttons, each gets a third of
        // the width left after the two 12dp gaps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (buttonBar.getChildCount() > 0) {
            params.leftMargin = dp(12);
        }
        buttonBar.addView(button, params);
    }

    /**
     * Converts dp to pixels for this screen's density and truncates the result. At density 1.5,
     * dp(16) gives 24, and the content's top margin pad / 2 gives 12.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
