/*
 * Keeps one process-wide ProgressDialog and shows or dismisses it on the main thread through
 * MainHandler, so callers on any thread can use it. Showing on a different Activity dismisses the
 * old dialog first, while showing again on the same Activity only updates cancelability. The
 * autoDismiss flag applies to the next show and is reset to true by dismiss(), so
 * setAutoDismiss(false) must be called again before each show that needs it.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.brivivia.framework.helper.ActivityHolder;

/**
 * 全局的“加载中”对话框：同一时间只显示一个。autoDismiss 为 true（默认）时用户可按返回键
 * 或点外部关闭；为 false 时只有 dismiss() 能关闭，用于必须等结果回调的操作。
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private ProgressDialog dialog;
    private boolean autoDismiss = true;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * 在给定的界面上显示；非 Activity 或已结束的 Activity 不显示。
     */
    public void show2(final Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // Checked here and again in showNow, because the Activity may start finishing between
        // posting and running.
        if (activity.isFinishing()) {
            return;
        }
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                showNow(activity);
            }
        });
    }

    public void showOnCurrentActivity() {
        show2(ActivityHolder.getInstance().getCurrentActivity());
    }

    public void dismiss() {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared even when dismiss throws, so the next show always builds a fresh
                    // dialog.
                    dialog = null;
                }
                autoDismiss = true;
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void showNow(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                // Only cancel-on-back is updated on this path. The touch-outside setting keeps the
                // value it had when the dialog was built.
                dialog.setCancelable(autoDismiss);
                return;
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(autoDismiss);
        dialog.setCanceledOnTouchOutside(autoDismiss);
        dialog.show();
    }
}
