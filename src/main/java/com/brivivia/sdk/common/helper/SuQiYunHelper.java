/*
 * Detects a cloud game environment and, when one is found, applies the values from a JSON init
 * file to the SDK. That file sits in the app's external files directory and supplies the channel,
 * oaid, brand, version code and window type. Detection passes if the parsed file's isCloudHook
 * mode equals MODE_CLOUD_GAME, or if the persist.sys.env.key system property is "cdcloud" or
 * "cloud". initSdk runs that check, stores the outcome and the parsed BoxCloudGameInitInfo in
 * static fields, sets initialized and reports through the callback. Messaging uses broadcasts tied
 * to CLOUD_URI: incoming ACTION_SDK text is forwarded to MyNetBus, and payment results go out as
 * ACTION_PAYMENT_URL broadcasts carrying JSON.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ApiResponse;
import com.brivivia.sdk.common.entity.BoxCloudGameInitInfo;
import com.brivivia.sdk.common.entity.SendBoxPayInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.GsonUtil;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 速启云游戏环境相关工具
 */
public class SuQiYunHelper {

    public static final String ACTION_PAYMENT_URL = "com.cloudapp.cloud.PAYMENT_URL";
    public static final String ACTION_SDK = "com.cloudapp.cloud.SDK";
    public static final String EXTRA_MESSAGE = "message";
    public static final Uri CLOUD_URI = Uri.parse("package://com.cloudapp.cloud");

    public static final String EMPTY_STRING = "";
    /**
     * Set to true after a passing check and back to false after a failing one, so a later initSdk
     * call runs the check again.
     */
    public static boolean initialized = false;
    //是否处于云游戏环境
    public static boolean cloudEnvironment = false;
    /**
     * Filled only when the environment check passes inside initSdk. While it is null, getUserInfo
     * returns null and isBoxPlatform returns false.
     */
    public static BoxCloudGameInitInfo cloudGameInitInfo;
    public static BoxCloudGameInitInfo getCloudGameInitInfo() {
        return cloudGameInitInfo;
    }
    public static boolean isCloudEnvironment() {
        return cloudEnvironment;
    }

    /**
     * 初始化速启云的SDK
     */
    public static void initSdk(final Activity activity, final CloudGameHelper.CloudLoginCallback callback) {
        // A repeat call after success reports success immediately, without re-reading the file or
        // registering another receiver.
        if (initialized) {
            if (callback != null) {
                callback.onResult(true, "suqi-sdk has inited.");
            }
            return;
        }
        // checkCloudEnvironment runs the callback synchronously, so onSuccess or onFailure
        // finishes before the receiver below is registered.
        checkCloudEnvironment(new CheckCallback() {
            @Override
            public void onSuccess() {
                try {
                    // isCloudDevice is evaluated again here, which re-reads the file and the
                    // system property, and the result is stored for isCloudEnvironment and
                    // getCloudEnvironment.
                    cloudEnvironment = isCloudDevice();
                    CloudGameHelper.logCloud("是否在云游戏环境：" + isCloudEnvironment());
                    if (isCloudEnvironment()) {
                        String configJson = getBaseParamsConfig();
                        CloudGameHelper.logCloud((configJson) + "");
                        cloudGameInitInfo = BoxCloudGameInitInfo.fromJson(configJson);
                        CloudGameHelper.logCloud("初始化BoxCloudGameInitInfo对象：" + new Gson().toJson(getCloudGameInitInfo()));
                    }
                    if (getCloudGameInitInfo() != null) {
                        long cGTrkId = getCloudGameInitInfo().getChannelId();
                        BtgoSdk.setChannelId(cGTrkId);
                        // 更新oaid
                        String oaid = getCloudGameInitInfo().getOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            OaidHelper.getInstance().setCustomOaid(oaid);
                        }
                        CloudGameHelper.logCloud((cGTrkId) + "");

                        String brand = getCloudGameInitInfo().getBoxBrand();
                        if (!TextUtils.isEmpty(brand)) {
                            // The brand is applied as the user id only when it is non-empty.
                            BtgoSdk.setUserId(brand);
                        }
                        CloudGameHelper.logCloud((brand) + "");
                        int boxBrandId = getCloudGameInitInfo().getBoxVersionCode();
                        // The version code is applied only when it is positive, so 0 or a negative
                        // value leaves the SDK state unchanged.
                        if (boxBrandId > 0) {
                            BtgoSdk.setSdkState(boxBrandId);
                        }
                        CloudGameHelper.logCloud("更新boxVersionCode：" + boxBrandId);
                        int isH5Platform = getCloudGameInitInfo().getIsH5Platform();
                        BtgoSdk.setWindowType(isH5Platform);
                        CloudGameHelper.logCloud("更新isH5Platform：" + isH5Platform);
                    }
                } catch (Exception e) {
                    // Any exception while applying the values is logged and swallowed.
                    // Initialization is still marked done and reported as success, even if only
                    // some values were applied.
                    e.printStackTrace();
                    CloudGameHelper.logCloud(e.getMessage() + "");
                }
                initialized = true;
                if (callback != null) {
                    callback.onResult(true, "suqi init success");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                initialized = false;
                if (callback != null) {
                    callback.onResult(false, msg);
                }
            }
        });
        // Runs on every call that gets past the initialized guard, whether the check passed or
        // failed.
        registerMessageReceiver();
    }

