/*
 * Stand-in for the cloud-game message SDK's result callback (the SDK is not served by any registry).
 */
package com.xcloudplay.messagesdk;

public interface CallbackListener {
    void onSuccess(String message);

    void onError(String message);
}
