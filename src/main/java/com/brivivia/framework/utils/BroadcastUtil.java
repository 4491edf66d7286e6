/*
 * Routes every send and registration through FwManager's Context; when that Context, the intent,
 * the receiver or the filter is null, the call silently does nothing. Local broadcasts reach only
 * receivers registered through LocalBroadcastManager in this process, while system ones go through
 * the Context, so a receiver must be unregistered the same way it was registered.
 */
package com.brivivia.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseBroadcastReceiver;

/**
 * 广播工具：应用内广播(LocalBroadcastManager)与系统广播，均使用FwManager的Context
 */
public final class BroadcastUtil {

    private BroadcastUtil() {
    }

    /**
     * 发送应用内广播
     */
    public static void sendBroadcast(Intent intent) {
        Context context = FwManager.getContext();
        if (context == null || intent == null) {
            return;
        }
        // LocalBroadcastManager delivers on the main thread after this call returns, not inside
        // it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送系统广播
     */
    public static void sendSysBroadcast(Intent intent) {
        Context context = FwManager.getContext();
        if (context == null || intent == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    /**
     * 注册应用内广播接收者
     */
    public static void registerReceiver(BaseBroadcastReceiver receiver, IntentFilter filter) {
        Context context = FwManager.getContext();
        if (context == null || receiver == null || filter == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BaseBroadcastReceiver receiver) {
        Context context = FwManager.getContext();
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 注册系统广播接收者
     */
    public static void registerSysReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = FwManager.getContext();
        if (context == null || receiver == null || filter == null) {
            return;
        }
        context.registerReceiver(receiver, filter);
    }

    /**
     * 注销系统广播接收者，未注册时忽略
     */
    public static void unregisterSysReceiver(BroadcastReceiver receiver) {
        Context context = FwManager.getContext();
        if (context == null || receiver == null) {
            return;
        }
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that isn't
        // registered; that case is swallowed, so repeated calls do nothing further.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }

    /**
     * 同时注册为应用内与系统广播接收者
     */
    public static void registerMultiReceiver(BaseBroadcastReceiver receiver, IntentFilter filter) {
        // Registers one receiver both ways, so it can get the same intent twice, and both
        // unregisterReceiver and unregisterSysReceiver are needed to detach it.
        registerReceiver(receiver, filter);
        registerSysReceiver(receiver, filter);
    }
}
