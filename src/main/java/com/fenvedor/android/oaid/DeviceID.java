/*
 * Supplies two device ids: the Android ID, read straight from the system settings, and the OAID,
 * which comes from a provider chosen by manufacturer unless a value is already cached. getOAID
 * always answers through its IGetter, first from the static cache and otherwise from the provider.
 * register runs getOAID once and stores a successful answer in that cache, so until register has
 * succeeded every getOAID call goes back to the provider.
 */
package com.fenvedor.android.oaid;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device ids: the Android ID from the system settings, and the OAID from the device's OAID
 * provider (IOAID). register caches the OAID once, so later getOAID calls answer from the cache.
 */
public final class DeviceID {

    /**
     * Written only by register's success callback; stays null, and so counts as empty, until then.
     */
    private static String oaid;

    private DeviceID() {
    }

    /**
     * "" when the system has none.
     */
    public static String getAndroidID(Context context) {
        try {
            // Settings.Secure.getString can return null; that case and any exception both become
            // "".
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Answers through the getter, exactly once: the OAID, or an OAIDException when the device
     * has no provider or the provider has no id.
     */
    public static void getOAID(Context context, IGetter getter) {
        // A cached value answers at once, without building a provider.
        if (!TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetComplete(oaid);
            return;
        }
        IOAID provider = provider(context);
        if (provider == null || !provider.supported()) {
            getter.onOAIDGetError(new OAIDException("OAID is not supported on this device"));
            return;
        }
        // SettingsOAID answers synchronously, so the getter has run before getOAID returns.
        provider.doGet(getter);
    }

    /**
     * Errors are dropped, so a failed register leaves the cache empty and later calls ask the
     * provider again.
     */
    public static void register(Application application) {
        getOAID(application, new IGetter() {
            @Override
            public void onOAIDGetComplete(String id) {
                oaid = id;
            }

            @Override
            public void onOAIDGetError(Exception error) {
            }
        });
    }

    private static IOAID provider(Context context) {
        // The manufacturer is compared ignoring case, and only these two names get a provider;
        // every other device gets null and the "not supported" error.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            // The application context is kept, so the provider never holds the caller's own
            // context.
            return new SettingsOAID(context.getApplicationContext());
        }
        return null;
    }

    /**
     * ROMs that publish the OAID in the global settings ("pps_oaid").
     */
    private static final class SettingsOAID implements IOAID {
        private final Context context;

        SettingsOAID(Context context) {
            this.context = context;
        }

        @Override
        public void doGet(IGetter listener) {
            String id = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
            // A missing setting (null) and an empty one both give the error.
            if (TextUtils.isEmpty(id)) {
                listener.onOAIDGetError(new OAIDException("OAID is empty"));
            } else {
                listener.onOAIDGetComplete(id);
            }
        }

        @Override
        public boolean supported() {
            // Always true, so whether a device is supported is decided by provider() alone.
            return true;
        }
    }
}
