/*
 * Shows a dialog on the current activity that fills the window and closes only after a slide
 * gesture; unlocking shows a toast, sends a close broadcast and clears the stored instance. A
 * static field holds the most recent instance so that dismissCurrent can close it from elsewhere.
 * showDialog sets that field, and both the unlock handler and dismissCurrent clear it.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil.IdRes;
import com.brivivia.sdk.common.utils.ResourceUtil.LayoutRes;
import com.brivivia.sdk.common.utils.ResourceUtil.StyleRes;
import com.brivivia.sdk.ui.widget.SlideToggleView;

public class SlideUnlockDialog extends Dialog {
    public SlideToggleView slideToggle;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    /**
     * Most recent instance from showDialog; a later showDialog replaces it without dismissing the
     * earlier one.
     */
    public static SlideUnlockDialog current;

    
    /**
     * Cutout and immersive window settings are applied here, before onCreate sets the content.
     */
    public SlideUnlockDialog(Context context) {
        super(context, StyleRes.slide_unlock_dialog);
        NotchUtil.setLayoutInCutout(this.getWindow());
        NotchUtil.setImmersiveMode(this.getWindow());
        this.context = context;
    }

    /**
     * Returns its argument so the call can be chained with show().
     */
    public static SlideUnlockDialog setCurrent(SlideUnlockDialog currentDialog) {
        current = currentDialog;
        return currentDialog;
    }

    public static void showDialog() {
        Activity currentActivity = JumpHelper.getCurrentActivity();
        // With no current activity nothing is shown and current is left unchanged.
        if (currentActivity != null) {
            setCurrent(new SlideUnlockDialog(currentActivity)).show();
        }
    }

    /*
     * 初始化全屏布局，滑动解锁后关闭弹窗并发送广播
     */
    public final void initViews() {
        // Back key and outside touches are ignored, so the slide gesture and dismissCurrent are
        // the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(LayoutRes.dialog_slide_unlock);

        final Window window = getWindow();
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while the
        // dialog is up.
        window.addFlags(128);
        layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT for both sides and 17 is Gravity.CENTER, so the window fills the
        // screen.
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);

        slideToggle = (SlideToggleView) findViewById(IdRes.slide_toggle_view);
        slideToggle.setSlideToggleListener(new SlideToggleView.SlideToggleListener() {
            @Override
            public void onSlideProgress(SlideToggleView view, int progress, int current, int total) {
            }

            @Override
            public void onSlideUnlocked(SlideToggleView view) {
                // Dismisses first, then shows a toast and broadcasts the close action, then clears
                // current so a later dismissCurrent does nothing.
                dismiss();
                ToastUtil.show("解除成功");
                BroadcastUtil.sendBroadcast(new Intent("ACTION_CLOSE_DIALOG_PREVENT_TOUCH"));
                setCurrent(null);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    public static void dismissCurrent() {
        // Any exception from dismiss is printed and ignored; in that case current is not cleared.
        try {
            if (current != null) {
                current.dismiss();
                current = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
