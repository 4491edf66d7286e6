package com.brivivia.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内事件总线：按事件名把send的参数交给登记的接收者的onBusCall。
 * registerUI登记的接收者在主线程收到，register登记的在发送线程收到。
 */
public final class MyNetBus {

    /**
     * 总线接收者
     */
    public interface BusReceiver {
        void onBusCall(String action, Object... args);
    }

    private static final class Entry {
        final Object receiver;
        final String action;
        final boolean onUi;

        Entry(Object receiver, String action, boolean onUi) {
            this.receiver = receiver;
            this.action = action;
            this.onUi = onUi;
        }
    }

    private static final List<Entry> sEntries = new ArrayList<>();

    private static Handler sMainHandler;

    private MyNetBus() {
    }

    /**
     * 登记接收者，事件在主线程送达
     */
    public static void registerUI(Object receiver, String action) {
        add(receiver, action, true);
    }

    /**
     * 登记接收者，事件在发送线程送达
     */
    public static void register(Object receiver, String action) {
        add(receiver, action, false);
    }

    /**
     * 注销接收者的全部登记
     */
    public static void unregister(Object receiver) {
        synchronized (sEntries) {
            for (int i = sEntries.size() - 1; i >= 0; i--) {
                if (sEntries.get(i).receiver == receiver) {
                    sEntries.remove(i);
                }
            }
        }
    }

    /**
     * 发送事件
     */
    public static void send(String action, Object... args) {
        if (action == null) {
            return;
        }
        final Object[] callArgs = args == null ? new Object[0] : args;
        List<Entry> targets = new ArrayList<>();
        synchronized (sEntries) {
            for (Entry entry : sEntries) {
                if (action.equals(entry.action)) {
                    targets.add(entry);
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Entry entry : targets) {
            if (!(entry.receiver instanceof BusReceiver)) {
                continue;
            }
            final BusReceiver receiver = (BusReceiver) entry.receiver;
            if (entry.onUi && !onMain) {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(entry)) {
                            receiver.onBusCall(action, callArgs);
                        }
                    }
                });
            } else {
                receiver.onBusCall(action, callArgs);
            }
        }
    }

    private static void add(Object receiver, String action, boolean onUi) {
        if (receiver == null || action == null) {
            return;
        }
        synchronized (sEntries) {
            for (Entry entry : sEntries) {
                if (entry.receiver == receiver && action.equals(entry.action)) {
                    return;
                }
            }
            sEntries.add(new Entry(receiver, action, onUi));
        }
    }

    private static boolean isRegistered(Entry entry) {
        synchronized (sEntries) {
            return sEntries.contains(entry);
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
