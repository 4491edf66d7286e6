/*
 * Sends purchase and checkout events either to the box app, as a broadcast limited to its package,
 * or to the SDK's own reporting, and it also reports the server's purchase history once per order.
 * init should run first: it stores the application context and registers the receiver that sets
 * isAuthorized, and the other methods fall back to BtgoSdk.getAppContext() while context is still
 * null. Every report checks isAppReportEnabled when it is called, so an authorisation that arrives
 * later changes where the next event goes. The one-off and periodic history runs both go through
 * reportHistoryNow, which is synchronized on the class and keeps the reported order ids in
 * SharedPreferences.
 */
package com.brivivia.sdk.common.statistic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.StatisHistoryInfo;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.StatisHistoryTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Purchase and checkout reporting that takes the box app into account. Once the user has
 * authorised this game through the box app (the app answers ACTION_AUTH_RESULT with this
 * package's user) and the config allows app authorisation, the app reports for the game: the SDK
 * forwards checkouts and purchases to it as ACTION_STATIS_REPORT broadcasts instead of reporting
 * them to the ad SDKs itself. G channels report purchases from the server's purchase history
 * (10903), each order once.
 */
public class StatisManager2 {

    /**
     * Action for the box app's authorisation activity; launchAuthActivity sets it together with
     * setPackage, so only that package can resolve the intent.
     */
    public static final String ACTION_AUTH = "btgocom.brivivia.android.ACTION_AUTH";
    /**
     * The receiver registered in init accepts this broadcast only when its packageName extra
     * equals this package and its userInfo extra is non-empty.
     */
    public static final String ACTION_AUTH_RESULT = "btgocom.brivivia.android.ACTION_AUTH_RESULT";
    public static final String ACTION_STATIS_REPORT = "btgocom.brivivia.android.ACTION_STATIS_REPORT";
    /**
     * Carries this app's package name on outgoing intents; on the auth result it is compared
     * against this package.
     */
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_USER_INFO = "userInfo";
    /**
     * Extras on ACTION_STATIS_REPORT: event is "checkout" or "purchase", payType is always 0 for
     * checkouts, and success and money carry the flag and the int amount.
     */
    public static final String KEY_EVENT = "event";
    public static final String KEY_PAY_TYPE = "payType";
    public static final String KEY_MONEY = "money";
    public static final String KEY_SUCCESS = "success";

    /**
     * Time the box app is given to take a forwarded report; the pay screen opens this plus 1 s
     * after an order is created.
     */
    public static int intervalMs = 2000;
    /**
     * Period of the G-channel purchase-history report.
     */
    public static final long HISTORY_PERIOD_MS = 5 * 60 * 1000L;
    /**
     * Whether the box app has handed back this package's user.
     */
    public static boolean isAuthorized;

    /**
     * The application context saved by init; a non-null value also means init has run, so later
     * init calls return at once.
     */
    public static Context context;
    /**
     * The running history loop; a non-null value means startPeriodicReport has already started it.
     */
    public static Thread periodicThread;
    /**
     * Preferences file and key that hold the set of order ids already reported from history.
     */
    public static final String PREFS = "btgo_statis_history";
    public static final String KEY_REPORTED_ORDERS = "reported_orders";

    /**
     * Only the first call registers the receiver, so later calls with any context register
     * nothing. The application context is kept instead of ctx so the static field never holds an
     * Activity.
     */
    public static synchronized void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext();
        IntentFilter filter = new IntentFilter(ACTION_AUTH_RESULT);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Compares against the stored application context, not c; results for another
                // package or with an empty user are ignored. Nothing in this class sets
                // isAuthorized back to false.
                if (TextUtils.equals(context.getPackageName(), intent.getStringExtra(KEY_PACKAGE_NAME))
                        && !TextUtils.isEmpty(intent.getStringExtra(KEY_USER_INFO))) {
                    isAuthorized = true;
                }
            }
        }, filter);
    }

    /**
     * The box app's package when the config allows app authorisation and the app is installed,
     * else null.
     */
    public static String getAuthAppPackage() {
        OtherConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // All three must hold: a config is present, openAppAuth is exactly 1, and the package name
        // is non-empty; any other openAppAuth value turns app reporting off.
        if (config == null || config.getOpenAppAuth() != 1 || TextUtils.isEmpty(config.getAppPackageName())) {
            return null;
        }
        // Installation is checked on every call, so removing the box app sends reports back to the
        // SDK path even after authorisation.
        return SdkUtil.isPackageInstalled(config.getAppPackageName()) ? config.getAppPackageName() : null;
    }

    public static boolean isAppReportEnabled() {
        // Needs both the auth flag and the live config and install check. For example,
        // isAuthorized true with openAppAuth 0 gives false, and reports go to the SDK path.
        return isAuthorized && getAuthAppPackage() != null;
    }

    /**
     * Opens the box app's authorisation page for this package. Returns false when the app can't
     * authorise (not allowed, not installed, or no such page). newTask starts it from the
     * application context even when an Activity is in front.
     */
    public static boolean launchAuthActivity(boolean newTask) {
        String appPackage = getAuthAppPackage();
        Context appContext = context != null ? context : BtgoSdk.getAppContext();
        if (appPackage == null || appContext == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_AUTH);
        intent.setPackage(appPackage);
        intent.putExtra(KEY_PACKAGE_NAME, appContext.getPackageName());
        // resolveActivity confirms that the box app declares an activity for ACTION_AUTH before
        // anything is started, so a missing page returns false instead of throwing.
        if (intent.resolveActivity(appContext.getPackageManager()) == null) {
            return false;
        }
        Activity activity = BtgoSdk.getCurrentActivity();
        try {
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; without it,
            // startActivity from a non-Activity context throws.
            if (newTask || activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void reportCheckout(boolean enabled, int amount) {
        if (isAppReportEnabled()) {
            // Forwarded checkouts reach the box app as event "checkout" with payType 0; otherwise
            // each call starts a new thread for CheckOutRunnable.
            forwardToApp("checkout", 0, enabled, amount);
            return;
        }
        new Thread(new CheckOutRunnable(enabled, amount)).start();
    }

    public static void reportPurchase(int payType, boolean success, int amount) {
        if (isAppReportEnabled()) {
            // A forwarded purchase never reaches StatisManager.reportPurchase, so each purchase is
            // reported by exactly one of the two paths.
            forwardToApp("purchase", payType, success, amount);
            return;
        }
        StatisManager.reportPurchase(payType, success, amount);
    }

    /**
     * Asks the server for the purchase history and reports each order not reported before.
     */
    public static void reportHistoryPurchases() {
        // Starts a new thread on each call; concurrent runs wait for each other on
        // reportHistoryNow's class lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                reportHistoryNow();
            }
        }).start();
    }

    /**
     * Reports the purchase history now and then every HISTORY_PERIOD_MS; starts once.
     */
    public static synchronized void startPeriodicReport() {
        // The class lock keeps two callers from starting two loops.
        if (periodicThread != null) {
            return;
        }
        periodicThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reports first and then sleeps 300,000 ms between runs; an interrupt ends the
                // loop, and being a daemon thread it doesn't keep the process alive.
                while (true) {
                    reportHistoryNow();
                    try {
                        Thread.sleep(HISTORY_PERIOD_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        periodicThread.setDaemon(true);
        periodicThread.start();
    }

    public static synchronized void reportHistoryNow() {
        // The request's result is read right after this line, on the calling thread; both entry
        // points in this class call it from background threads.
        StatisHistoryTask task = new StatisHistoryTask().request();
        List<StatisHistoryInfo> histories = task.getHistories();
        // A failed request or a null list reports nothing and leaves the stored id set unchanged.
        if (!task.isSuccess() || histories == null) {
            return;
        }
        Context appContext = context != null ? context : BtgoSdk.getAppContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied before it is changed, because a set returned by
        // SharedPreferences must not be modified.
        Set<String> reported = new HashSet<>(prefs.getStringSet(KEY_REPORTED_ORDERS, new HashSet<String>()));
        for (StatisHistoryInfo history : histories) {
            // reported.add is false for an id that is already present, so an order seen in an
            // earlier run, or repeated in this list, is skipped. Entries without an id are skipped
            // and not stored. For example, stored {A} and history [A, B, B] report B once.
            if (history == null || TextUtils.isEmpty(history.getOrderid()) || !reported.add(history.getOrderid())) {
                continue;
            }
            LogUtil.d("sdkstatis", "history purchase order=" + history.getOrderid() + " money=" + history.getMoney());
            // History purchases use reportPurchase, so they are forwarded to the box app when app
            // reporting is on, and they are always sent with success true.
            reportPurchase(history.getPaytype(), true, history.getMoney());
        }
        // Written once after the loop; apply saves in the background.
        prefs.edit().putStringSet(KEY_REPORTED_ORDERS, reported).apply();
    }

    public static void forwardToApp(String event, int payType, boolean success, int amount) {
        Context appContext = context != null ? context : BtgoSdk.getAppContext();
        Intent intent = new Intent(ACTION_STATIS_REPORT);
        // The package is read again here; the callers forward only after isAppReportEnabled has
        // found it non-null.
        intent.setPackage(getAuthAppPackage());
        intent.putExtra(KEY_PACKAGE_NAME, appContext.getPackageName());
        intent.putExtra(KEY_EVENT, event);
        intent.putExtra(KEY_PAY_TYPE, payType);
        intent.putExtra(KEY_SUCCESS, success);
        intent.putExtra(KEY_MONEY, amount);
        appContext.sendBroadcast(intent);
    }
}
