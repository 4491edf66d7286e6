/*
 * Tears down SDK state when the user logs out. clearAppState closes activities and SDK UI
 * directly: the personal-center dialog, the float view, the accelerator and click tool, and the ad
 * data. It then hands the notice timer, promotion float and gift float cleanup to
 * SdkCallbackDispatcher. notifyLogout records the logout in AppSettingPreferences, turns off
 * auto-login, logs out UserManager and informs the host's login listener. exitAndLogout runs the
 * two in that order.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.helper.GiftFloatManager;
import com.brivivia.sdk.common.helper.PromotionFloatHelper;
import com.brivivia.sdk.common.helper.TopNoticeTimer;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;

/**
 * 退出登录工具
 */
public class LogoutUtil {

    public static LogoutUtil instance;

    public static synchronized LogoutUtil getInstance() {
        if (instance == null) {
            instance = new LogoutUtil();
        }
        return instance;
    }

    /**
     * 清理手机游戏APP状态
     */
    public void clearAppState() {
        // 退出当前所有界面
        ActivityHolder.getInstance().finishCurrAllActivities();
        // 关闭个人中心
        if (PersonalCenterDialog.getInstance() != null) {
            PersonalCenterDialog.getInstance().dismiss();
        }
        // 移除悬浮窗
        SDKApi.removeFloatView();
        // 停止加速
        AcceleratorUtils.stopAcceleratorAndReset();
        // 清除快速点击
        AcceleratorUtils.exitClickTool();
        // 重置广告初始化
        AdDataUtil.reset();
        // These three steps go through SdkCallbackDispatcher.post instead of running inline, so
        // their timing follows that dispatcher rather than this call.
        SdkCallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                TopNoticeTimer.resetTimer(true);
                PromotionFloatHelper.hideOnCurrentActivity();
                GiftFloatManager.release();
            }
        });
    }

    public void notifyLogout() {
        // Preferences are written before UserManager.logout and the listener call, so a listener
        // reading them already sees the logged-out flag and auto-login off.
        AppSettingPreferences.getInstance().setUserIsLogout(true);
        AppSettingPreferences.getInstance().setUserIsAutoLogin(false);
        UserManager.logout();

        OnLoginListener listener = BtgoSdk.getLoginListener();
        if (listener != null) {
            // A listener exception is printed and swallowed, so logout still counts as done even
            // when the host callback fails.
            try {
                listener.onLogout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void exitAndLogout() {
        clearAppState();
        notifyLogout();
    }
}
