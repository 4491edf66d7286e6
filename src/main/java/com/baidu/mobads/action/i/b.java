/*
 * Reads the Android ID from secure settings. Both a null result and any exception become an empty
 * string, so callers never receive null.
 */
package com.baidu.mobads.action.i;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the action SDK reports: the Android ID, "" when there is none.
 */
public class b {
    public static String a(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
