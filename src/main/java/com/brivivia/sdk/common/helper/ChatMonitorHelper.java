package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.task.ChatMessageTask;

/**
 * 聊天监控：服务端开启聊天检测（AppSettingPreferences.getIsChatMonitor() == 1）时，
 * 在游戏页面上跟随获得焦点的输入框，输入框里的内容被清空（即消息已发出）时把这条消息上报（cmd 904）。
 * SDK 的侧边页在前台时停止，关闭后再开始。
 */
public enum ChatMonitorHelper {
    INSTANCE;

    public Activity watchedActivity;
    public EditText watchedInput;
    public String pendingText;

    public final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (newFocus instanceof EditText) {
                watch((EditText) newFocus);
            }
        }
    };

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入框从有内容变为空：游戏已把这条消息发出
            if (s.length() == 0 && !TextUtils.isEmpty(pendingText)) {
                report(pendingText);
            }
            pendingText = s.toString();
        }
    };

    public boolean isMonitorEnabled() {
        return AppSettingPreferences.getInstance().getIsChatMonitor() == 1;
    }

    public void startMonitor() {
        stopMonitor();
        if (!isMonitorEnabled()) {
            return;
        }
        Activity activity = BtgoSdk.getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        watchedActivity = activity;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            watch((EditText) focused);
        }
    }

    public void stopMonitor() {
        unwatch();
        if (watchedActivity != null && watchedActivity.getWindow() != null) {
            ViewTreeObserver observer = watchedActivity.getWindow().getDecorView().getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalFocusChangeListener(focusListener);
            }
        }
        watchedActivity = null;
    }

    public final void watch(EditText input) {
        if (input == watchedInput) {
            return;
        }
        unwatch();
        watchedInput = input;
        pendingText = input.getText().toString();
        input.addTextChangedListener(textWatcher);
    }

    public final void unwatch() {
        if (watchedInput != null) {
            watchedInput.removeTextChangedListener(textWatcher);
            watchedInput = null;
        }
        pendingText = null;
    }

    /**
     * 在后台线程上报一条聊天内容
     */
    public final void report(final String message) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new ChatMessageTask().sendChatMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
