package com.brivivia.sdk.api;

/**
 * The game's login callbacks, held by BtgoSdk and fired through SdkCallbackDispatcher.
 */
public interface OnLoginListener {
    void onLoginSuccess(String userId, String token);

    void onLogout();

    void onSwitchAccount(String oldUserId, String newUserId);
}
