/*
 * Adds an optional title bar to side-panel pages. onCreate runs the side-panel setup first so the
 * layout exists, then looks up the title views, sets the version label and shows the back button.
 * Every setter checks its view for null, so a layout lacking any of these views is skipped rather
 * than failing. The back button and the text button share one listener that calls onBackClicked,
 * which finishes the page by default.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

/**
 * 带标题的侧边栏页面基类
 */
public abstract class BaseSideTitleActivity<P extends BasePresenter> extends BaseSideActivity<P> {

    public ViewGroup titleBar;
    public TextView titleText;
    public TextView versionText;
    public AlphaImageView backButton;
    public AlphaButton rightButton;
    /**
     * Shared by the back and right buttons; overriding onBackClicked changes what both do.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackClicked();
        }
    };

    /**
     * Non-empty text swaps the back button for a text button with the same back action, and isShow
     * is not consulted; empty or null text falls back to setBackButton(isShow, 0).
     */
    public void setRightButtonText(boolean isShow, String text) {
        // 设置右侧按钮
        if (!TextUtils.isEmpty(text)) {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
            if (rightButton != null) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(text);
                rightButton.setOnClickListener(backClickListener);
            }
        } else {
            setBackButton(isShow, 0);
        }
    }

    public void setBackButton(boolean isShow, int resId) {
        if (backButton != null) {
            if (isShow) {
                // 0 keeps the current image.
                if (resId != 0) {
                    backButton.setImageResource(resId);
                }
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(backClickListener);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public void showBackButton(boolean isShow) {
        setBackButton(isShow, 0);
    }

    public void setVersionVisible(boolean isShow) {
        if (versionText != null) {
            versionText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            // Only a non-empty title updates the page name; an empty one hides the view and leaves
            // the name as it was.
            if (!TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
                //更新页面名称
                setPageName(title);
            } else {
                titleText.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleViews();
    }

    public final void initTitleViews() {
        titleBar = findViewById(ResourceUtil.IdRes.titleBar);
        backButton = findViewById(ResourceUtil.IdRes.backButton);
        rightButton = findViewById(ResourceUtil.IdRes.rightButton);
        titleText = findViewById(ResourceUtil.IdRes.titleText);
        versionText = findViewById(ResourceUtil.IdRes.versionText);

        if (versionText != null) {
            versionText.setText("版本号：v3.4.12");
        }
        // The back button starts visible with the shared listener.
        showBackButton(true);
    }

    public void onBackClicked() {
        finish();
    }

    public void setOnClickById(int id, View.OnClickListener listener) {
        // Empty text so the view keeps its existing text.
        bindClickWithText(id, "", listener);
    }

    public void bindClickWithText(int id, String text, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            // The view is made visible even if it was hidden; text is set only on TextView and its
            // subclasses, and only when non-empty.
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
            if (!TextUtils.isEmpty(text) && (view instanceof TextView)) {
                ((TextView) view).setText(text);
            }
        }
    }
}
