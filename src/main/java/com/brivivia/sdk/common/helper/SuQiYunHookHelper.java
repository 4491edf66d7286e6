/*
 * Detects whether the app runs inside a cloud-hosting environment, loads the launch parameters
 * that environment leaves in app-specific external storage, and copies them into BtgoSdk settings.
 * It also exchanges broadcasts with the host package for messages and payments. initHook is the
 * entry point: initWithCallback checks the environment, and on success the same JSON file that
 * isCloudHookGame inspects is parsed into the static initInfo. Its values then feed the channel
 * id, OAID, user id, SDK state and window type. The static fields hookEnv, initInfo and inited are
 * shared by every caller, so getUserInfo and isH5InitInfo report nothing until initHook has stored
 * initInfo.
 */
package com.brivivia.sdk.common.helper;

import android.annotation.SuppressLint;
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

public class SuQiYunHookHelper {

    public static final String KEY_MESSAGE = "message";
    public static final String TAG = "SuQiYunHookHelper";
    /**
     * Set on initHook's success path from isInCloudHost(). isHookEnv and isHookEnvRecorded both
     * return it unchanged.
     */
    public static boolean hookEnv = false;
    public static BoxCloudGameInitInfo initInfo;
    /**
     * Set true after a successful environment check even if reading the parameters threw, and
     * false on failure. Once true, initHook returns early.
     */
    public static boolean inited = false;

    public static boolean isInited() {
        return inited;
    }

    public static boolean isLoggedIn() {
        // True whenever the global config holds a cloud hook config object, whatever its contents.
        if (com.brivivia.sdk.common.core.SdkGlobalConfig.getInstance().getGameCloudHookConfigInfo() != null) {
            return true;
        }
        return false;
    }

    public static boolean isHookOrLoggedIn() {
        // hasHookMetaInApk scans every entry of the APK, so the cheaper config check goes first
        // and short-circuits it.
        if (isLoggedIn() || hasHookMetaInApk()) {
            return true;
        }
        return false;
    }

    public static void initHook(Activity activity, CloudHookHelper.CloudHookCallback callback) {
        // When already initialised it reports success and skips both init and receiver
        // registration. A call after a failed init goes on and registers another receiver.
        if (isInited()) {
            if (callback != null) {
                callback.onResult(true, "suqihook-sdk has inited.");
            }
            return;
        }
        initWithCallback(new InitCallback() {
            @Override
            public void onSuccess() {
                try {
                    // isInCloudHost is evaluated again here, although it already returned true for
                    // onSuccess to be called.
                    setHookEnv(isInCloudHost());
                    CloudGameHelper.logCloud("是否在云挂机环境：" + isHookEnv());
                    if (isHookEnv()) {
                        String json = loadInitInfoJson();
                        CloudGameHelper.logCloud("初始化云挂机数据：" + json);
                        setInitInfo(BoxCloudGameInitInfo.fromJson(json));
                        CloudGameHelper.logCloud("初始化云挂机BoxCloudGameInitInfo对象：" + new Gson().toJson(getInitInfo()));
                    }
                    // initInfo stays null outside the hook environment or when parsing yields
                    // nothing, and then no setting is changed.
                    if (getInitInfo() != null) {
                        long channelId = getInitInfo().getChannelId();
                        BtgoSdk.setChannelId(channelId);
                        String oaid = getInitInfo().getOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            OaidHelper.getInstance().setCustomOaid(oaid);
                        }
                        CloudGameHelper.logCloud("更新云挂机channelid：" + channelId);

                        String boxBrand = getInitInfo().getBoxBrand();
                        // An empty brand and a non-positive version code leave the existing values
                        // untouched. Channel id and window type are always copied, even when they
                        // are zero.
                        if (!TextUtils.isEmpty(boxBrand)) {
                            BtgoSdk.setUserId(boxBrand);
                        }
                        CloudGameHelper.logCloud("更新boxBrand：" + boxBrand);

                        int boxVersionCode = getInitInfo().getBoxVersionCode();
                        if (boxVersionCode > 0) {
                            BtgoSdk.setSdkState(boxVersionCode);
                        }
                        CloudGameHelper.logCloud("更新boxVersionCode：" + boxVersionCode);

                        int isH5Platform = getInitInfo().getIsH5Platform();
                        BtgoSdk.setWindowType(isH5Platform);
                        CloudGameHelper.logCloud("更新isH5Platform：" + isH5Platform);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CloudGameHelper.logCloud("初始化云挂机数据异常：" + e.getMessage());
                }
                setInited(true);
                if (callback != null) {
                    callback.onResult(true, "suqihook init success");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                setInited(false);
                if (callback != null) {
                    callback.onResult(false, msg);
                }
            }
        });
        // Runs after initWithCallback returns, whatever the outcome, because that method invokes
        // its callback synchronously.
        registerHookReceiver();
    }

    public static boolean hasHookMetaInApk() {
        boolean hasMeta = false;
        ZipFile zipFile = null;
        // Points at the installed APK file itself through the application's sourceDir.
        String apkPath = BtgoSdk.getAppContext().getApplicationInfo().sourceDir;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                // Matches any entry whose path contains the marker, so files nested under that
                // path also count. The loop stops at the first hit.
                if (name.contains("META-INF/btgo_cloud_hook_game")) {
                    hasMeta = true;
                    break;
                }
            }
        } catch (Exception e) {
            // An unreadable APK leaves hasMeta false, so the method reports no marker.
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return hasMeta;
    }

