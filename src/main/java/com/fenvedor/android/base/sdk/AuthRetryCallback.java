/*
 * Defers authentication until an OAID fetch ends. It holds the app key, feature and token, and
 * both callbacks run the same auth check with them, ignoring the OAID or error text.
 */
package com.fenvedor.android.base.sdk;

import com.fenvedor.android.base.sdk.auth.AuthApi;
import com.fenvedor.android.base.sdk.AuthCallbacks.OaidCallback;

class AuthRetryCallback implements OaidCallback {
    final String appKey;
    final YTFeature feature;
    final String token;

    AuthRetryCallback(String appKey, YTFeature feature, String token) {
        this.appKey = appKey;
        this.feature = feature;
        this.token = token;
    }

    @Override // com.fenvedor.android.base.sdk.AuthCallbacks.OaidCallback
    public void onSuccess(String oaid) {
        AuthApi.checkAuth(appKey, feature.code, token);
    }

    @Override // com.fenvedor.android.base.sdk.AuthCallbacks.OaidCallback
    public void onError(String err) {
        AuthApi.checkAuth(appKey, feature.code, token);
    }
}
