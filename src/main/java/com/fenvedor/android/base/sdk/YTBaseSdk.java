/*
 * Static entry point that loads the native "ytbase" library, initializes it once, and drives
 * feature authentication. auth stores each feature's key pair and listener, then checks privacy
 * consent. With an OAID already known it authenticates at once; otherwise it fetches the OAID
 * first through AuthRetryCallback. setPrivacyAgree replays the stored auth call once consent is
 * given. Other calls only log when init has not run, and they still go on.
 */
package com.fenvedor.android.base.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.fenvedor.android.base.sdk.auth.ActionReceiverRegistrar;
import com.fenvedor.android.base.sdk.auth.AuthApi;
import com.fenvedor.android.base.sdk.auth.DeviceIds;
import com.fenvedor.android.base.sdk.auth.PrefsStore;
import com.fenvedor.android.base.sdk.listener.OnAuthListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class YTBaseSdk {
    static {
        System.loadLibrary("ytbase");
    }

    private static final int SDK_VERSION_CODE = 1;
    private static final String SDK_VERSION_NAME = "1.0.0";

    private static final Map<Integer, Pair<String, String>> paramsMap = new HashMap<>();
    /**
     * Keyed by feature code; holds the listener from the latest auth call for each feature,
     * possibly null.
     */
    public static final Map<Integer, OnAuthListener> authListenerMap = new HashMap<>();
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static Context sContext;

    public static void auth(final YTFeature feat,
                            String appKey,
                            String secretKey,
                            final OnAuthListener listener) {
        // Stored before the consent check so that setPrivacyAgree can repeat this call later with
        // the same keys.
        paramsMap.put(feat.code, new Pair<>(appKey, secretKey));
        authListenerMap.put(feat.code, listener);
        checkInitialized();
        if (PrefsStore.isAgreePrivacy()) {
            if (!TextUtils.isEmpty(DeviceIds.getOaid(getContext()))) {
                AuthApi.checkAuth(appKey, feat.code, secretKey);
            } else {
                // Fetch the OAID first; authentication runs afterwards either way
                DeviceIds.fetchOaid(getContext(), new AuthRetryCallback(appKey, feat, secretKey));
            }
        } else {
            if (listener != null) {
                // The listener gets this error and no auth request is made.
                listener.onError("未同意隐私协议");
            }
        }
    }

    private static void checkInitialized() {
        if (!initialized.get()) {
            Log.d("yt_base", "YTBase not initialized");
        }
    }

    private static native ClassLoader nativeGetClassLoader(int id);

    public static ClassLoader getClassLoader(YTFeature feature) {
        checkInitialized();
        return nativeGetClassLoader(feature.code);
    }

    public static Context getContext() {
        // Falls back to the current Application, found by reflection on ActivityThread, so this
        // works before init. Any reflection failure becomes a RuntimeException.
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException("can't get application by reflection ");
            }
        }
        return sContext;
    }

    public static String getDebugUpdateUrl(Context ctx, YTFeature feat) {
        // Caches the caller's context as given, not its application context, and registers the
        // receiver again on each call.
        sContext = ctx;
        ActionReceiverRegistrar.register(ctx);
        return PrefsStore.getUrl(feat.code);
    }

    public static String getSessionId() {
        return AuthApi.getSessionId(getContext());
    }

    public static int getVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getVersionName() {
        return SDK_VERSION_NAME;
    }

    private static native void nativeInit(Context ctx, boolean agreePrivacy);

    public static void init(Context ctx) {
        // compareAndSet lets only the first caller proceed, so repeated or concurrent init calls
        // do nothing.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        sContext = ctx.getApplicationContext();
        boolean agreePrivacy = PrefsStore.isAgreePrivacy();
        // Consent is read once here; a later setPrivacyAgree does not call nativeInit again.
        nativeInit(ctx, agreePrivacy);
        ActionReceiverRegistrar.register(ctx);
        // Device ids are registered only with consent and only when the context is itself an
        // Application.
        if (agreePrivacy && ctx instanceof Application) {
            DeviceIds.register(ctx);
        }
    }

    private static native void nativeLoad(int id);

    public static void load(YTFeature feat) {
        checkInitialized();
        nativeLoad(feat.code);
    }

    public static native void nativeLog(String msg);

    public static native void nativeRefresh(int id, String appKey, String oaid, String sessionId, String token, String data);

    public static void setPrivacyAgree(YTFeature feat, boolean agree) {
        PrefsStore.setAgreePrivacy(agree);
        if (agree) {
            DeviceIds.register(getContext());
            // Replays auth only if auth was called earlier for this feature. With agree false, the
            // method only stores the flag.
            Pair<String, String> param = paramsMap.get(feat.code);
            if (param != null) {
                auth(feat, param.first, param.second, authListenerMap.get(feat.code));
            }
        }
    }

    public static String update(final int feat, final int versionCode) {
        // A stored URL wins; only when it is null or empty does it ask AuthApi to check for an
        // update.
        String url = PrefsStore.getUrl(feat);
        if (TextUtils.isEmpty(url)) {
            return AuthApi.checkUpdate(feat, versionCode);
        }
        return url;
    }
}
