/*
 * Builds a configurable dialog. Callers set the title, button texts, listeners, colors and content
 * through setters, and onCreate then reads all of these fields once in setupViews to inflate the
 * layout, size the window and wire the buttons. Because the fields are read only there, setters
 * must run before the dialog is first shown, and later changes have no visible effect. The
 * exception is setSizeRatio, which needs the window params that onCreate sets up. Subclasses
 * supply content by overriding createContentView, which takes priority over a view passed to
 * setCustomView.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BasePresenterDialog;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

/**
 * 对话框基类
 */
public class BaseDialog<P extends BasePresenter> extends BasePresenterDialog<P> {

    /**
     * Kept from the constructor; its resources supply the display metrics for sizing and the
     * single-button text color.
     */
    public Context context;

    /**
     * setupViews uses this layout only when the id is positive; the default -1, or any other
     * non-positive id, selects the base dialog layout.
     */
    public int layoutResId = -1;

    public RelativeLayout rootLayout;

    public TextView titleText;

    public Button positiveButton;
    public Button negativeButton;

    public LinearLayout buttonLayout;

    public View divider;

    /**
     * Null until setupViews runs; setSizeRatio checks it to know whether the window can be resized
     * yet.
     */
    public WindowManager.LayoutParams windowParams;

    public String title;

    public int titleGravity = Gravity.CENTER;

    /**
     * Zero means the layout's title color is kept, so a fully transparent color cannot be chosen
     * through this field.
     */
    public int titleColor = 0;

    public boolean hasTitleBackground = false;

    public String positiveText;

    public boolean positiveDismiss = true;

    public String negativeText;

    public boolean negativeDismiss = true;

    /**
     * Size in dip; values of 1.0 or less, including the default 0, keep the layout's button text
     * size.
     */
    public float buttonTextSize;

    public View customView;

    public int buttonTextColor = 0;

    /**
     * Cleared by setButtonTextColor; while true, the negative button keeps the color from the
     * layout.
     */
    public boolean useDefaultButtonColor = true;

    public Bundle extras;

    public View.OnClickListener positiveListener;

    public View.OnClickListener negativeListener;

    public BaseDialog(Context context) {
        super(context, ResourceUtil.StyleRes.dialog_theme);

        // Immersive window mode is applied only when SdkUtil.isFromApp() returns false.
        if (!SdkUtil.isFromApp()) {
            NotchUtil.setImmersiveMode(getWindow());
        }
        this.context = context;
    }

    /**
     * Runs once from onCreate, after the content view is set, so the findViewById calls below
     * succeed. Every id looked up must exist in whichever layout was chosen.
     */
    private void setupViews() {
        if (layoutResId > 0) {
            setContentView(layoutResId);
        } else {
            setContentView(ResourceUtil.LayoutRes.dialog_base);
        }

        Window window = getWindow();
        windowParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        int windowHeigh = dm.heightPixels;

        // Width is 80% of the screen in portrait and 40% in landscape. For example, 1080 wide by
        // 2340 high gives 864 pixels, while 2340 wide by 1080 high gives 936.
        if (windowWidth < windowHeigh) {
            windowParams.width = (int) (windowWidth * 0.8);
        } else {
            windowParams.width = (int) (windowWidth * 0.4);
        }

        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);

