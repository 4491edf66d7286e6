/*
 * Wraps a subclass layout in a shared center-dialog shell whose outer frame is sized from the
 * SDK-wide BtgoSdk.windowBounds. The constructor may call DialogManager.show2, then initViews
 * installs the shell, looks up its three frames, sizes dialogFrame and inflates getLayoutRes()
 * into containerFrame. getLayoutRes and shouldInitSdk run inside the constructor, so subclass
 * overrides run before the subclass's own field initializers and must not depend on those fields.
 */
package com.brivivia.sdk.common.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.DialogManager;
import com.brivivia.sdk.common.utils.ResourceUtil;

public abstract class CenterDialog<P extends BasePresenter> extends BasePresenterDialog<P> {

    public FrameLayout containerFrame;
    public FrameLayout dialogFrame;
    public View dismissArea;

    /**
     * Registered on both dismissArea and containerFrame, but only a click on dismissArea
     * dismisses; clicks on the container reach this listener and do nothing.
     */
    public final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == dismissArea) {
                dismiss();
            }
        }
    };

    public CenterDialog(Context context) {
        this(context, ResourceUtil.StyleRes.dialogTheme);
    }

    public CenterDialog(Context context, int styleRes) {
        super(context, styleRes);
        // Decided before any views exist; the base returns false, so show2 runs only when a
        // subclass opts in.
        if (shouldInitSdk()) {
            DialogManager.getInstance().show2(context);
        }
        initViews(context);
    }

    public abstract int getLayoutRes();

    public boolean shouldInitSdk() {
        return false;
    }

    public boolean isTablet() {
        return BtgoSdk.isPortrait();
    }

    public FrameLayout getDialogFrame() {
        return dialogFrame;
    }

    public View getDismissArea() {
        return dismissArea;
    }

    public boolean isExpanded() {
        return BtgoSdk.enabled;
    }

    public final void initViews(Context context) {
        setContentView(ResourceUtil.LayoutRes.centerDialog);
        dismissArea = findViewById(ResourceUtil.IdRes.layoutRoot);
        dialogFrame = findViewById(ResourceUtil.IdRes.layoutContentFrame);
        containerFrame = findViewById(ResourceUtil.IdRes.layoutContainerFrame);
        // Must follow the dialogFrame lookup, since updateDialogSize returns early while that
        // field is null.
        updateDialogSize();
        // A non-positive id keeps the shell's container as laid out. Otherwise its children are
        // replaced by one inflated view, and that view's root layout_ attributes are dropped
        // because it is inflated without a parent.
        if (getLayoutRes() > 0) {
            View contentView = View.inflate(context, getLayoutRes(), null);
            containerFrame.removeAllViews();
            containerFrame.addView(contentView);
        }
        containerFrame.setOnClickListener(onClickListener);
        dismissArea.setOnClickListener(onClickListener);
    }

    public final void updateDialogSize() {
        if (dialogFrame == null) {
            return;
        }
        // windowBounds is read as left, top, right, bottom, and the cast needs dialogFrame's
        // parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogFrame.getLayoutParams();
        int left = BtgoSdk.windowBounds[0];
        int top = BtgoSdk.windowBounds[1];
        int right = BtgoSdk.windowBounds[2];
        int bottom = BtgoSdk.windowBounds[3];
        // An empty or inverted rectangle centers the frame at wrap size. Otherwise the frame takes
        // the rectangle's size, e.g. bounds 100, 0, 1100, 720 give 1000 by 720, pinned
        // bottom-start when BtgoSdk.enabled is true and bottom-end when false.
        if (left >= right || top >= bottom) {
            params.gravity = Gravity.CENTER;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (BtgoSdk.enabled) {
                params.gravity = Gravity.BOTTOM | Gravity.START;
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.END;
            }
            params.height = bottom - top;
            params.width = right - left;
        }
        dialogFrame.setLayoutParams(params);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Passing false clears the dismiss listener, so taps on dismissArea stop closing the
        // dialog until this is called with true; dismissArea must already be set.
        if (cancel) {
            dismissArea.setOnClickListener(onClickListener);
        } else {
            dismissArea.setOnClickListener(null);
        }
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setGravity(int gravity) {
        if (containerFrame == null) {
            return;
        }
        // The cast needs containerFrame's parent to be a FrameLayout; both setters return without
        // effect if the container lookup found nothing.
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) containerFrame.getLayoutParams();
        frame.gravity = gravity;
        containerFrame.setLayoutParams(frame);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        if (containerFrame == null) {
            return;
        }
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) containerFrame.getLayoutParams();
        frame.setMargins(left, top, right, bottom);
        containerFrame.setLayoutParams(frame);
    }

    public void setDialogBackground(int drawableRes) {
        dialogFrame.setBackgroundResource(drawableRes);
    }
}
