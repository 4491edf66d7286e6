package com.brivivia.sdk.api;

/**
 * The answer to the privacy dialog.
 */
public interface OnPrivacyListener {
    void onAgree();

    void onDisAgree();
}
