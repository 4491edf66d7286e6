/*
 * Keeps process-wide static state for a cloud game session: the parsed init info, whether
 * initialization finished, and whether the game runs on the cloud. init calls
 * MessageSdkHelper.init unless already inited. On success it parses the SDK's init message into
 * BoxCloudGameInitInfo and stores it. It then copies the channel id, oaid, box brand, box version
 * code and H5 flag into BtgoSdk and OaidHelper before reporting to the callback. The getters read
 * that stored state, isCloudGame falls back to scanning the APK for a marker entry, and
 * sendPayInfo reports a payment result back through MessageSdkHelper as JSON.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ApiResponse;
import com.brivivia.sdk.common.entity.BoxCloudGameInitInfo;
import com.brivivia.sdk.common.entity.SendBoxPayInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.GsonUtil;
import com.xcloudplay.messagesdk.CallbackListener;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CloudGameHelper2 {
    public static final String CLOUD_GAME_TAG = "cloudgame";
    /**
     * Null until init succeeds and the init message parses; while it is null, getUserInfo returns
     * null and isCloudEnabled returns false.
     */
    public static BoxCloudGameInitInfo initInfo;
    public static boolean inited = false;
    public static boolean runningOnCloud = false;

    public static UserInfo getUserInfo() {
        if (initInfo != null) {
            return initInfo.getUserInfo();
        }
        return null;
    }

    // Looks for the cloud game marker entry inside the installed APK.
    public static boolean hasCloudGameMarker() {
        // Opens the installed APK at sourceDir as a zip and scans the entry list again on every
        // call, since nothing caches the result.
        String apkPath = BtgoSdk.getAppContext().getApplicationInfo().sourceDir;
        boolean found = false;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Substring match, so any entry whose path contains the marker counts, including
                // deeper paths or names with a suffix after it.
                if (entryName.contains("META-INF/btgo_cloud_game")) {
                    found = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure opening or reading the APK leaves found false, so the method reports no
            // marker rather than throwing.
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

        return found;
    }

    public static boolean isLoggedIn() {
        return SdkGlobalConfig.getInstance().getGameCloudConfigInfo() != null;
    }

    public static boolean isSdkOnCloud() {
        return runningOnCloud;
    }

    public static boolean isInited() {
        return inited;
    }

    public static boolean isCloudEnabled() {
        return initInfo != null && initInfo.getNeedPrivacyPolicy() == 1;
    }

    public static boolean isCloudGame() {
        // Short-circuits: when a cloud config is present the APK is not opened at all.
        return isLoggedIn() || hasCloudGameMarker();
    }

    public static BoxCloudGameInitInfo getInitInfo() {
        return initInfo;
    }

    /**
     * The setters return the value they store so callers can use the assignment inline.
     */
    public static BoxCloudGameInitInfo setInitInfo(BoxCloudGameInitInfo info) {
        initInfo = info;
        return info;
    }

    public static boolean setInited(boolean value) {
        inited = value;
        return value;
    }

    public static boolean setRunningOnCloud(boolean value) {
        runningOnCloud = value;
        return value;
    }

    public static boolean isRunningOnCloud() {
        return runningOnCloud;
    }

    public static void init(Activity activity, final CloudGameHelper.CloudLoginCallback callback) {
        // A call after success skips MessageSdkHelper.init and reports success straight away;
        // inited is set only inside the callbacks, so it stays false until the first init answers.
        if (inited) {
            if (callback != null) {
                callback.onResult(true, "ysy-sdk has inited.");
            }

        } else {
            MessageSdkHelper.init(activity, null, new CallbackListener() {
                @Override
                public void onSuccess(String message) {
                    try {
                        // Any exception while parsing or applying the init message is caught below
                        // and ignored; init is still marked done and success is reported, possibly
                        // with initInfo still null.
                        CloudGameHelper2.setInitInfo(BoxCloudGameInitInfo.fromJson(MessageSdkHelper.getInitMessage()));
                        if (CloudGameHelper2.getInitInfo() != null) {
                            CloudGameHelper2.setRunningOnCloud(MessageSdkHelper.isRunningOnCloud());
                            BtgoSdk.setChannelId(CloudGameHelper2.getInitInfo().getChannelId());
                            String oaid = CloudGameHelper2.getInitInfo().getOaid();
                            // Empty or non-positive values leave the current oaid, user id and SDK
                            // state untouched; the channel id and window type are written whenever
                            // init info exists.
                            if (!TextUtils.isEmpty(oaid)) {
                                OaidHelper.getInstance().setCustomOaid(oaid);
                            }

                            String boxBrand = CloudGameHelper2.getInitInfo().getBoxBrand();
                            if (!TextUtils.isEmpty(boxBrand)) {
                                BtgoSdk.setUserId(boxBrand);
                            }

                            int boxVersionCode = CloudGameHelper2.getInitInfo().getBoxVersionCode();
                            if (boxVersionCode > 0) {
                                BtgoSdk.setSdkState(boxVersionCode);
                            }

                            BtgoSdk.setWindowType(CloudGameHelper2.getInitInfo().getIsH5Platform());
                        }
                    } catch (Exception e) {
                    }

                    CloudGameHelper2.setInited(true);
                    if (callback != null) {
                        callback.onResult(true, message);
                    }

                }

                @Override
                public void onError(String message) {
                    // A failed init leaves inited false, so the next init call tries
                    // MessageSdkHelper.init again.
                    CloudGameHelper2.setInited(false);
                    if (callback != null) {
                        callback.onResult(false, message);
                    }

                }
            });
        }
    }

    public static void sendPayInfo(int status, String message) {
        ApiResponse response = new ApiResponse();
        SendBoxPayInfo payInfo = new SendBoxPayInfo();
        // The payload carries the current user, the status and the message as pay data. It is
        // wrapped in an ApiResponse with a fixed code, an empty message and a fixed cmd value,
        // then serialized to JSON.
        payInfo.setUserInfo(UserManager.getCurrentUser());
        payInfo.setPayStatus(status);
        payInfo.setPaydata(message);
        response.setData(payInfo);
        response.setCode(200);
        response.setMessage("");
        response.setCmd(10000);
        MessageSdkHelper.sendMessage(GsonUtil.toJson(response));
    }
}
