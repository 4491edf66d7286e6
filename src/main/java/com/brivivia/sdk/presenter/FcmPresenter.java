/*
 * Runs the anti-addiction polling loop as a process-wide singleton. A background message fetches
 * alt-id status with the current token and, on success, hands the result to the UI thread. The UI
 * thread then decides whether to log out, show a kick-out notice, open the online-control screen,
 * and when to poll again. A failed fetch retries after five minutes, and scheduleFetch restarts
 * the loop at a chosen delay; each reschedule first removes any pending fetch. It also forwards
 * broadcasts to ClickToolHelper and posts BUS_NETWORK_RESUME when a Wi-Fi or mobile network
 * connects.
 */
package com.brivivia.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.AntiAddictionInfo;
import com.brivivia.sdk.common.helper.ClickToolHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.LogoutUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.AltIdTask;
import com.brivivia.sdk.ui.activity.IdentityCollectActivity;
import com.brivivia.sdk.ui.activity.OfflineForceActivity;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;
import com.brivivia.sdk.ui.dialog.MessageDialog;

import java.util.ArrayList;

/**
 * Fcm 相关处理
 */
public class FcmPresenter extends BaseWorkerPresenter<Object> {
    /**
     * Background message that performs the fetch, queued by scheduleFetch, by the UI handler using
     * the server interval, or by the five-minute retry.
     */
    public static final int WHAT_GET_FCM = 512;
    /**
     * UI message carrying the fetched AntiAddictionInfo in obj.
     */
    public static final int WHAT_SHOW_ONLINE_CONTROL = 256;

    public static final String BUS_NETWORK_RESUME = "BUS_TARGET_NETWORK_CONNECTED_RESUME";

    public static FcmPresenter sThis;

    public FcmPresenter(Context context) {
        super(context);
    }

    /**
     * Lazily builds the instance on the application context; synchronized so concurrent first
     * calls create only one.
     */
    public synchronized static FcmPresenter getInstance() {
        if (sThis == null) {
            sThis = new FcmPresenter(BtgoSdk.getAppContext());
        }
        return sThis;
    }

