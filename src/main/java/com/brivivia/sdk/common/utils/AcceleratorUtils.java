/*
 * Drives the floating speed tool and the click tool from whichever Activity BtgoSdk reports as
 * current. Starting reads the saved speed config, broadcasts it, stores it back with showFloat
 * cleared, then either applies the saved speed or sends a stop, and finally hides the float
 * window. Stopping hides the window and can also send a speed reset. startAcceleratorDelayed
 * defers the start by 2000 ms on the main handler and can skip it on the login or sub-account
 * screens.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.MainHandler;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.SdkAcceleratorConfigInfo;
import com.brivivia.sdk.common.helper.SpeedFloatWindow;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.evtarix.emuclicklib.api.ClickToolAPI;

/**
 * 悬浮点点通工具
 */
public class AcceleratorUtils {

    /**
     * Passed to SdkUtil.sendSpeedConfigBroadcast on each successful startAccelerator run.
     */
    public static final int TIMEOUT_SECONDS = 15;

    public static final boolean DEBUG = false;

    /**
     * 初始化悬浮点点通
     */
    public static void initClickTool() {
        // Every entry point depends on BtgoSdk having a current Activity. With none, init, show
        // and hide become no-ops.
        Activity activity = BtgoSdk.getCurrentActivity();
        if (activity != null) {
            // 初始化参数
            ClickToolAPI.init(activity, UserManager.getUserSuffix());
            // 加载默认计划
            ClickToolAPI.initPlan(null);
        }
    }

    public static void stopAcceleratorWithoutReset() {
        stopAccelerator(false);
    }

    public static void stopAcceleratorAndReset() {
        stopAccelerator(true);
    }

    /**
     * 停止悬浮加速
     *
     * @param needResetSpeed 是否需要重置加速器开关
     */
    public static void stopAccelerator(boolean needResetSpeed) {
        // 隐藏悬浮加速
        Activity activity = BtgoSdk.getCurrentActivity();
        // The window is hidden only when an Activity exists, but the reset below is sent even when
        // none does.
        if (activity != null) {
            SpeedFloatWindow.getInstance(activity).hideFloat();
        }
        // 重置加速器开关
        if (needResetSpeed) {
            SdkUtil.sendSpeedReset();
        }
    }

    public static void exitClickTool() {
        if (BtgoSdk.getCurrentActivity() != null) {
            ClickToolAPI.exitPlan();
        }
    }

    /**
     * 启动悬浮加速
     */
    public static void startAccelerator() {
        Activity activity = BtgoSdk.getCurrentActivity();
        // Both a current Activity and SdkUtil.isSpeedEnabled must hold; otherwise the else branch
        // hides the window without sending a reset.
        if (activity != null && SdkUtil.isSpeedEnabled(activity)) {
            SdkAcceleratorConfigInfo lastConfig = AppSettingPreferences.getInstance().getSpeedConfig();
            SdkUtil.sendSpeedConfigBroadcast(TIMEOUT_SECONDS);
            // showFloat is forced to false and written back before the speed is applied, so after
            // this path the stored config leaves the float hidden.
            lastConfig.setShowFloat(false);
            AppSettingPreferences.getInstance().setSpeedConfig(lastConfig);
            // A disabled config sends a stop instead of its saved speed.
            if (lastConfig.isEnabled()) {
                SdkUtil.sendSpeedSetBroadcast(lastConfig.getSpeed());
            } else {
                SdkUtil.sendSpeedStop();
            }
            // 默认隐藏悬浮加速
            setAcceleratorVisible(false);
        } else {
            // 隐藏悬浮加速，确保其一定被隐藏
            stopAcceleratorWithoutReset();
        }
    }

    /**
     * 延迟启动悬浮加速
     *
     * @param skipIfLoginPage 是否在登录页面跳过
     */
    public static void startAcceleratorDelayed(final boolean skipIfLoginPage) {
        MainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                //如果是登录界面
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                // When skipIfLoginPage is false or there is no current Activity, the start goes
                // ahead.
                if (skipIfLoginPage && activity != null
                        && (activity instanceof LoginActivity || activity instanceof ChooseSubAccountActivity)) {
                } else {
                    startAccelerator();
                }
            }
        }, 2000);
    }

    /**
     * 设置悬浮加速可见性
     *
     * @param visible 是否可见
     */
    public static void setAcceleratorVisible(boolean visible) {
        // 悬浮图标显示|隐藏
        Activity activity = BtgoSdk.getCurrentActivity();
        if (activity != null) {
            if (visible) {
                SpeedFloatWindow.getInstance(activity).showFloat(false);
            } else {
                SpeedFloatWindow.getInstance(activity).hideFloat();
            }
        }
    }
}
