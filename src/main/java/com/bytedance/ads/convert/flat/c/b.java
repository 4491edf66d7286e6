/*
 * Chooses an OAID reader by device maker, and for the matched makers reads the id and the
 * tracking-limit flag straight from the global system settings. The factory returns a subclass of
 * the abstract reader. Its reading also carries the version code of one vendor package, so it
 * returns the richer reading type.
 */
package com.bytedance.ads.convert.flat.c;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.ads.convert.flat.k.c;

/**
 * Picks the OAID provider of the device's vendor; null when there is none for it.
 */
public class b {

    public static c a(Context context) {
        // Build.MANUFACTURER is compared without case, so "honor" and "Honor" both match. Any
        // other maker gets null, so callers need a null check.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new a();
        }
        return null;
    }

    /**
     * Huawei ROMs publish the OAID and the tracking limit in the global settings.
     */
    static final class a extends c {
        @Override
        public boolean b(Context context) {
            return !TextUtils.isEmpty(Settings.Global.getString(context.getContentResolver(), "pps_oaid"));
        }

        @Override
        public c.a_2 a(Context context) {
            String id = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            String limit = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
            // Boolean.valueOf gives TRUE only for "true" in any case, and any other text gives
            // FALSE. A missing setting leaves null, meaning unknown.
            Boolean limited = limit == null ? null : Boolean.valueOf(limit);
            long versionCode = 0;
            try {
                // A missing package throws and the exception is swallowed, so versionCode stays 0.
                versionCode = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0).versionCode;
            } catch (Exception ignored) {
            }
            return new com.bytedance.ads.convert.flat.m.e.b(id, limited, versionCode);
        }
    }
}
