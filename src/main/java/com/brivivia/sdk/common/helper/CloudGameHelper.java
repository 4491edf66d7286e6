/*
 * Routes cloud-platform queries and actions to one of two provider helpers according to the
 * process-wide cloudType. The platform methods call CloudGameHelper2 for type 1 and SuQiYunHelper
 * for type 2, and most fall back to false, null or a placeholder id when neither is set. The type
 * must be set first, through applyCloudConfig or setCloudType, and the first positive value passed
 * there stays fixed. useCustomCloudId also persists a detected cloud environment in
 * DeviceInfoStore, and logCloud forwards debug text to a message-bus topic.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.DeviceInfoStore;

/**
 * 描述: 云游戏平台帮助类
 */
public class CloudGameHelper {

    // 云日志消息
    public static final String CLOUD_LOG_MSG_TOPIC = "BUS_CLOUD_LOG_MSG";

    // 盒子接收器消息
    public static final String BOX_RECEIVER_TOPIC = "BUS_BOX_RECEIVER_MSG";

    /**
     * Passed unchanged to the selected provider's initialisation in cloudLogin; when no type is
     * set, cloudLogin does not invoke it.
     */
    public interface CloudLoginCallback {
        /**
         * 登录结果回调
         *
         * @param success 是否成功
         * @param msg     信息
         */
        void onResult(boolean success, String msg);
    }

    // 云游戏debug模式
    public static boolean debugLogEnabled;

    // 运行类型: -1 未设置，1 和 2 为不同的云平台
    public static int cloudType = -1;

    public static boolean initialized;

    /**
     * Write-once for positive values: non-positive input is ignored and a type already above zero
     * is never replaced. For example, setCloudType(2) followed by setCloudType(1) leaves 2.
     */
    public static void setCloudType(int type) {
        if (type <= 0) {
            return;
        }

        if (cloudType > 0) {
            return;
        }

        cloudType = type;
    }

    public static int getCloudType() {
        return cloudType;
    }

    /**
     * Returns a fixed id for type 1, the provider's environment key for type 2, and a placeholder
     * label when no type is set.
     */
    public static String getCloudGameId() {
        if (cloudType == 1) {
            return "ysy";
        }
        if (cloudType == 2) {
            return SuQiYunHelper.getSysEnvKey();
        }

        return "无标识";
    }

    public static UserInfo getCloudUserInfo() {
        if (cloudType == 1) {
            return CloudGameHelper2.getUserInfo();
        }
        if (cloudType == 2) {
            return SuQiYunHelper.getUserInfo();
        }
        return null;
    }

    public static boolean isCloudLoggedIn() {
        if (cloudType == 1) {
            return CloudGameHelper2.isInited();
        }
        if (cloudType == 2) {
            return SuQiYunHelper.isInitialized();
        }
        return false;
    }

    public static boolean isCloudVip() {
        if (cloudType == 1) {
            return CloudGameHelper2.isCloudGame();
        }
        if (cloudType == 2) {
            return SuQiYunHelper.isCloudPlatformAvailable();
        }
        return false;
    }

    /**
     * A stored "1" short-circuits the check and skips the provider call. Otherwise the provider
     * decides, and a positive answer is stored so later calls take the short path. A cloudType
     * other than -1, 1 or 2 throws IllegalStateException.
     */
    public static boolean useCustomCloudId() {

        String cloudDevice = DeviceInfoStore.getInstance().getCloudDevice();

        if ("1".equals(cloudDevice)) {
            logCloud("读取到自定义的云游戏标识");
            return true;
        }

        boolean isCloudGame;

        if (cloudType == -1) {
            isCloudGame = false;
        } else if (cloudType == 1) {
            isCloudGame = CloudGameHelper2.isRunningOnCloud();
        } else if (cloudType == 2) {
            isCloudGame = SuQiYunHelper.getCloudEnvironment();
        } else {
            throw new IllegalStateException("unknown cloud game type!");
        }

        if (isCloudGame) {
            DeviceInfoStore.getInstance().setCloudDevice("1");
            logCloud("设置自定义的云游戏标识");
        }
        return isCloudGame;
    }

    public static boolean isCloudSupported() {
        if (cloudType == 1) {
            return CloudGameHelper2.isCloudEnabled();
        }
        if (cloudType == 2) {
            return SuQiYunHelper.isBoxPlatform();
        }
        return false;
    }

    public static void applyCloudConfig(GameCloudConfigInfo cloudConfig) {
        if (cloudConfig == null) {
            return;
        }

        // 设置云主机类型
        setCloudType(cloudConfig.getCloudType());
    }

    /**
     * Does nothing when no type is set, so the callback is then never called.
     */
    public static void cloudLogin(Activity context, CloudLoginCallback callback) {
        if (cloudType == 1) {
            CloudGameHelper2.init(context, callback);
        } else if (cloudType == 2) {
            SuQiYunHelper.initSdk(context, callback);
        }
    }

    public static void cloudReport(int orderPrice, String orderId) {
        if (cloudType == 1) {
            CloudGameHelper2.sendPayInfo(orderPrice, orderId);
        } else if (cloudType == 2) {
            SuQiYunHelper.sendPayResult(orderPrice, orderId);
        }
    }

    public static boolean isCloudReady() {
        if (cloudType == 1) {
            return CloudGameHelper2.isSdkOnCloud();
        } else if (cloudType == 2) {
            return SuQiYunHelper.isCloudDevice();
        }
        return false;
    }

    /**
     * Messages are dropped unless debugLogEnabled is true; otherwise they are posted on
     * CLOUD_LOG_MSG_TOPIC for any bus subscriber.
     */
    public static void logCloud(String msg) {
        if (debugLogEnabled) {
            MyNetBus.send(CLOUD_LOG_MSG_TOPIC, msg);
        }
    }
}
