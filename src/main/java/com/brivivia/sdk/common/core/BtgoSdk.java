/*
 * Holds the SDK's global state in static fields and runs its setup. Both init and initLite call
 * initInternal, which stores the application context and params, prepares resource lookup and the
 * framework, and checks the params. It then starts statistics on a background thread, registers
 * the receivers and reports activation. init also rejects a host targetSdkVersion above 30 and
 * creates the storage directories. Download support is set up apart from this: initDownload
 * installs the listeners, loads the cache and binds the download service, and shutdownServices
 * unbinds and stops it. The last saved window bounds decide whether the floating window counts as
 * left or right.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.IDownloadServiceDestroyListener;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.IAdListener;
import com.brivivia.sdk.api.IOaidProvider;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.download.DownloadCache;
import com.brivivia.sdk.common.download.DownloadService;
import com.brivivia.sdk.common.download.DownloadServiceHelper;
import com.brivivia.sdk.common.download.DownloadStateBroadcaster;
import com.brivivia.sdk.common.download.InstallStateListener;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.InstallHelper;
import com.brivivia.sdk.common.helper.SystemProperties;
import com.brivivia.sdk.common.helper.UserInfoSyncHelper;
import com.brivivia.sdk.common.server.SdkAppStateReceiver;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.statistic.StatisManager2;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ConfigManager;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.common.utils.anticheat.DeviceInfoCollector;
import com.brivivia.sdk.presenter.BoxUserLoginPresenter;
import com.evtarix.emuclicklib.api.ClickToolAPI;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("unused")
public class BtgoSdk {
    /**
     * Default values until setUserToken, setSdkState and setUserId are called; none of the setters
     * checks its input.
     */
    public static String userToken = "";
    public static int sdkState = 0;
    public static String userId = "";
    public static Context appContext;
    /**
     * Held weakly so the SDK does not keep an activity alive; getCurrentActivity returns null once
     * the activity has been collected.
     */
    public static WeakReference<Activity> activityRef;
    public static IOaidProvider oaidProvider;
    public static IAdListener adListener;
    public static OnLoginListener loginListener;
    public static OnPayListener payListener;
    public static PayInfo payInfo;
    /**
     * Set only after initInternal returns in init or initLite, so an exception during setup leaves
     * it false.
     */
    public static boolean initialized;
    public static boolean checkPassed;
    public static boolean enabled = true;
    public static int windowType;

    /**
     * Holds left, top, right and bottom as written by saveViewBounds; only index 0 is read, and it
     * decides the gravity.
     */
    public static final int[] windowBounds = new int[4];

    public static final String LOG_TAG = "BTGoSDK";
    public static final int VERSION_CODE = 3412;
    public static final String VERSION_NAME = "3.4.12";

    /**
     * True whenever the saved left edge is not zero, e.g. a window saved at x = 600 gives END.
     */
    public static boolean isGravityRight() {
        return getGravity() == Gravity.END;
    }

    public static DownloadServiceHelper.ContextHolder downloadHandle;
    public static IProgressListener progressListener;
    // 监听应用安装/卸载的广播接收器
    public static SdkAppStateReceiver appStateReceiver;
    public static InstallHelper.InstallListener downloadListener;
    /**
     * Runs once the download service is bound. It uses the listeners that initDownload assigned
     * before binding, so getProgressListener returns the broadcaster here. It caps concurrent
     * downloads at 2 and then broadcasts DOWNLOAD_SERVICE_BIND so other components know the
     * service is ready.
     */
    public static DownloadServiceHelper.ServiceBoundListener downloadCallback = new DownloadServiceHelper.ServiceBoundListener() {
        @Override
        public void onServiceBound() {
            DownloadServiceHelper.addGlobalListener(getProgressListener());
            DownloadServiceHelper.setOnDownloadServiceDestroyListener(getServiceDestroyListener());
            DownloadServiceHelper.setMaxDownloadingNum(2);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.DOWNLOAD_SERVICE_BIND));
        }
    };
    /**
     * Empty, so nothing reacts when the download service is destroyed.
     */
    public static IDownloadServiceDestroyListener serviceDestroyListener = new IDownloadServiceDestroyListener() {
        @Override
        public void onDownloadServiceDestroy() {
        }
    };

    /**
     * 注册软件安装广播接收者
     */
    public static void registerAppStateReceiver() {
        // Each call replaces the field, and shutdownServices unregisters only the receiver held
        // there.
        appStateReceiver = new SdkAppStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, and a filter that names no data
        // scheme would not match them.
        intentFilter.addDataScheme("package");
        BroadcastUtil.registerSysReceiver(appStateReceiver, intentFilter);
    }

    /**
     * 关闭服务
     */
    public static void shutdownServices() {
        // All three steps share one try block, so an exception in an earlier step skips the later
        // ones and is only printed.
        try {
            if (downloadHandle != null) {
                DownloadServiceHelper.unbind(downloadHandle);
            }
            // The service is stopped even when no bind handle was ever made.
            FwManager.getContext().stopService(new Intent(FwManager.getContext(), DownloadService.class));
            if (appStateReceiver != null) {
                BroadcastUtil.unregisterSysReceiver(appStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initDownload() {
        // Both listeners are assigned before initDownloadService, because the bound callback reads
        // them through the getters.
        downloadListener = new InstallStateListener();
        progressListener = new DownloadStateBroadcaster();

        InstallHelper.getInstance().init(FwManager.getContext().getApplicationContext());
        InstallHelper.getInstance().setListener(downloadListener);
        // Records of earlier runs, e.g. for the app state receiver to know a downloaded package.
        DownloadCache.loadFromDatabase();
        // Loading runs on its own thread, so the cache can still be empty when the service gets
        // bound.
        initDownloadService();
    }

    public static IProgressListener getProgressListener() {
        return progressListener;
    }

    public static IDownloadServiceDestroyListener getServiceDestroyListener() {
        return serviceDestroyListener;
    }

    public static void setupSdk(Context context, SdkParams params) {
        // Only the application context is kept, so a null context fails here and the passed
        // activity is not retained.
        appContext = context.getApplicationContext();
        sdkParams = params;
        ResourceUtil.init(context);
        List<String> sdkRPackageNames = SdkUtil.listAppRClasses(context);
        // A null or empty list adds no extra resource packages.
        if (sdkRPackageNames != null && sdkRPackageNames.size() > 0) {
            for (String name : sdkRPackageNames) {
                ResourceUtil.addPackageName(name);
            }
        }
        FwManager.init(context);
        // The channel id is read from the preferences, which need FwManager's context.
        sdkParams.setChannelId(SdkUtils.getApkChannelId());
    }

    public static void initCheckFlag() {
        // The device info report runs whatever the outcome of the parameter check.
        checkPassed = ConfigManager.getInstance().checkParams(appContext);
        DeviceInfoCollector.reportDeviceInfo();
    }

    public static SdkParams sdkParams;

    public static String getUserToken() {
        return userToken;
    }

    /**
     * These params-based getters return 0, null or 0 before setupSdk has stored the params.
     */
    public static long getAppId() {
        if (sdkParams != null) {
            return sdkParams.getAppId();
        }
        return 0L;
    }

    public static String getAppKey() {
        if (sdkParams != null) {
            return sdkParams.getAppKey();
        }
        return null;
    }

    public static String getUserId() {
        return userId;
    }

    public static int getSdkState() {
        return sdkState;
    }

    public static long getChannelId() {
        if (sdkParams != null) {
            return sdkParams.getChannelId();
        }
        return 0L;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public static String getAntiCheatToken() {
        return DeviceInfoCollector.getLastCollected();
    }

    public static int getWindowType() {
        return windowType;
    }

    public static IOaidProvider getOaidProvider() {
        return oaidProvider;
    }

    public static IAdListener getAdListener() {
        return adListener;
    }

    public static OnLoginListener getLoginListener() {
        return loginListener;
    }

    public static OnPayListener getPayListener() {
        return payListener;
    }

    public static int getOrientation() {
        if (sdkParams != null) {
            return sdkParams.getOrientation();
        }
        return 0;
    }

    public static PayInfo getPayInfo() {
        return payInfo;
    }

    public static int getGravity() {
        // Only the saved left edge counts: 0 means never saved, a full-screen save or a window at
        // x = 0, and all of these give START.
        if (windowBounds[0] == 0) {
            return Gravity.START;
        } else {
            return Gravity.END;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 游戏竖屏
     *
     * @return 是否是竖屏布局
     */
    public static boolean isPortrait() {
        // Because getOrientation returns 0 without params, this is true before setup; any value
        // other than 0 or 1 makes both isPortrait and isLandscape false.
        return getOrientation() == 0;
    }

    /**
     * 游戏横屏
     *
     * @return 是否是横屏布局
     */
    public static boolean isLandscape() {
        return getOrientation() == 1;
    }

    /**
     * 检测参数结果
     *
     * @return 检测结果
     */
    public static boolean isCheckPassed() {
        return checkPassed;
    }

    /**
     * 是否是xwindow模式的左侧布局
     *
     * @return 是否是左侧布局
     */
    public static boolean isGravityLeft() {
        return getGravity() == Gravity.START;
    }

    /**
     * 初始化方法。进行一些基础参数检查。
     *
     * @param context 参数
     * @param params  参数
     * @see #initLite(Context, SdkParams)
     */
    public static void init(Context context, SdkParams params) {
        // This checks the host app's targetSdkVersion, so a value of 31 or more throws before any
        // setup and initialized stays false. initLite skips this check and the directory creation.
        if (context.getApplicationInfo().targetSdkVersion > 30) {
            throw new IllegalArgumentException("targetSdkVersion需小于等于" + 30);
        }
        initInternal(context, params, false);
        StoragePaths.createDirectories();
        initialized = true;

    }

    /**
     * 只进行必要的初始化。
     *
     * @param context 参数
     * @param params  参数
     * @see #init(Context, SdkParams)
     */
    public static void initLite(Context context, SdkParams params) {
        initInternal(context, params, false);
        initialized = true;
    }

    /**
     * 设置用户id
     *
     * @param id 参数
     */
    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * 设置窗口类型
     *
     * @param type 参数
     */
    public static void setWindowType(int type) {
        windowType = type;
    }

    public static boolean initDownloadService() {
        // A new connection is made when there is no handle yet or the service is not bound. It
        // returns true in that case and false when the service was already bound.
        if (downloadHandle == null || !DownloadServiceHelper.isServiceBound()) {
            downloadHandle = DownloadServiceHelper.connect(FwManager.getContext().getApplicationContext(), downloadCallback);
            return true;
        }
        return false;
    }

    /**
     * The skipPermission flag only reaches startStatistics, and both callers pass false.
     * resetApkChannelId runs before setupSdk, which reads the channel id back through
     * getApkChannelId. initCheckFlag must come after setupSdk because it reads appContext.
     */
    public static void initInternal(Context context, SdkParams params, boolean skipPermission) {

        SdkUtils.resetApkChannelId();
        setupSdk(context, params);
        SystemProperties.loadRomVersion();
        initCheckFlag();
        // The debug orientation is applied after setupSdk and so replaces the orientation from the
        // caller's params.
        if (AppSettingPreferences.getInstance().hasDebugScreenOrientation()) {
            sdkParams.setOrientation(AppSettingPreferences.getInstance().getDebugScreenOrientation());
        }
        startStatistics(skipPermission);
        // 注册广播接收者，用来获取登录状态
        UserInfoSyncHelper.registerSyncReceiver(appContext);
        // Activation is reported only while the preference says it has not been reported yet, but
        // sendReport(1) runs on every init.
        if (!AppSettingPreferences.getInstance().hasReportedStatisActivation()) {
            EventReporter.reportActivate();
        }
        EventReporter.sendReport(1);
        BoxUserLoginPresenter.getInstance().initBoxReceiver();

        // 记录是否第一次打开游戏：未记录过(-1)时记为1，否则记为0
        if (AppSettingPreferences.getInstance().getIsFirstOpenGame() == -1){
            AppSettingPreferences.getInstance().setIsFirstOpenGame(1);
        }else {
            AppSettingPreferences.getInstance().setIsFirstOpenGame(0);
        }
        LogUtil.d("--" + LOG_TAG + "-> first open,flag：" + AppSettingPreferences.getInstance().getIsFirstOpenGame());
    }

    public static void setLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public static void setPayListener(OnPayListener listener) {
        payListener = listener;
    }

    public static void setAdListener(IAdListener listener) {
        adListener = listener;
    }

    public static void setPayInfo(PayInfo payInfo) {
        BtgoSdk.payInfo = payInfo;
    }

    public static void setChannelId(long channelId) {
        // The id is kept in SdkUtils as well, so it holds even when called before setupSdk created
        // the params.
        SdkUtils.setApkChannelId(channelId);
        if (sdkParams != null) {
            sdkParams.setChannelId(channelId);
        }
    }

    public static void setCurrentActivity(Activity activity) {

        // A null activity is ignored and the previous reference stays in place.
        if (activity == null) return;
        // 清除上一个activity 释放资源
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);

        // The notch and immersive settings are applied only when handleBtgoChannel returns true,
        // but the click tool gets every activity passed in.
        if (ChannelHelper.handleBtgoChannel()) {
            NotchUtil.setLayoutInCutout(activity.getWindow());
            NotchUtil.setImmersiveMode(activity.getWindow());
        }

        // 设置当前activity
        ClickToolAPI.setCurrentActivity(activity);
    }

    public static void startStatistics(final boolean skipPermission) {
        // Both inits run on the calling thread; only the config load is moved to a new thread, and
        // each call starts another one.
        StatisManager2.init(appContext);
        StatisManager.initChannel(appContext);

        new Thread(new Runnable() {
            @Override
            public void run() {
                StatisManager.loadSdkConfig(skipPermission);
            }
        }).start();
    }

    /**
     * 设置oaid提供者
     *
     * @param provider 参数
     */
    public static void setOaidProvider(IOaidProvider provider) {
        oaidProvider = provider;
    }

    /**
     * 保存窗口位置
     *
     * @param window 窗口对象
     * @param full   是否占据全屏
     */
    public static void saveViewBounds(View window, boolean full) {
        // A null view leaves the earlier bounds unchanged.
        if (window != null) {
            int[] coordinates = new int[2];
            window.getLocationInWindow(coordinates);
            // When full is true only the left edge is forced to 0, which makes the gravity START,
            // while the right edge still uses the real x. For example, a 400×300 view at (600,100)
            // is saved as [600,100,1000,400], or as [0,100,1000,400] when full.
            if (full) {
                windowBounds[0] = 0;
            } else {
                windowBounds[0] = coordinates[0];
            }
            windowBounds[1] = coordinates[1];
            windowBounds[2] = coordinates[0] + window.getWidth();
            windowBounds[3] = coordinates[1] + window.getHeight();
        }
    }

    public static void setUserToken(String token) {
        userToken = token;
    }

    public static void setSdkState(int state) {
        sdkState = state;
    }

}
