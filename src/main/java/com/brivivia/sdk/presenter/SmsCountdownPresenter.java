/*
 * Sends an SMS code request and runs a 60-second countdown on the UI handler. sendSms hands the
 * request to SmsLoader and starts the countdown at once, without waiting for the result. That
 * result arrives separately on MyNetBus under "BUS_SEND_SMS_RESULT". Each MSG_COUNTDOWN message
 * advances elapsedSeconds and reposts itself one second later until the count reaches 60.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.data.loader.SmsLoader;

public class SmsCountdownPresenter extends BaseWorkerPresenter<SmsCountdownPresenter.SmsCodeView> {
    public static final int MSG_COUNTDOWN = 34;

    public interface SmsCodeView {
        void onSmsSent();
        void onCountdownTick(int secondsLeft);
        void onSmsFailed(String message);
        void onCountdownFinished();
    }

    public SmsCountdownPresenter(SmsCodeView view) {
        super(view);
        MyNetBus.registerUI(this, "BUS_SEND_SMS_RESULT");

    }


    public void sendSms(String account, String password, String chars, int type) {
        SmsLoader.sendSms(account, password, chars, type);

        startCountdown();
    }

    public void finishCountdown() {
        // The countdown does not stop at once: the next tick raises the count to 61, which is not
        // below 60, so onCountdownFinished fires and no further message is posted.
        elapsedSeconds = 60;
    }

    public int elapsedSeconds;
    public final void startCountdown() {
        elapsedSeconds = 0;
        // The first message has no delay, so the first tick runs immediately: elapsedSeconds
        // becomes 1 and the view shows 59.
        sendEmptyUiMessage(MSG_COUNTDOWN);
    }

    // 每秒递增计数，满 60 秒结束倒计时
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        switch (msg.what) {
            case MSG_COUNTDOWN:
                elapsedSeconds++;
                if (elapsedSeconds < 60) {
                    // After 59 ticks the view shows 1. The 60th tick reaches 60 and finishes
                    // instead of showing 0.
                    mView.onCountdownTick(60 - elapsedSeconds);
                    sendEmptyUiMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    mView.onCountdownFinished();
                }
                break;
        }
    }

    @Override
    public void onBusCall(String actionName, Object... args) {
        super.onBusCall(actionName, args);
        if ("BUS_SEND_SMS_RESULT".equals(actionName) ) {
            ApiResponse apiResult = ApiResultParser.parse(args);
            if (apiResult.isSuccess()){
                mView.onSmsSent();
            } else {
                mView.onSmsFailed(apiResult.getMessage());
            }
        }
    }
}
