/*
 * Supplies the shared request parameters and a signing hash to NetConfig once register() installs
 * an instance as provider. buildParams reads device, app, SDK and user values at call time into a
 * new LinkedHashMap, adding user-related keys only when their values are non-empty. The token is
 * always RSA-encrypted and then URL-encoded, and the username is as well unless SdkUtil.isFromApp
 * is true. getParam hashes app key, app id, channel id and the given code with MD5.
 */
package com.brivivia.sdk.common.net.other;

import android.os.Build;
import android.text.TextUtils;

import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.net.NetConfig;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams implements NetConfig.ParamProvider {

    /**
     * Creates a new CommonParams and passes it to NetConfig.setProvider.
     */
    public static void register() {
        NetConfig.setProvider(new CommonParams());
    }

    @Override
    public Map<String, Object> getCommonParams() {
        return buildParams();
    }

    public final Map<String, Object> buildParams() {
        // LinkedHashMap makes iteration follow the order of the put calls below.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("platform", 1);
        params.put("appid", BtgoSdk.getAppId());
        params.put("imei", SdkUtils.getDeviceUniqueId());
        params.put("imei2", SdkUtils.getDeviceId2());
        // androidid is the only device id here that is URL-encoded.
        params.put("androidid", UrlEncodeUtil.encode(SdkUtil.getAndroidId()));
        params.put("model", SdkUtils.getDeviceModel());
        params.put("nettype", NetWorkUtil.getNetworkType());
        params.put("sdkversioncode", String.valueOf(3412));
        params.put("sdkversionname", "3.4.12");
        params.put("appversioncode", String.valueOf(SdkUtils.getHelperInt()));
        params.put("appversionname", SdkUtils.getHelperString());
        params.put("channelid", String.valueOf(SdkUtils.getApkChannelId()));
        params.put("sdktype", 0);
        params.put("sdkid", 10000);
        params.put("oaid", OaidHelper.getInstance().getOaidResolved());
        params.put("vaid", OaidHelper.getInstance().getVaid());
        params.put("aaid", OaidHelper.getInstance().getAaid());
        params.put("osversion", Build.VERSION.SDK_INT);
        params.put("toutiaooaid", SdkUtils.getStatisticId());
        params.put("toutiaochannelid", SdkUtils.getHumeChannel());
        /** User */
        if (!TextUtils.isEmpty(UserManager.getUserSuffix())) {
            params.put("userid", UserManager.getUserSuffix());
        }
        if (!TextUtils.isEmpty(UserManager.getUserName())) {
            String name = UserManager.getUserName();
            // Outside app mode the username is RSA-encrypted and the ciphertext URL-encoded; in
            // app mode it is sent as is.
            if (!SdkUtil.isFromApp()) {
                name = RSAUtil.getRASEncrypt(name);
                name = UrlEncodeUtil.encode(name);
            }
            params.put("username", name);
        }
        if (!TextUtils.isEmpty(UserManager.getUserCode())) {
            params.put("userchannelid", UserManager.getUserCode());
        }
        if (!TextUtils.isEmpty(UserManager.getSubAccountName())) {
            params.put("altid", UserManager.getSubAccountName());
        }
        if (!TextUtils.isEmpty(SdkUtils.getBrandType())) {
            params.put("brandtype", SdkUtils.getBrandType());
        }

        // Boolean checks are sent as 1 or 0.
        params.put("isruninemulator", BtgoSdk.isCheckPassed() ? 1 : 0);
        params.put("isboxinstall", SdkUtil.isContactConfigured() ? 1 : 0);

        // Unlike the username, the token is encrypted and URL-encoded in every mode.
        if (!TextUtils.isEmpty(UserManager.getUserToken())) {
            String token = UserManager.getUserToken();
            token = RSAUtil.getRASEncrypt(token);
            token = UrlEncodeUtil.encode(token);
            params.put("token", token);
        }
        params.put("is_cloud_game", CloudGameHelper.useCustomCloudId() ? 1 : 0);
        params.put("is_cloudhook_game", CloudHookHelper.resolveCustomHookFlag() ? 1: 0);
        // Integer division by 1000 drops the remainder, so 5999 becomes 5.
        params.put("install_day", AppSettingPreferences.getInstance().getFirstInstallDate() / 1000L);
        params.put("resolution", SdkUtils.getScreenResolution());
        params.put("deviceinfo", SdkUtils.getDeviceInfoEncoded());
        params.put("adclickid", BtgoSdk.getUserToken());
        params.put("sharecode", SdkUtils.getChannelName());
        params.put("isFirstStart", AppSettingPreferences.getInstance().getIsFirstOpenGame());
        params.put("features", BtgoSdk.getAntiCheatToken());
        params.put("cloud_box_version_code", BtgoSdk.getSdkState());
        params.put("cloud_box_brand", BtgoSdk.getUserId());
        params.put("h5platform", BtgoSdk.getWindowType());

        return params;
    }

    @Override
    public String getParam(String code) {
        // The parts are concatenated in this order before hashing: app key "k", app id "1",
        // channel 7 and code "c" hash the string "k17c".
        return MD5Util.getMd5(BtgoSdk.getAppKey() + BtgoSdk.getAppId() + SdkUtils.getApkChannelId() + code);
    }
}
