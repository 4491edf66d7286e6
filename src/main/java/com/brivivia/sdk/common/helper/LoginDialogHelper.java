/*
 * Shows a progress dialog while the SDK global config loads, then reports success or failure to
 * one static listener. startLogin skips the dialog when config is initialized and notch measuring
 * is done. Otherwise the dialog's show listener measures the notch, a background task loads config
 * if needed, and dismissAndNotify closes the dialog and fires the listener. Callers set the
 * listener with setLoginListener before startLogin, because only the listener present at notify
 * time is called.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask2;

/**
 * 登录对话框助手
 * - 管理登录进度显示
 * - 协调加载任务并触发结果回调
 */
public class LoginDialogHelper {

    /**
     * Single static slot: a later setLoginListener replaces the earlier one, and null means
     * results are dropped.
     */
    public static LoginResultListener loginListener;

    public interface LoginResultListener {
        void onLoginResult(boolean success);
    }

    /**
     * 启动登录流程
     * 流程：创建对话框 → 加载配置 → 关闭对话框 → 触发回调
     */
    public static void startLogin(final Activity activity) {
        // A null activity returns without calling the listener at all.
        if (activity == null) {
            return;
        }

        // 快速路径：如果配置和缺口适配都已完成，直接触发登录
        if (SdkGlobalConfig.getInstance().isInitialized()
                && NotchUtil.isNotchChecked()) {
            invokeLoginListener(true);
            return;
        }

        final ProgressDialog progressDialog = createLoginDialog(activity);
        progressDialog.show();

        if (!SdkGlobalConfig.getInstance().isInitialized()) {
            TaskRunner.executeTask(new TaskRunner.Task<ActivityPopupTask2>() {
                @Override
                public ActivityPopupTask2 call() {
                    return new ActivityPopupTask2().requestPopup();
                }
            }, new TaskRunner.TaskCallback<ActivityPopupTask2>() {
                @Override
                public void onResult(ActivityPopupTask2 task) {
                    // A null task and a task reporting failure take the same path; the toast shows
                    // an empty detail when the task is null.
                    if (task != null && task.isSuccess()) {
                        finishLogin(progressDialog, true);
                    } else {
                        ToastUtil.show("登录失败(load config error)," + (task != null ? task.getMessage() : ""));
                        // Resets SDKApi.sIsLogining only on failure, before the listener hears
                        // false.
                        SDKApi.sIsLogining = false;
                        finishLogin(progressDialog, false);
                    }
                }
            });
        } else {
            // Config is already loaded and only the notch check was pending, so only the dialog
            // close is needed.
            dismissAndNotify(progressDialog, true);
        }
    }

    public static void finishLogin(ProgressDialog dialog, boolean success) {
        dismissAndNotify(dialog, success);
    }

    public static void notifyLoginResult(boolean success) {
        invokeLoginListener(success);
    }

    public static ProgressDialog createLoginDialog(final Activity activity) {
        if (activity == null) {
            return null;
        }
        // Measures the notch on the activity window first; the show listener measures again on the
        // dialog's own window and only then marks the notch as checked, which the fast path and
        // dismissAndNotify test.
        NotchUtil.calculateNotchHeight(activity.getWindow());

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在连接，请稍候...");
        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                NotchUtil.calculateNotchHeight(progressDialog.getWindow());
                NotchUtil.setNotchChecked(true);
            }
        });
        return progressDialog;
    }

    public static void setLoginListener(LoginResultListener listener) {
        loginListener = listener;
    }

    public static void dismissAndNotify(final ProgressDialog dialog, final boolean success) {
        // If the show listener has not yet marked the notch as checked, dismissal and notification
        // wait 1000 ms; new Handler() binds to the calling thread's Looper, so that branch needs a
        // thread that has one.
        if (NotchUtil.isNotchChecked()) {
            dialog.dismiss();
            invokeLoginListener(success);
        } else {
            // 刘海适配未完成时延时1s关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    notifyLoginResult(success);
                }
            }, 1000);
        }
    }

    public static void invokeLoginListener(boolean success) {
        // Reads the static field once so a concurrent setLoginListener(null) cannot clear it
        // between the null check and the call.
        LoginResultListener listener = loginListener;
        if (listener != null) {
            listener.onLoginResult(success);
        }
    }
}
