/*
 * Routes cloud-hook queries and actions to one backend chosen by the shared static gameType. Each
 * method checks gameType == 1 and delegates to SuQiYunHookHelper. For any other value, queries
 * return a neutral result (false, null or a placeholder id) and actions do nothing. gameType is
 * set once from config through applyConfig or setGameType, so those must run before the other
 * calls give real answers.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;

import com.brivivia.sdk.common.entity.GameCloudHookConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.DeviceInfoStore;

/**
 * @desc : 云挂机助手文件
 */
public class CloudHookHelper {
    //云挂机类型，-1 表示未设置
    public static int gameType = -1;

    public interface CloudHookCallback {
        void onResult(boolean z, String str);
    }

    /**
     * Write-once: non-positive types are ignored, and once a positive type is stored, later calls
     * are ignored too, e.g. setGameType(1) then setGameType(2) leaves 1.
     */
    public static void setGameType(int type) {
        if (type <= 0) {
            return;
        }
        if (gameType > 0) {
            return;
        }
        gameType = type;
    }

    public static String getCloudHookId() {
        if (gameType == 1) {
            return SuQiYunHookHelper.getSystemKey();
        }
        return "无标识";
    }

    public static UserInfo getCloudHookUser() {
        if (gameType == 1) {
            return SuQiYunHookHelper.getUserInfo();
        }
        return null;
    }

    public static boolean isCloudHookRunning() {
        if (gameType == 1) {
            return SuQiYunHookHelper.isInited();
        }
        return false;
    }

    public static boolean isCloudHookPaused() {
        if (gameType == 1) {
            return SuQiYunHookHelper.isHookOrLoggedIn();
        }
        return false;
    }

    public static boolean resolveCustomHookFlag() {
        // A persisted flag of "1" returns early, so once a device has been marked the backend is
        // not asked again.
        if ("1".equals(DeviceInfoStore.getInstance().getCloudHookDevice())) {
            CloudGameHelper.logCloud("读取到自定义的云挂机标识");
            return true;
        }
        boolean isHookEnvRecorded = false;
        // With no type set the result stays false; any type other than -1 or 1 fails fast with an
        // IllegalStateException.
        if (gameType != -1) {
            if (gameType == 1) {
                isHookEnvRecorded = SuQiYunHookHelper.isHookEnvRecorded();
            } else {
                throw new IllegalStateException("unknown cloudhook game type!");
            }
        }
        // Persist a positive result so later calls take the early return above.
        if (isHookEnvRecorded) {
            DeviceInfoStore.getInstance().setCloudHookDevice("1");
            CloudGameHelper.logCloud("设置自定义的云挂机标识");
        }
        return isHookEnvRecorded;
    }

    public static boolean isCloudHookReady() {
        if (gameType == 1) {
            return SuQiYunHookHelper.isH5InitInfo();
        }
        return false;
    }

    public static void applyConfig(GameCloudHookConfigInfo config) {
        if (config == null) {
            return;
        }
        setGameType(config.getGameType());
    }

    public static void startCloudHook(Activity activity, CloudHookCallback callback) {
        if (gameType == 1) {
            SuQiYunHookHelper.initHook(activity, callback);
        }
    }

    public static void reportCloudHook(int code, String orderId, String userCode, String productId, String amount) {
        if (gameType == 1) {
            SuQiYunHookHelper.sendPaymentResult(code, orderId, userCode, productId, amount);
        }
    }

    public static boolean isCloudHookSupported() {
        if (gameType == 1) {
            return SuQiYunHookHelper.isInCloudHost();
        }
        return false;
    }

}
