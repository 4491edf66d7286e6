/*
 * Static helpers that show SDK dialogs: a message dialog with default text, a jump dialog driven
 * by the registration connection config, and an exchange-code dialog. The message and jump dialogs
 * are built inside Runnables posted to SdkCallbackDispatcher; the exchange-code dialog is shown
 * directly on the calling thread. Whether the jump dialog may appear depends on
 * hasValidRegConnection, which reads the RegConnectionInfo held by SdkGlobalConfig and the current
 * SDK orientation. The check runs again inside the delayed Runnable, so the dialog matches the
 * config at display time.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.ui.dialog.ExchangeCodeDialog;
import com.brivivia.sdk.ui.dialog.FirstPopupDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;

import java.util.List;

/**
 * 对话框弹出简化类
 *
 */
public class SdkDialogHelper {

    /**
     * 判断是否可显示跳转弹窗
     *
     * @return 是否可显示
     */
    public static boolean canShowJumpDialog() {
        // The decision rests only on the registration connection config; showJumpDialogWithDelay
        // calls this again when its Runnable runs.
        return hasValidRegConnection();
    }

    /**
     * 未显示过跳转提示时显示跳转弹窗
     */
    public static void showJumpDialogOnce(Activity activity) {
        AppSettingPreferences sp = AppSettingPreferences.getInstance();
        // This flag is only read here, never written. When it is set, nothing is posted; otherwise
        // the dialog is posted after 1 ms with isFirstTime set to true.
        if (sp.isForceRegGuideDialogShowed()) {
            return;
        }
        showJumpDialogWithDelay(activity, 1, true);
    }

    /**
     * 以指定内容显示消息对话框
     *
     * @param activity 上下文
     * @param text     对话框内容
     */
    public static void showMessage(Activity activity, String text) {
        // Empty title and okText make showInviteDialog use its default title and button text; text
        // replaces the default message unless it is null or empty.
        showInviteDialog(activity, "", text, "");
    }

    /**
     * 显示消息对话框
     */
    public static void showInviteDialog(final Activity activity, final String title,
                                        final String content, final String okText) {
        // Any null or empty argument falls back to the built-in title, message or button text.
        SdkCallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                String showMsg = "您的隐私和安全是我们最关心的。邀请码作为一种身份验证方式，能有效减少不良用户和机器人的干扰，保护您的个人信息不被泄露。同时您将享受到独特的资源和体验，与一群志同道合的朋友共同成长。";
                if (!TextUtils.isEmpty(content)) {
                    showMsg = content;
                }
                HtmlMessageDialog dialog = new HtmlMessageDialog(activity, showMsg);
                // The button color is read from the framework context's resources, not from the
                // activity passed in.
                dialog.setRightButtonColor(FwManager.getContext().getResources().getColor(ResourceUtil.ColorRes.N));
                dialog.setTitle(TextUtils.isEmpty(title) ? "为什么需要邀请码?" : title);
                dialog.setRightButtonText(TextUtils.isEmpty(okText) ? "知道了" : okText);
                dialog.setGravity(Gravity.LEFT);
                dialog.show();
            }
        });
    }

    /**
     * 显示跳转弹窗
     *
     * @param activity 上下文
     */
    public static void showJumpDialog(Activity activity) {
        showJumpDialogWithDelay(activity, 0, false);
    }

    /**
     * 显示跳转弹窗
     *
     * @param activity  上下文
     * @param delayMill 显示延时时间
     */
    public static void showJumpDialogWithDelay(final Activity activity, long delayMill, final boolean isFirstTime) {
        // A zero or negative delay is raised to 1 ms, so showJumpDialog's 0 becomes a 1 ms post.
        if (delayMill <= 0) {
            delayMill = 1;
        }
        SdkCallbackDispatcher.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This is checked when the Runnable runs rather than when it is posted. If the
                // config was cleared in between, nothing is shown.
                if (!canShowJumpDialog()) {
                    return;
                }
                if (activity == null) {
                    return;
                }
                String title = "";
                String content = "";
                // canShowJumpDialog has already required reg and reg.g() to be non-null. The empty
                // defaults above only apply if the config changes between that check and this
                // read.
                RegConnectionInfo reg = SdkGlobalConfig.getInstance().getRegConnectionInfo();
                JumpInfo jumpInfo = null;
                if (reg != null) {
                    // The title comes from reg.f() and the content from reg.b();
                    // hasValidRegConnection checks one of these depending on orientation.
                    jumpInfo = reg.g();
                    title = reg.f();
                    content = reg.b();
                }
                FirstPopupDialog.showDialog(activity, title, content, jumpInfo, isFirstTime);
            }
        }, delayMill);
    }

    /**
     * 显示兑换码
     *
     * @param codeList 兑换码列表
     */
    public static void showExchangeCodes(List<ExchangeCodeInfo> codeList) {
        // Uses whatever activity JumpHelper reports as current; if it is null, the call does
        // nothing.
        showExchangeCodeDialog(JumpHelper.getCurrentActivity(), codeList);
    }

    // 是否有有效的注册关联信息
    public static boolean hasValidRegConnection() {
        // Requires a config with a non-null reg.g(). In portrait, reg.b() must then be non-empty;
        // in any other orientation, reg.f() must be. For example, landscape with an empty f()
        // returns false even when b() is set.
        RegConnectionInfo reg = SdkGlobalConfig.getInstance().getRegConnectionInfo();
        if (reg == null) {
            return false;
        }
        if (reg.g() == null) {
            return false;
        }
        if (BtgoSdk.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            return !TextUtils.isEmpty(reg.b());
        }
        return !TextUtils.isEmpty(reg.f());
    }

    // 显示兑换码对话框
    public static void showExchangeCodeDialog(Activity activity, List<ExchangeCodeInfo> codeList) {
        if (activity == null) {
            return;
        }
        // A null or empty list shows nothing.
        if (codeList != null && codeList.size() > 0) {
            ExchangeCodeDialog.create(activity, codeList).show();
        }
    }
}
