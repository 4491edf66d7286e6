/*
 * toPay checks the request and opens the pay data on the caller's thread, then starts a new thread
 * that runs queryResult for that order. Every outcome, including a rejected request, reaches the
 * shared PayResultNotifier through mainHandler, so the notifier is always called on the main
 * thread. The notifier holds one listener at a time, set through setPayResultListener.
 */
package com.torvovio.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.listener.PayResultListener;
import com.torvovio.core.SDKConfig;
import com.torvovio.core.enums.ExceptionType;
import com.torvovio.mixin.common.AppContext;
import com.torvovio.mixin.common.ExceptionReporter;
import com.torvovio.mixin.common.StringUtils;
import com.torvovio.mixin.http.HttpSender;
import com.torvovio.mixin.http.ServerResponse;
import com.torvovio.mixin.pay.PayResultNotifier;
import com.torvovio.utils.NativeUtils;
import com.torvovio.utils.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The pay SDK's entry point. toPay hands the order's pay data to the channel's app (ALI or WX), then
 * asks the pay server for the order's result up to SDKConfig.queryTimes times, at the address named
 * {@code serverEnv + "_SERVER_QUERY_URL"} in NativeUtils, and reports it on the main thread through
 * PayResultNotifier: SUCCESS once the server says the trade is paid, UNKNOWN (with the server's
 * message) when it still is not after the last query.
 */
public class PayApi {
    /**
     * With queryTimes 3 the queries start at about 0, 1 and 2 seconds, plus each request's own
     * time.
     */
    private static final long QUERY_INTERVAL_MS = 1000;

    private final PayResultNotifier notifier = PayResultNotifier.InstanceHolder.INSTANCE;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The JVM builds INSTANCE once, when getInstance first initializes this holder.
     */
    private static class InstanceHolder {
        static final PayApi INSTANCE = new PayApi();
    }

    public static PayApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setPayResultListener(PayResultListener listener) {
        // Replaces any earlier listener; only one is held.
        notifier.listener = listener;
    }

    public void toPay(final ReqParams reqParams) {
        // payData and orderNo must not be blank and the channel must be exactly "ALI" or "WX";
        // "ali" is rejected, and payType is not checked.
        if (reqParams == null || StringUtils.isBlank(reqParams.payData) || StringUtils.isBlank(reqParams.orderNo)
                || !("ALI".equals(reqParams.payChannel) || "WX".equals(reqParams.payChannel))) {
            // Posted rather than called directly, so the failure arrives on the main thread after
            // toPay has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifier.notifyFailure();
                }
            });
            return;
        }
        try {
            // payData is treated as a URI and opened as a view intent; whichever installed app
            // handles it takes over.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(reqParams.payData));
            // Needed because the activity is started from the application, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getApplication().startActivity(intent);
        } catch (final Exception e) {
            // A failed launch is reported with START_PAY and starts no query.
            ExceptionReporter.reportException(reqParams.orderNo, ExceptionType.START_PAY, e, reqParams.payChannel);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifier.notifyFailureWithCode(ErrorCode.E999, e.getMessage());
                }
            });
            return;
        }
        // Querying starts right after the launch, on a new thread for each call, so the network
        // calls stay off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryResult(reqParams);
            }
        }).start();
    }

    private void queryResult(ReqParams reqParams) {
        // Holds the latest failure reason; stays null when queryTimes is 0 or less, and UNKNOWN is
        // then posted with null.
        String message = null;
        for (int i = 0; i < SDKConfig.queryTimes; i++) {
            // There is no wait before the first query, only before each later one.
            if (i > 0) {
                ExceptionReporter.delay((int) QUERY_INTERVAL_MS);
            }
            JSONObject request = new JSONObject();
            try {
                request.put("method", "trade.app.query");
                request.put("OSType", "Android");
                request.put("orderNo", reqParams.orderNo);
                request.put("payChannel", reqParams.payChannel);
                request.put("payType", reqParams.payType);
            } catch (JSONException e) {
                // A put failure is only logged; the request is still sent with what was added.
                LogUtil.error("", e.getMessage());
            }
            // Looked up on every attempt: serverEnv "PROD" names "PROD_SERVER_QUERY_URL". A null
            // or empty address makes HttpSender return -1, which counts as a failed attempt.
            String url = NativeUtils.getContent(SDKConfig.serverEnv + "_SERVER_QUERY_URL");
            ServerResponse response = HttpSender.post(url, new HashMap<String, String>(), request.toString());
            // statusCode is 0 only for HTTP 200; a 502 sets "query failure: 502" and moves to the
            // next attempt.
            if (response.statusCode != 0) {
                message = "query failure: " + response.statusCode;
                continue;
            }
            try {
                JSONObject json = new JSONObject(new String(response.body, StandardCharsets.UTF_8));
                // Taken before the check, so an unpaid reply's message becomes the UNKNOWN
                // message; optString gives "" when the field is missing.
                message = json.optString("resp_msg");
                // Both fields must be "SUCCESS"; resp_code SUCCESS with any other trade_status
                // keeps querying.
                if ("SUCCESS".equals(json.optString("resp_code"))
                        && "SUCCESS".equals(json.optString("trade_status"))) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifier.notifySuccess();
                        }
                    });
                    // The first confirmed payment ends the loop, so no further queries are sent.
                    return;
                }
            } catch (JSONException e) {
                // A body that is not JSON is reported with QUERY_RESULT and counts as a failed
                // attempt.
                message = e.getMessage();
                ExceptionReporter.reportException(reqParams.orderNo, ExceptionType.QUERY_RESULT, e, null);
            }
        }
        final String errMsg = message;
        // Reached only when no attempt confirmed the payment; it carries the last attempt's
        // message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifier.notifyUnknownStatus(errMsg);
            }
        });
    }
}