    @Override
    public void setupActions(ArrayList<String> actionList) {
        super.setupActions(actionList);
        // Adds the connectivity action and ClickToolHelper's actions to the list the base class
        // builds.
        actionList.add(ConnectivityManager.CONNECTIVITY_ACTION);
        ClickToolHelper.registerActions(actionList);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        ClickToolHelper.handleBroadcast(context, intent);
        if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
            // EXTRA_NETWORK_INFO may be absent, so null is checked before reading the state; only
            // a connected, available Wi-Fi or mobile network posts the bus event.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null
                    && NetworkInfo.State.CONNECTED == networkInfo.getState()
                    && networkInfo.isAvailable()
                    && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                MyNetBus.send(BUS_NETWORK_RESUME);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == WHAT_SHOW_ONLINE_CONTROL) {
            if (msg.obj != null && msg.obj instanceof AntiAddictionInfo) {
                AntiAddictionInfo antiAddictionInfo = (AntiAddictionInfo) msg.obj;
                // A kick-out ends polling, since neither branch queues another WHAT_GET_FCM; host
                // mode logs out for block, otherwise the tip is shown and the app exits.
                if (antiAddictionInfo.getSubAccountKickout() == 1) {
                    if (SdkUtil.isHostMode()) {
                        logoutForBlock(antiAddictionInfo);
                    } else {
                        handleInfoNotice(antiAddictionInfo);
                    }
                } else {
                    if (!SdkUtil.isHostMode()) {
                        startOnlineControl(antiAddictionInfo);
                    }
                    // The interval is in seconds; e.g. 90 queues the next fetch after 90,000 ms.
                    // With an fcm state other than 1, or a zero interval, nothing is rescheduled
                    // and polling stops until scheduleFetch is called.
                    if (antiAddictionInfo.getFcmState() == 1 && antiAddictionInfo.getFcmInterval() > 0) { // 有下次请求时间
                        // Clearing a pending fetch first avoids stacking a second WHAT_GET_FCM.
                        removeBackgroundMessages(WHAT_GET_FCM);
                        sendEmptyBackgroundMessageDelayed(WHAT_GET_FCM, antiAddictionInfo.getFcmInterval() * 1000L);
                    }
                }
            }
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case WHAT_GET_FCM: {
                String token = UserManager.getUserToken();
                // Without a sub account the alt id is sent as an empty string.
                String altId = UserManager.getSubAccount() != null ? UserManager.getSubAccount().getAltId() : "";
                AltIdTask altIdTask = new AltIdTask().requestAltId(token, altId);
                // Any failure, including a null task, retries in 5 * 60 * 1000 = 300,000 ms.
                if (altIdTask != null && altIdTask.isSuccess()) {
                    AntiAddictionInfo info = altIdTask.getAltInfo();
                    // This runs on the background thread, so the result is handed to the UI
                    // handler, which starts dialogs and activities.
                    Message antiAddictionMessage = obtainUiMessage();
                    antiAddictionMessage.what = WHAT_SHOW_ONLINE_CONTROL;
                    antiAddictionMessage.obj = info;
                    antiAddictionMessage.sendToTarget();
                } else {
                    removeBackgroundMessages(WHAT_GET_FCM);
                    sendEmptyBackgroundMessageDelayed(WHAT_GET_FCM, 5 * 60 * 1000L);
                }
            }
            break;
        }
    }

    /**
     * 调度 fcm 拉取
     */
    public synchronized void scheduleFetch(int delaySeconds) {
        // delaySeconds is multiplied by 1000L, so the product is computed as a long; e.g. 30 waits
        // 30,000 ms and 0 fetches right away.
        removeBackgroundMessages(WHAT_GET_FCM);
        sendEmptyBackgroundMessageDelayed(WHAT_GET_FCM, delaySeconds * 1000L);
    }

    public void startOnlineControl(AntiAddictionInfo info) {
        // Opens the screen only when fcm type is positive and none of the online-control,
        // forced-offline or identity-collection screens is showing, so repeated polls don't open
        // it again.
        if (info.getFcmType() > 0 && !OnlineControlActivity.isVisible
                && !OfflineForceActivity.isVisible && !IdentityCollectActivity.isShowing) {
            Context context = BtgoSdk.getAppContext();
            Intent intent = new Intent(context, OnlineControlActivity.class);
            intent.putExtra("key_fcminfo", info);
            // Needed because the start comes from the application context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void handleInfoNotice(AntiAddictionInfo info) {
        // The tip is shown before exitAndLogout runs; an empty tip skips the alert, but the logout
        // still happens.
        if (!TextUtils.isEmpty(info.getSubAccountKickoutTip())) {
            showAlert(info.getSubAccountKickoutTip());
        }
        LogoutUtil.getInstance().exitAndLogout();
    }

    public final void showAlert(String message) {
        // Falls back from the SDK's current activity to ActivityHolder; with neither, only a short
        // toast is shown, and nothing at all if mContext is null too.
        Activity activity = BtgoSdk.getCurrentActivity();
        if (activity == null) {
            activity = ActivityHolder.getInstance().getCurrentActivity();
        }
        if (activity == null) {
            if (mContext != null) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        MessageDialog dialog = new MessageDialog(activity, message);
        dialog.setTitle("提示");
        dialog.setCancelable(false);
        dialog.setNegativeText(null);
        dialog.setPositiveButton("我知道了", null);
        dialog.show();
    }

    /**
     * Used in host mode: logs out locally and broadcasts the block logout instead of calling
     * exitAndLogout, and shows the tip as a toast rather than a dialog.
     */
    public void logoutForBlock(AntiAddictionInfo info) {
        UserManager.logout();
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.LOGOUT_SUCCESS_BY_ACCOUNT_BLOCK));
        if (!TextUtils.isEmpty(info.getSubAccountKickoutTip())) {
            Toast.makeText(mContext, info.getSubAccountKickoutTip(), Toast.LENGTH_SHORT).show();
        }
    }
}
