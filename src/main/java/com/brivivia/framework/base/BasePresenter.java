/*
 * Supplies presenters with a view, a context and optional broadcast and bus wiring. Every
 * constructor picks a context and then calls registerActions. That method asks setupActions for
 * action names and, if there are any, registers one receiver for both in-app and system broadcasts
 * that forwards to handleBroadcast. onDestroy undoes this, leaves MyNetBus and drops queued
 * main-thread work. runOnUiThread and showToast use a main-looper handler that is created on first
 * use.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Presenter基类：持有View与Context；创建时按setupActions登记的动作注册广播(应用内与系统)，
 * 由handleBroadcast处理；作为MyNetBus接收者由onBusCall接收事件；onDestroy时全部注销。
 */
public class BasePresenter<V> implements MyNetBus.BusReceiver {

    public V mView;
    public Context mContext;

    private BaseBroadcastReceiver mReceiver;
    private Handler mMainHandler;

    public BasePresenter() {
        this.mContext = FwManager.getContext();
        // setupActions runs from the constructor, before any subclass field initializers or
        // constructor body. It must therefore add actions without relying on subclass fields.
        registerActions();
    }

    public BasePresenter(V view) {
        this.mView = view;
        // An activity view doubles as the context and a View lends its own. Anything else falls
        // back to FwManager's context, which is null before init.
        if (view instanceof Context) {
            this.mContext = (Context) view;
        } else if (view instanceof View) {
            this.mContext = ((View) view).getContext();
        } else {
            this.mContext = FwManager.getContext();
        }
        registerActions();
    }

    public BasePresenter(Context context) {
        // A null context falls back to FwManager's.
        this.mContext = context != null ? context : FwManager.getContext();
        registerActions();
    }

    /**
     * 登记要接收的广播动作
     */
    public void setupActions(ArrayList<String> actions) {
    }

    /**
     * 处理setupActions登记的广播
     */
    public void handleBroadcast(Context context, Intent intent) {
    }

    /**
     * 处理MyNetBus事件
     */
    @Override
    public void onBusCall(String action, Object... args) {
    }

    public void onCreate() {
    }

    /**
     * 注销广播与总线登记
     */
    public void onDestroy() {
        if (mReceiver != null) {
            // Both unregister calls are made because the receiver was registered for in-app and
            // system broadcasts alike.
            BroadcastUtil.unregisterReceiver(mReceiver);
            BroadcastUtil.unregisterSysReceiver(mReceiver);
            // Cleared so that a second onDestroy skips the unregister calls.
            mReceiver = null;
        }
        MyNetBus.unregister(this);
        if (mMainHandler != null) {
            // A null token removes every pending runnable and message, so toasts posted but not
            // yet shown are dropped.
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 在主线程执行，已在主线程时立即执行
     */
    public void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * synchronized so that two background threads calling at the same moment still share one
     * handler.
     */
    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private void registerActions() {
        ArrayList<String> actions = new ArrayList<>();
        setupActions(actions);
        // No actions means no receiver, leaving mReceiver null.
        if (actions.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            // Null entries are skipped.
            if (action != null) {
                filter.addAction(action);
            }
        }
        mReceiver = new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(context, intent);
            }
        };
        BroadcastUtil.registerMultiReceiver(mReceiver, filter);
    }
}
