/*
 * Works out one device identifier and keeps it in static fields, so later calls return the same
 * value without recomputing it. getDeviceId first asks getOaid, which returns a stored OAID or
 * starts an asynchronous fetch and returns empty. If that is empty, it calls getUuid and then
 * getAndroidId. getUuid must run before the Android ID check because it sets idFromFile, which
 * decides whether the Android ID replaces the UUID. Lookups other than getUuid return empty until
 * privacy consent is recorded.
 */
package com.fenvedor.android.base.sdk.auth;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvedor.android.base.sdk.YTLog;
import com.fenvedor.android.base.sdk.AuthCallbacks.OaidCallback;
import com.fenvedor.android.oaid.DeviceID;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/** @noinspection WeakerAccess*/
public class DeviceIds {
    static String deviceId;
    static String oaid;
    private static String androidId;
    private static String uuid;

    /**
     * Set only by getUuid, either from the file read or from the restored preference, and read by
     * getDeviceId to decide whether the Android ID wins.
     */
    private static boolean idFromFile = false;
    /**
     * compareAndSet lets only the first caller pass, even across threads; a non-Application first
     * context still consumes the flag, so later calls do nothing.
     */
    private static final AtomicBoolean registered = new AtomicBoolean(false);

    private static boolean hasStoragePermission(Context context) {
        // Below API 23 storage permissions are granted at install time, so no runtime check
        // applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int read = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId))
            return androidId;

        // Empty is returned without caching, so a call after consent queries DeviceID again.
        if (!PrefsStore.isAgreePrivacy()) return "";

        androidId = DeviceID.getAndroidID(context);
        YTLog.d("androidId:" + androidId);
        return androidId;
    }

    static String cacheOaid(String oaid) {
        DeviceIds.oaid = oaid;
        return oaid;
    }

    public static void fetchOaid(Context context, OaidCallback callback) {
        DeviceID.getOAID(context, new OaidListener(callback));
    }

    public static void register(Context context) {
        if (registered.compareAndSet(false, true)) {
            if (context instanceof Application)
                DeviceID.register((Application)context);
        }
    }

    public synchronized static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        // May be empty while an OAID fetch is still running; the fallback below then fixes the id
        // for this process.
        deviceId = getOaid(context);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getUuid(context);

            // the Android ID is preferred unless the uuid came from the shared file
            if (!idFromFile && !TextUtils.isEmpty(getAndroidId(context))) {
                deviceId = androidId;
            }
        }
        YTLog.d("deviceId:" + deviceId);
        return deviceId;
    }

    static String cacheDeviceId(String deviceId) {
        DeviceIds.deviceId = deviceId;
        return deviceId;
    }

    public synchronized static String getOaid(Context context) {
        if (!TextUtils.isEmpty(oaid))
            return oaid;

        if (!PrefsStore.isAgreePrivacy()) return "";

        oaid = PrefsStore.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            YTLog.d("oaid(sp):" + oaid);
            return oaid;
        } else {
            // The null callback leaves nothing to receive the result here, so this call still
            // returns empty.
            fetchOaid(context, null);
            return "";
        }
    }

    public synchronized static String getUuid(Context context) {
        if (!TextUtils.isEmpty(uuid))
            return uuid;
        String cachedUuid = PrefsStore.getUuid();
        if (!TextUtils.isEmpty(cachedUuid)) {
            uuid = cachedUuid;
            // Restores the file-origin flag so the UUID keeps its precedence over the Android ID
            // after a restart.
            idFromFile = PrefsStore.getBoolean2(PrefKeys.KEY_UUID_FROM_FILE);
            return uuid;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/FenveDor/.id";
        boolean isPermissionOk = hasStoragePermission(context);
        boolean isSDCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPermissionOk && isSDCardMounted) {
            uuid = FileUtils.readFile(path);
        }

        if (!TextUtils.isEmpty(uuid)) {
            idFromFile = true;
            PrefsStore.putBoolean2(PrefKeys.KEY_UUID_FROM_FILE, true);
            PrefsStore.setUuid(uuid);
            return uuid;
        }

        // Reached when there is no cached UUID and the file is missing, empty or unreadable; the
        // new value is saved to preferences and, when possible, to the file.
        uuid = UUID.randomUUID().toString();
        idFromFile = false;
        PrefsStore.setUuid(uuid);

        if (isPermissionOk && isSDCardMounted) {
            FileUtils.writeFile(path, uuid);
        }

        YTLog.d("uuid:" + uuid);
        return uuid;
    }
}
