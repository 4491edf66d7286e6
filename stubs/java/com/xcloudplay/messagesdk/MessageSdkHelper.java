/*
 * Stand-in for the cloud-game message SDK (the SDK, and the cloud host it talks to, are not to be
 * had). The cloud host starts the game with its init message in the launching intent's extra
 * EXTRA_INIT_MESSAGE, or the caller hands the message in; init succeeds with that message and marks
 * the app as running on the cloud, and fails when there is none. Messages to the host go out as the
 * broadcast ACTION_MESSAGE, the text in EXTRA_MESSAGE.
 */
package com.xcloudplay.messagesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class MessageSdkHelper {
    public static final String EXTRA_INIT_MESSAGE = "com.xcloudplay.messagesdk.INIT_MESSAGE";
    public static final String ACTION_MESSAGE = "com.xcloudplay.messagesdk.MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    private static Context context;
    private static String initMessage;

    public static void init(Activity activity, String message, CallbackListener listener) {
        if (message == null && activity.getIntent() != null) {
            message = activity.getIntent().getStringExtra(EXTRA_INIT_MESSAGE);
        }
        if (TextUtils.isEmpty(message)) {
            listener.onError("no init message from the cloud host");
            return;
        }
        context = activity.getApplicationContext();
        initMessage = message;
        listener.onSuccess(message);
    }

    public static String getInitMessage() {
        return initMessage;
    }

    public static boolean isRunningOnCloud() {
        return initMessage != null;
    }

    public static void sendMessage(String message) {
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_MESSAGE).putExtra(EXTRA_MESSAGE, message));
        }
    }
}
