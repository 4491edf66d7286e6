package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 运行环境检查：BtgoSdk 把结果记为 checkPassed，公共参数以 isruninemulator 上报，
 * 埋点以“模拟器/移动端”区分。checkParams 返回 true 表示运行在模拟器中。
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private static final String[] EMULATOR_FILES = {
            "/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/goldfish_pipe"
    };

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean checkParams(Context context) {
        if (context == null) {
            return false;
        }
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.startsWith("sdk") || product.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
            return true;
        }
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
