/*
 * Builds a two-button dialog on top of SideDialog. Callers set the title, button texts, listeners,
 * custom view and flags through setters before the dialog is created. onCreate then calls
 * bindViews, which reads those fields once to fill the inflated layout, so later setter calls
 * change only the fields and not the views already bound. Subclasses supply body content by
 * overriding createCustomView, which takes priority over a view passed to setCustomView. Each
 * button click can dismiss the dialog first and then forwards the click to the caller's listener.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.SideDialog;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class ButtonDialog<P extends BasePresenter> extends SideDialog<P> {
    public LinearLayout buttonBar;
    public LinearLayout contentLayout;
    public Context context;
    public View customView;
    public View divider;
    public Bundle extras;
    public String leftButtonText;
    public Button leftButton;
    public View.OnClickListener leftClickListener;
    public String rightButtonText;
    public Button rightButton;
    public View.OnClickListener rightClickListener;
    public RelativeLayout titleBar;
    public TextView titleView;
    public String title = null;
    /**
     * Gravity for the title text; 17 is Gravity.CENTER.
     */
    public int titleGravity = 17;
    /**
     * Zero by default, which bindViews leaves alone; it applies only values above 1, in dp units.
     */
    public float titleTextSize;
    public boolean dismissOnLeftClick = true;
    public boolean dismissOnRightClick = true;
    /**
     * Used only after setRightButtonColor clears useDefaultRightColor; until then the right button
     * keeps the layout's colour.
     */
    public int rightButtonColor = 0;
    public boolean useDefaultRightColor = true;

    /**
     * The static accessors read the listener at click time, so a listener replaced after bindViews
     * still receives the clicks.
     */
    public static View.OnClickListener getLeftClickListener(ButtonDialog buttonDialog) {
        return buttonDialog.leftClickListener;
    }

    public static View.OnClickListener getRightClickListener(ButtonDialog buttonDialog) {
        return buttonDialog.rightClickListener;
    }

    /**
     * Called from onCreate after super.onCreate, and every lookup assumes the layout named by
     * getLayoutRes is in place by then. It then applies the stored title, custom view and button
     * configuration in that order.
     */
    private void bindViews() {
        this.contentLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.dialogContent);
        this.titleBar = (RelativeLayout) findViewById(ResourceUtil.IdRes.titleBar);
        this.titleView = (TextView) findViewById(ResourceUtil.IdRes.titleText);
        this.leftButton = (Button) findViewById(ResourceUtil.IdRes.leftButton);
        this.rightButton = (Button) findViewById(ResourceUtil.IdRes.rightButton);
        this.buttonBar = (LinearLayout) findViewById(ResourceUtil.IdRes.buttonBar);
        this.divider = findViewById(ResourceUtil.IdRes.buttonDivider);
        ViewGroup viewGroup = (LinearLayout) findViewById(ResourceUtil.IdRes.customViewContainer);
        // A null or empty title hides the whole title bar (8 is GONE); otherwise the bar is shown
        // (0 is VISIBLE) with the title's text and gravity.
        boolean isEmpty = TextUtils.isEmpty(this.title);
        RelativeLayout relativeLayout = this.titleBar;
        if (!isEmpty) {
            relativeLayout.setVisibility(0);
            this.titleView.setText(this.title);
            this.titleView.setGravity(this.titleGravity);
        } else {
            relativeLayout.setVisibility(8);
        }
        float f = this.titleTextSize;
        if (f > 1.0f) {
            this.leftButton.setTextSize(1, f);
            this.rightButton.setTextSize(1, this.titleTextSize);
        }
        // A view from a subclass's createCustomView wins; the one from setCustomView is added only
        // when that returns null, and nothing is added when both are null.
        View createCustomView = createCustomView();
        if (createCustomView != null) {
            viewGroup.addView(createCustomView);
        } else {
            View view = this.customView;
            if (view != null) {
                viewGroup.addView(view);
            }
        }
        // A button and the bar become visible only when that button has text; with both texts
        // empty the bar keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(this.rightButtonText)) {
            this.buttonBar.setVisibility(0);
            this.rightButton.setVisibility(0);
            this.rightButton.setText(this.rightButtonText);
            if (!this.useDefaultRightColor) {
                this.rightButton.setTextColor(this.rightButtonColor);
            }
            // A lone right button gets the single-button look
            if (TextUtils.isEmpty(this.leftButtonText)) {
                this.divider.setVisibility(8);
                // This colour is set after the optional custom colour above, so a lone right
                // button always ends with the single-button colour and background.
                this.rightButton.setTextColor(this.context.getResources().getColor(ResourceUtil.ColorRes.singleButtonText));
                this.rightButton.setBackgroundResource(ResourceUtil.DrawableRes.singleButtonBackground);
            }
            this.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // Dismissal runs before the listener, so the listener sees the dialog already
                    // dismissed; with dismissOnRightClick false only the listener runs and the
                    // dialog stays open.
                    if (ButtonDialog.this.dismissOnRightClick) {
                        ButtonDialog.this.dismiss();
                    }
                    if (ButtonDialog.getRightClickListener(ButtonDialog.this) != null) {
                        ButtonDialog.getRightClickListener(ButtonDialog.this).onClick(view2);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(this.leftButtonText)) {
            this.buttonBar.setVisibility(0);
            this.leftButton.setVisibility(0);
            this.leftButton.setText(this.leftButtonText);
            this.leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // Same order as the right button: optional dismiss first, then the caller's
                    // listener if one is set.
                    if (ButtonDialog.this.dismissOnLeftClick) {
                        ButtonDialog.this.dismiss();
                    }
                    if (ButtonDialog.getLeftClickListener(ButtonDialog.this) != null) {
                        ButtonDialog.getLeftClickListener(ButtonDialog.this).onClick(view2);
                    }
                }
            });
        }
    }

    /**
     * Hook for subclasses; returning null makes bindViews fall back to customView.
     */
    public View createCustomView() {
        return null;
    }

    /**
     * True only once bindViews has found both title views and made the bar visible, which happens
     * when a non-empty title was set before creation.
     */
    public boolean hasTitle() {
        RelativeLayout relativeLayout = this.titleBar;
        return (relativeLayout == null || this.titleView == null || relativeLayout.getVisibility() != 0) ? false : true;
    }

    @Override
    public void setPanelBackground(boolean z) {
        getContentContainer().setBackgroundResource(ResourceUtil.DrawableRes.dialogPanelBackground);
    }

    /**
     * Read inside the click handler, so unlike the texts this flag still takes effect when changed
     * after creation.
     */
    public void setDismissOnRightClick(boolean z) {
        this.dismissOnRightClick = z;
    }

    public void setDismissOnLeftClick(boolean z) {
        this.dismissOnLeftClick = z;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindViews();
    }

    @Override
    public int getLayoutRes() {
        return ResourceUtil.LayoutRes.buttonDialog;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public View getContentLayout() {
        return this.contentLayout;
    }

    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    public void setLeftButtonText(String str) {
        this.leftButtonText = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * The text must be set before onCreate for the button to appear, while the listener can be
     * replaced at any time.
     */
    public void setLeftButton(String str, View.OnClickListener onClickListener) {
        this.leftButtonText = str;
        this.leftClickListener = onClickListener;
    }

    public void setTitleGravity(int i) {
        this.titleGravity = i;
    }

    public void setTitleTextSize(float f) {
        this.titleTextSize = f;
    }

    public void setRightButtonText(String str) {
        this.rightButtonText = str;
    }

    public void setRightButtonColor(int i) {
        this.rightButtonColor = i;
        // Clearing the default flag makes bindViews apply rightButtonColor instead of the layout's
        // colour.
        this.useDefaultRightColor = false;
    }

    public void setRightButton(String str, View.OnClickListener onClickListener) {
        this.rightClickListener = onClickListener;
        this.rightButtonText = str;
    }

    /**
     * The context is kept for the colour lookup in bindViews and for subclasses that inflate their
     * own body views.
     */
    public ButtonDialog(Context context, int i) {
        super(context, i);
        this.context = context;
    }

    public ButtonDialog(Context context) {
        super(context);
        this.context = context;
    }
}
