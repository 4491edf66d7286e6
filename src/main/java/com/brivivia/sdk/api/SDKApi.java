package com.brivivia.sdk.api;

import android.app.Activity;

import com.brivivia.sdk.common.helper.FloatBarHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;

/**
 * The SDK's own state behind BTGoSDK: the login re-entry flag, the privacy answer and the float
 * bar that is on screen.
 */
public class SDKApi {
    /** True from BTGoSDK.login until the login page closes or the config load fails. */
    public static volatile boolean sIsLogining = false;

    private static FloatBarHelper floatBarHelper;

    public static boolean isAgreePrivacy() {
        return AppSettingPreferences.getInstance().hasConfirmedPrivacyPolicy();
    }

    public static void showFloatView(Activity activity) {
        if (FloatBarHelper.isAttached() && FloatBarHelper.isCurrentActivity(activity)) {
            return;
        }
        removeFloatView();
        floatBarHelper = new FloatBarHelper(activity);
        floatBarHelper.show();
    }

    public static void removeFloatView() {
        if (floatBarHelper != null) {
            floatBarHelper.release();
            floatBarHelper = null;
        }
    }
}