    public static void initWithCallback(InitCallback callback) {
        // Both callbacks run on the caller's thread before this method returns. The log line is
        // written after the callback has finished.
        if (SuQiYunHookHelper.isInCloudHost()) {
            if (callback != null) {
                callback.onSuccess();
                CloudGameHelper.logCloud("云挂机初始化成功");
            }
        } else {
            if (callback != null) {
                callback.onFailure(-1, "不在云挂机环境");
                CloudGameHelper.logCloud("云挂机初始化失败");
            }
        }
    }

    public static boolean isInCloudHost() {
        // Two signs count: the parameters file marks cloud-hook mode, or the persist.sys.env.key
        // system property equals a fixed value.
        if (isCloudHookGame()) {
            return true;
        }
        if ("chudiancloud".equals(getSystemKey())) {
            return true;
        }
        return false;
    }

    public static boolean isCloudHookGame() {
        String json = readParamsFile();
        if (!TextUtils.isEmpty(json)) {
            BoxCloudGameInitInfo cloudGameInitInfo = BoxCloudGameInitInfo.fromJson(json);
            if (cloudGameInitInfo != null && cloudGameInitInfo.getIsCloudHook() ==
                    BoxCloudGameInitInfo.MODE_CLOUD_HOOK_GAME) {
                return true;
            }
        }
        return false;
    }

    public static String getSystemKey() {
        String key = "";
        try {
            // SystemProperties is hidden from the public SDK, so it is reached by reflection. Any
            // failure, such as a missing class or method, gives an empty key.
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            // The Class object is passed as the receiver; for a static method invoke ignores it.
            key = (String) method.invoke(clazz, "persist.sys.env.key");
            CloudGameHelper.logCloud("当前系统key：" + key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return key;
    }

    public interface InitCallback {

        void onSuccess();

        void onFailure(int code, String msg);

    }

    public static String readParamsFile() {
        try {
            // Resolves to <external
            // storage>/Android/data/<package>/files/base_params_config_sq.json, the app-specific
            // external files location.
            String paramsFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + FwManager.getContext().getPackageName() + File.separator + "files/base_params_config_sq.json";
            CloudGameHelper.logCloud("初始化云挂机信息路径：" + paramsFile);
            byte[] content = FileUtil.getFileData(paramsFile);
            if (content != null) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String json = new String(content);
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CloudGameHelper.logCloud("初始化云挂机信息路径异常：" + e.getMessage());
        }
        // A null file read and any exception both end here with an empty string, which callers
        // treat as no parameters.
        return "";
    }


    public static String loadInitInfoJson() {
        return readParamsFile();
    }

    public static void registerHookReceiver() {
        SqHookMsgInnerBrocastReceiver innerBrocastReceiver = new SqHookMsgInnerBrocastReceiver();
        IntentFilter filter = new IntentFilter(ACTION_SDK);
        // The filter matches only intents with action ACTION_SDK whose data URI has the scheme and
        // scheme-specific part of PACKAGE_URI, compared literally (pattern type 0).
        filter.addDataScheme(PACKAGE_URI.getScheme());
        filter.addDataSchemeSpecificPart(PACKAGE_URI.getSchemeSpecificPart(), 0);
        // Every call registers a new receiver instance, and nothing shown unregisters it.
        FwManager.getContext().registerReceiver(innerBrocastReceiver, filter);
    }

    public static final String ACTION_SDK = "com.cloudapp.cloud.SDK";

    public static class SqHookMsgInnerBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String msg = "";
            try {
                Bundle extras = intent.getExtras();
                // A null extras bundle throws here and is caught, so the exception is logged
                // instead of a message being forwarded.
                msg = extras.getString(KEY_MESSAGE);
                if (!TextUtils.isEmpty(msg)) {
                    // Non-empty text is forwarded on MyNetBus under BUS_BOX_RECEIVER_MSG; an empty
                    // message is only logged.
                    MyNetBus.send("BUS_BOX_RECEIVER_MSG", msg);
                }
                CloudGameHelper.logCloud("接受云挂机到消息:" + msg);
            } catch (Exception e) {
                CloudGameHelper.logCloud("接受到云挂机消息异常 " + e.getMessage());
            }
        }
    }

