/*
 * Gives a plain MVP page a title bar with a title, a back button and an optional text button,
 * without any side panel. onCreate calls initTitleViews after super.onCreate, so the views are
 * found only if the content view is set by then. Each setter checks its view for null, and both
 * buttons go through onBackClicked, which finishes the page unless overridden.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

/**
 * 带标题栏的页面基类
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    public ViewGroup titleBar;
    public TextView titleText;
    public AlphaImageView backButton;
    public AlphaButton rightButton;

    /**
     * Shared by the back and right buttons.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackClicked();
        }
    };

    /**
     * Non-empty text hides the back button and shows the right button with that label and the back
     * action; otherwise setBackButton(isShow, 0) decides.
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

    public final void initTitleViews() {
        titleBar = findViewById(ResourceUtil.IdRes.titleBar);
        backButton = findViewById(ResourceUtil.IdRes.backButton);
        rightButton = findViewById(ResourceUtil.IdRes.rightButton);
        titleText = findViewById(ResourceUtil.IdRes.titleText);

        // The back button starts visible with the shared listener.
        showBackButton(true);
    }

    public void onBackClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleViews();
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            // Empty or null titles hide the view and leave the page name unchanged.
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

    public void setOnClickById(int id, View.OnClickListener listener) {
        // Passes empty text so the view keeps its current text.
        bindClickWithText(id, "", listener);
    }

    public void bindClickWithText(int id, String text, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            // Makes the view visible and sets the listener; text goes only to TextView instances,
            // and only when non-empty.
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
            if (!TextUtils.isEmpty(text) && (view instanceof TextView)) {
                ((TextView) view).setText(text);
            }
        }
    }

    public void showBackButton(boolean isShow) {
        setBackButton(isShow, 0);
    }

    public void setBackButton(boolean isShow, int resId) {
        if (backButton != null) {
            if (isShow) {
                // 0 keeps the current image; hiding uses GONE, so the button takes no space.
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
}