    /**
     * 设置callback接口监听是否在云游戏环境
     */
    public static void checkCloudEnvironment(CheckCallback callback) {
        // Exactly one callback method runs, on the calling thread; a non-cloud device reports
        // error code -1.
        if (isCloudDevice()) {
            if (callback != null) {
                callback.onSuccess();
                CloudGameHelper.logCloud("");
            }
        } else {
            if (callback != null) {
                callback.onFailure(-1, "不在云游戏环境");
                CloudGameHelper.logCloud("");
            }
        }
    }

    /**
     * 广播接受者
     */
    public static class SqMsgInnerBrocastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                Bundle bundle = intent.getExtras();
                // getExtras returns null for an intent without extras; the exception that follows
                // is caught below and logged.
                String message = bundle.getString("message");
                if (!TextUtils.isEmpty(message)) {
                    // Only non-empty messages are posted to the bus under the key
                    // BUS_BOX_RECEIVER_MSG.
                    MyNetBus.send("BUS_BOX_RECEIVER_MSG", message);
                }
                CloudGameHelper.logCloud((message) + "");
            } catch (Exception e) {
                CloudGameHelper.logCloud("接受到消息异常 " + e.getMessage());
            }
        }
    }

    public static void registerMessageReceiver() {
        SqMsgInnerBrocastReceiver messageReceiver = new SqMsgInnerBrocastReceiver();
        IntentFilter messageFilter = new IntentFilter(ACTION_SDK);
        messageFilter.addDataScheme(CLOUD_URI.getScheme());
        // Flag 0 is PatternMatcher.PATTERN_LITERAL, so only intents whose data has CLOUD_URI's
        // exact scheme and scheme-specific part are delivered.
        messageFilter.addDataSchemeSpecificPart(CLOUD_URI.getSchemeSpecificPart(), 0);
        FwManager.getContext().registerReceiver(messageReceiver, messageFilter);
    }

    /**
     * Wraps the status and data in an ApiResponse with code 200, an empty message and cmd 10000,
     * then sends the serialized JSON as the payment URL.
     */
    public static void sendPayResult(int payResult, String payData) {
        ApiResponse<SendBoxPayInfo> info = new ApiResponse<>();
        SendBoxPayInfo data = new SendBoxPayInfo();
        data.setPayStatus(payResult);
        data.setPaydata(payData);
        info.setData(data);
        info.setCode(200);
        info.setMessage("");
        info.setCmd(10000);
        sendPaymentUrl(GsonUtil.toJson(info));
    }

    public static void sendPaymentUrl(String url) {
        try {
            Intent messageIntent = new Intent(ACTION_PAYMENT_URL);
            messageIntent.putExtra("payment_url", url);
            // Setting CLOUD_URI as the data lets receivers that filter on that URI match this
            // broadcast.
            messageIntent.setData(CLOUD_URI);
            FwManager.getContext().sendBroadcast(messageIntent);

            CloudGameHelper.logCloud((url) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the file is non-empty, parses to non-null, and its isCloudHook equals
     * MODE_CLOUD_GAME.
     */
    public static boolean isCloudGame() {
        String configInfo = getBaseParamsConfig();
        boolean result = false;
        if (!TextUtils.isEmpty(configInfo)) {
            BoxCloudGameInitInfo info = BoxCloudGameInitInfo.fromJson(configInfo);
            if (info != null && info.getIsCloudHook() == BoxCloudGameInitInfo.MODE_CLOUD_GAME) {
                result = true;
            }
        }
        return result;
    }

    public static String getBaseParamsConfig() {
        return readBaseParamsConfig();
    }

    /**
     * The file check runs first. Otherwise the property must equal "cdcloud" or "cloud"; a null
     * value or EMPTY_STRING fails both comparisons.
     */
    public static boolean isCloudDevice() {
        if (isCloudGame()) {
            return true;
        }
        String env = getSysEnvKey();
        if ("cdcloud".equals(env) ||
                "cloud".equals(env)) {
            return true;
        }
        return false;
    }

    /**
     * 读取系统属性参数
     */
    public static String getSysEnvKey() {
        final String key = "persist.sys.env.key";
        try {
            // SystemProperties is a hidden platform class, so its static get(String) is reached
            // through reflection. The receiver argument is ignored for a static method, and any
            // failure returns EMPTY_STRING.
            Class<?> systemClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemClass.getDeclaredMethod("get", new Class[]{String.class});
            String value = (String) getMethod.invoke(systemClass, new Object[]{key});
            CloudGameHelper.logCloud("" + value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EMPTY_STRING;
    }

    public static String readBaseParamsConfig() {
        try {
            // The file path is <external storage>/Android/data/<package
            // name>/files/base_params_config_sq.json.
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Android"
                    + File.separator + "data"
                    + File.separator + FwManager.getContext().getPackageName()
                    + File.separator + "files/base_params_config_sq.json";
            CloudGameHelper.logCloud("" + basePath);
            byte data[] = FileUtil.getFileData(basePath);
            if (data != null) {
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                String text = new String(data);
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CloudGameHelper.logCloud("" + e.getMessage());
        }
        // A missing file or a read error gives EMPTY_STRING, which isCloudGame treats as not a
        // cloud game.
        return EMPTY_STRING;
    }

    /**
     * Scans the entry names of the installed APK for the substring META-INF/btgo_cloud_game and
     * stops at the first hit. An open or read error gives false, and the zip file is closed in
     * finally.
     */
    public static boolean hasCloudGameMarker() {
        boolean result = false;
        String pkg = BtgoSdk.getAppContext().getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(pkg);
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                String name = zipEntries.nextElement().getName();
                if (name.contains("META-INF/btgo_cloud_game")) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static UserInfo getUserInfo() {
        if (getCloudGameInitInfo() != null) {
            return getCloudGameInitInfo().getUserInfo();
        }
        return null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 是否存在云游戏配置
     */
    public static boolean hasCloudConfig() {
        return SdkGlobalConfig.getInstance().getGameCloudConfigInfo() != null;
    }

    public static boolean isCloudPlatformAvailable() {
        // The APK scan runs only when no global cloud config is present.
        return SuQiYunHelper.hasCloudConfig() || SuQiYunHelper.hasCloudGameMarker();
    }

    public static boolean isBoxPlatform() {
        // Counts as a box platform only when init data exists and its needPrivacyPolicy flag
        // equals 1.
        if (getCloudGameInitInfo() != null && getCloudGameInitInfo().getNeedPrivacyPolicy() == 1) {
            return true;
        }
        return false;
    }

    public static boolean getCloudEnvironment() {
        return cloudEnvironment;
    }

    /**
     * checkCloudEnvironment calls exactly one of these methods, and only when the callback is
     * non-null.
     */
    public interface CheckCallback {

        /**
         * Called back after finish check cloud environment successfully.
         */
        void onSuccess();

        /**
         * Called back after finish check cloud environment failed.
         */
        void onFailure(int errorCode, String errorMsg);
    }
}
