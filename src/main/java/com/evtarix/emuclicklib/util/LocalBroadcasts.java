/*
 * Wraps LocalBroadcastManager, always obtained for the application context held by
 * AppContextHolder, to register receivers, unregister them and send intents inside this app's
 * process. Registering and unregistering print and swallow any Throwable, so a failed call leaves
 * no trace for the caller. Sending lets exceptions through.
 */
package com.evtarix.emuclicklib.util;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtarix.emuclicklib.base.AppContextHolder;
import com.evtarix.emuclicklib.base.BaseReceiver;
import com.evtarix.emuclicklib.helper.ReceiverHelper.ActionReceiver;

public final class LocalBroadcasts {


    /**
     * Receivers registered here see only intents sent through LocalBroadcastManager, such as those
     * from sendBroadcast2, and never system-wide broadcasts.
     */
    public static void registerReceiver3( ActionReceiver receiver, IntentFilter intentFilter) {
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext())
                    .registerReceiver(receiver, intentFilter);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    public static void unregisterReceiver2( BaseReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext())
                    .unregisterReceiver(receiver);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Has no try/catch, unlike the two methods above, so any failure in getting the manager or
     * sending reaches the caller.
     */
    public static void sendBroadcast2( Intent intent) {
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
    }
}