    public static final String ACTION_PAYMENT_URL = "com.cloudapp.cloud.PAYMENT_URL";
    public static final Uri PACKAGE_URI = Uri.parse("package://com.cloudapp.cloud");

    public static void sendPaymentUrlBroadcast(String url) {
        try {
            Intent intent = new Intent(ACTION_PAYMENT_URL);
            intent.putExtra("payment_url", url);
            // Uses the same package URI that filters incoming host messages, sent under the action
            // ACTION_PAYMENT_URL.
            intent.setData(PACKAGE_URI);
            FwManager.getContext().sendBroadcast(intent);
            CloudGameHelper.logCloud("支付发起：" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the payment outcome in an ApiResponse with code 200, an empty message and cmd 10000.
     * Its JSON is then sent through sendPaymentUrlBroadcast, so the payment_url extra carries this
     * JSON rather than a URL.
     */
    public static void sendPaymentResult(int errorCode, String callbackInfo, String orderNo,
                                         String orderId, String extra) {

        ApiResponse response = new ApiResponse();
        SendBoxPayInfo sendBoxPayInfo = new SendBoxPayInfo();
        sendBoxPayInfo.setErrorCode(errorCode);
        sendBoxPayInfo.setCallbackInfo(callbackInfo);
        sendBoxPayInfo.setOrderNo(orderNo);
        sendBoxPayInfo.setOrderId(orderId);
        sendBoxPayInfo.setExtra(extra);
        response.setData(sendBoxPayInfo);
        response.setCode(200);
        response.setMessage("");
        response.setCmd(10000);
        sendPaymentUrlBroadcast(GsonUtil.toJson(response));
    }

    public static UserInfo getUserInfo() {
        if (initInfo != null) {
            // Returns null before initHook has stored initInfo, and also whenever parsing produced
            // no object.
            return initInfo.getUserInfo();
        }
        return null;
    }

    public static boolean isH5InitInfo() {
        // Only needPrivacyPolicy equal to 1 counts, and a null initInfo gives false.
        if (initInfo != null && initInfo.getNeedPrivacyPolicy() == 1) {
            return true;
        }
        return false;
    }

    public static boolean isHookEnv() {
        return hookEnv;
    }

    public static boolean isHookEnvRecorded() {
        return hookEnv;
    }

    public static boolean setHookEnv(boolean hookEnv) {
        // The assignment expression yields the value just stored, so callers can use the setter
        // inline; setInited and setInitInfo work the same way.
        return SuQiYunHookHelper.hookEnv = hookEnv;
    }

    public static boolean setInited(boolean inited) {
        return SuQiYunHookHelper.inited = inited;
    }

    public static BoxCloudGameInitInfo setInitInfo(BoxCloudGameInitInfo initInfo) {
        return SuQiYunHookHelper.initInfo = initInfo;
    }

    public static BoxCloudGameInitInfo getInitInfo() {
        return initInfo;
    }
}
