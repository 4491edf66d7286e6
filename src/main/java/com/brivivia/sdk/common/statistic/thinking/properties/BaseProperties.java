/*
 * Builds the shared base set of analytics properties for the app and hands it to
 * ThinkingAnalyticsFacade.setSuperProperties. Each instance setter writes one key into the
 * EventProperties held in eventProperties, so this class is a thin view over that JSON bag.
 * reportEvent fills app, SDK, channel, user and environment values in one pass; reportBox and
 * reportGame differ only in the app type label, and reportUserChannel sends just the user code.
 * Any Exception inside a static report is printed rather than thrown.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import android.text.TextUtils;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础属性
 */
public class BaseProperties {
    /**
     * The single store every setter here and in subclasses writes to; RoleProperties reaches it
     * directly to add its own keys.
     */
    public final EventProperties eventProperties = new EventProperties();

    public void setAppId(String appId) throws JSONException {
        eventProperties.setAppId(appId);
    }

    /**
     * Returns the EventProperties JSON object itself, so it reflects every setter called before or
     * after this call.
     */
    public JSONObject getProperties() {
        return eventProperties.getProperties();
    }

    public void setAppType(String appType) throws JSONException {
        eventProperties.setAppType(appType);
    }

    public void setAppVersionCode(String appVersionCode) throws JSONException {
        eventProperties.setAppVersionCode(appVersionCode);
    }

    public void setChannelId(String channelId) throws JSONException {
        eventProperties.setChannelId(channelId);
    }

    public void setMedium(String medium) throws JSONException {
        eventProperties.setMedium(medium);
    }

    public void setSdkVersion(String sdkVersion) throws JSONException {
        eventProperties.setSdkVersion(sdkVersion);
    }

    public void setSdkVersionCode(String sdkVersionCode) throws JSONException {
        eventProperties.setSdkVersionCode(sdkVersionCode);
    }

    public void setSourceAppId() throws JSONException {
        eventProperties.setSourceAppId();
    }

    public void setUserChannelId(String userChannelId) throws JSONException {
        eventProperties.setUserChannelId(userChannelId);
    }

    public static void reportBox() {
        // 以盒子类型上报基础属性
        BaseProperties.reportEvent("盒子");
    }

    public static void reportUserChannel() {
        try {
            String userCode = UserManager.getUserCode();
            // A null or empty user code means nothing is sent at all, rather than an empty
            // user_channelid.
            if (!TextUtils.isEmpty(userCode)) {
                // This object carries only user_channelid, so the call passes that one key without
                // rebuilding the base set.
                BaseProperties properties = new BaseProperties();
                properties.setUserChannelId(userCode);
                ThinkingAnalyticsFacade.setSuperProperties(properties);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportGame() {
        // 以游戏类型上报基础属性
        BaseProperties.reportEvent("游戏");
    }

    public static void reportEvent(String appType) {
        try {
            BaseProperties baseProperties = new BaseProperties();
            // Concatenating with an empty string turns the int into its decimal text, e.g. 57
            // becomes "57".
            baseProperties.setAppVersionCode("" + SdkUtils.getHelperInt());
            // The version name and numeric code are separate literals that must be changed
            // together.
            baseProperties.setSdkVersion("3.4.12");
            baseProperties.setSdkVersionCode("3412");
            baseProperties.setAppId(String.valueOf(BtgoSdk.getAppId()));
            // An empty app name is skipped, so app_name is left out instead of sent blank.
            if (!TextUtils.isEmpty(SdkUtil.getAppName())) {
                baseProperties.setAppName(SdkUtil.getAppName());
            }
            baseProperties.setAppType(appType);
            baseProperties.setChannelId(String.valueOf(SdkUtils.getApkChannelId()));
            String userCode = UserManager.getUserCode();
            if (!TextUtils.isEmpty(userCode)) {
                baseProperties.setUserChannelId(userCode);
            }
            baseProperties.setBusinessTypeBasic();
            baseProperties.setPlatformAndroid();
            baseProperties.setRunningEnvironment();
            baseProperties.setProjectName();
            baseProperties.setSourceAppId();
            // The whole set goes in one call; if any setter above throws, control jumps to the
            // catch and nothing is passed on.
            ThinkingAnalyticsFacade.setSuperProperties(baseProperties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setAppName(String appName) throws JSONException {
        eventProperties.setAppName(appName);
    }

    public void setBusinessTypeBasic() throws JSONException {
        eventProperties.setBusinessTypeBasic();
    }

    public void setPlatformAndroid() throws JSONException {
        eventProperties.setPlatformAndroid();
    }

    public void setProjectName() throws JSONException {
        eventProperties.setProjectName();
    }

    public void setRunningEnvironment() throws JSONException {
        eventProperties.setRunningEnvironment();
    }
}
