/*
 * Shows toasts from any thread by posting messages to a handler on the main looper. The handler
 * suppresses a repeat of the same text shown less than two seconds earlier. lastMessage and
 * lastToastTime hold that state and are written only inside the handler, on the main thread.
 */
package com.evtarix.emuclicklib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtarix.emuclicklib.base.AppContextHolder;

public final class ToastUtils {


    public static String lastMessage = null;

    public static long lastToastTime = 0;

    /**
     * Message code 1 shows a short toast and code 2 a long one, with msg.obj carrying the text.
     * Any other code is ignored.
     */
    public static final Handler toastHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public  void handleMessage( Message msg) {
            switch (msg.what) {
                case 1:
                    String message = (String) msg.obj;
                    // A toast shows when its text differs from the last one or at least 2000 ms
                    // have passed. The same text sent at t=1000, t=2500 and t=3000 shows at 1000
                    // and 3000 only. TextUtils.equals treats two nulls as equal.
                    if ((!TextUtils.equals(message, lastMessage) || System.currentTimeMillis() - lastToastTime >= 2000)) {
                        Toast.makeText(AppContextHolder.baseContext, message, Toast.LENGTH_SHORT).show();
                        lastMessage = message;
                        lastToastTime = System.currentTimeMillis();
                        return;
                    }
                    return;
                case 2:
                    String message2 = (String) msg.obj;
                    if ((!TextUtils.equals(message2, lastMessage) || System.currentTimeMillis() - lastToastTime >= 2000)) {
                        Toast.makeText(AppContextHolder.baseContext, message2, Toast.LENGTH_LONG).show();
                        lastMessage = message2;
                        lastToastTime = System.currentTimeMillis();
                        return;
                    }
                    return;
                default:
            }
        }
    };


    /**
     * Sends only code 1, so toasts from this method are always short.
     */
    public static void show3( String message) {
        toastHandler.obtainMessage(1, message).sendToTarget();
    }
}