        rootLayout = (RelativeLayout) findViewById(ResourceUtil.IdRes.layout_title);
        titleText = (TextView) findViewById(ResourceUtil.IdRes.tv_title);
        positiveButton = (Button) findViewById(ResourceUtil.IdRes.btn_positive);
        negativeButton = (Button) findViewById(ResourceUtil.IdRes.btn_negative);
        buttonLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_buttons);
        divider = findViewById(ResourceUtil.IdRes.view_button_divider);

        LinearLayout container = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_content);

        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            rootLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
            titleText.setGravity(titleGravity);
            if (titleColor != 0)
                titleText.setTextColor(titleColor);
            if (hasTitleBackground) {
                rootLayout.setBackgroundResource(ResourceUtil.DrawableRes.bg_dialog_title);
            }
        } else {
            // An empty or null title hides the whole title bar, including any title background.
            rootLayout.setVisibility(View.GONE);
        }

        if (buttonTextSize > 1.0f) {
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
        }

        // A view returned by createContentView is added instead of customView; customView is used
        // only when the override returns null.
        View contentView = createContentView();
        if (contentView != null) {
            container.addView(contentView);
        } else if (customView != null) {
            container.addView(customView);
        }

        // 设置取消按钮文本
        if (!TextUtils.isEmpty(negativeText)) {
            // The negative button is set up only for non-empty text; with empty text it gets no
            // text, color or click handler from here.
            buttonLayout.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            if (!useDefaultButtonColor)
                negativeButton.setTextColor(buttonTextColor);

            // With no positive text the divider is hidden and this fixed color replaces any color
            // set just above by setButtonTextColor, together with the single-button background.
            if (TextUtils.isEmpty(positiveText)) {
                divider.setVisibility(View.GONE);
                negativeButton.setTextColor(context.getResources().getColor(ResourceUtil.ColorRes.single_negative_button_text));
                negativeButton.setBackgroundResource(ResourceUtil.DrawableRes.bg_dialog_single_button);
            }
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal happens before the listener runs, so the listener sees an already
                    // dismissed dialog; the positive button uses the same order.
                    if (negativeDismiss) {
                        dismiss();
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });
        }

        // 设置确认按钮文本
        if (!TextUtils.isEmpty(positiveText)) {
            buttonLayout.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            // When it stands alone, the positive button gets the single-button background but
            // keeps its text color; the color from setButtonTextColor is applied only to the
            // negative button.
            if (TextUtils.isEmpty(negativeText)) {
                divider.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(ResourceUtil.DrawableRes.bg_dialog_single_button);
            }

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveDismiss) {
                        dismiss();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public void setPositiveButton(String positiveText, View.OnClickListener onClickListener) {
        this.positiveText = positiveText;
        this.positiveListener = onClickListener;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setNegativeButton(String negativeText, View.OnClickListener onClickListener) {
        this.negativeListener = onClickListener;
        this.negativeText = negativeText;
    }

    public void setTitleBackgroundEnabled(boolean hasTitleBackground) {
        this.hasTitleBackground = hasTitleBackground;
    }

    public void setPositiveDismiss(boolean positiveDismiss) {
        this.positiveDismiss = positiveDismiss;
    }

    public void setNegativeDismiss(boolean negativeDismiss) {
        this.negativeDismiss = negativeDismiss;
    }

    /**
     * Also switches off useDefaultButtonColor, so even a color value of 0 is applied to the
     * negative button.
     */
    public void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        this.useDefaultButtonColor = false;
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * Takes effect only after onCreate has filled windowParams; earlier calls do nothing. Ratios
     * apply to the application's display size, so 0.5 and 0.5 on 1080 by 2340 gives 540 by 1170
     * pixels, replacing the size chosen in setupViews.
     */
    public void setSizeRatio(double widthRaiot, double heightRaiot) {
        if (windowParams != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            windowParams.width = (int) (width * widthRaiot);
            windowParams.height = (int) (height * heightRaiot);
            getWindow().setAttributes(windowParams);
        }
    }

    public void setLayoutResId(int resId) {
        this.layoutResId = resId;
    }

    public void setButtonTextSize(float textSizeDp) {
        this.buttonTextSize = textSizeDp;

    }

    // 可供子类重写，设置自定义内容
    public View createContentView() {
        // Returning null leaves customView, if one was set, as the content.
        return null;
    }

    /**
     * False until onCreate has bound the title views, and false whenever the title was empty at
     * setup.
     */
    public boolean isTitleShown() {
        return rootLayout != null && titleText != null && rootLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here, on first show, from whatever the setters stored.
        setupViews();
    }

}
