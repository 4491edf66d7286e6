/*
 * Reports through a singleton whether the app runs in an emulator by calling SdkUtils.isSimulator;
 * a null context or any exception from that check gives false.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;

/**
 * 运行环境检查：BtgoSdk 把结果记为 checkPassed，公共参数以 isruninemulator 上报，
 * 埋点以“模拟器/移动端”区分。checkParams 返回 true 表示运行在模拟器中（SdkUtils.isSimulator）。
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean checkParams(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return SdkUtils.isSimulator(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
