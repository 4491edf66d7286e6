/*
 * Loads an ad-statistics configuration for the current channel, initializes the one reporting
 * helper it names, and fans app events out to the helpers. initChannel picks the channel id.
 * loadSdkConfig resolves the config from a per-channel cache, the bundled assets file or the
 * network and sets sdkConfigLoaded. startStatisSdk parses the config's adtype and params JSON and
 * sets sdkStarted. Each report method runs on a thread of its own and polls waitForStart until
 * sdkStarted is true, so events raised early wait instead of being dropped. Separate delayed
 * events post a JSON snapshot of user, device, package and payment state, which also consumes the
 * static payment flags.
 */
package com.brivivia.sdk.common.statistic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.ResourceUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.statistic.baidu.BaiduAttributionHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.data.loader.VirtualPaidScheduler;
import com.brivivia.sdk.data.remote.task.SdkConfigTask;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 统计sdk配置加载、启动及统计事件上报
 */

public class StatisManager {

    /**
     * Raw config JSON read by startStatisSdk. It stays empty when no config was found; starting
     * then initializes no helper but still marks sdkStarted.
     */
    public static String sdkConfigStr = ""; //sdk参数
    /**
     * loadSdkConfig sets this even when no config was found, so waitConfigThenStart stops polling
     * after any load attempt.
     */
    public static boolean sdkConfigLoaded = false; //sdk参数是否加载完成
    /**
     * Application context stored by initChannel. loadConfigFromAssets and the helper init calls
     * use it, so initChannel must run before them.
     */
    public static Context context; //上下文(application)
    /**
     * Channel id passed to the helpers on init and sent as reportChannelId. loadSdkConfig
     * overwrites it with statisChannelId.
     */
    public static String currentChannelId; //当前上报使用的渠道号
    /**
     * Key for the config request and for configCache. A null or empty value makes loadSdkConfig
     * skip loading entirely.
     */
    public static String statisChannelId; //渠道号(用于统计sdk配置接口的渠道号)
    /**
     * Gate polled by waitForStartStatis. Once it is true, startStatisSdk returns without doing
     * anything.
     */
    public static boolean sdkStarted = false; //sdk是否已经启动

    //充值事件上报数据
    public static boolean fromSdk = false; //是否sdk充值
    /**
     * These payment values, with fromSdk above, are set through the setters before an event. The
     * next reportEventDelayed payload copies them, and resetEventFlags then clears them.
     */
    public static int realMoneyFromSdk = 0; //sdk充值的真实金额
    public static int payTypeFromSdk = 0; //sdk充值渠道
    /**
     * This is sent as a JSON boolean, while the other payment flags go out as 1/0 or as numbers.
     */
    public static boolean virtualPay = false; //是否虚拟充值

    //sdk配置缓存(key为渠道号)
    public static HashMap<String, String> configCache = new HashMap<>();


    /**
     * 等待启动
     */
    public static void waitForStart() {
        // Blocks the caller in 5-second sleeps until sdkStarted is true. Each report method here
        // calls it on its own thread.
        waitForStartStatis(); //等待启动统计sdk
    }

    /**
     * 更改渠道号
     *
     * @param channelId 新的渠道号
     */
    public static void setStatisChannelId(String channelId) {
        // Changes only the key used by the next loadSdkConfig. currentChannelId follows it only
        // when loadSdkConfig runs.
        statisChannelId = channelId;
    }

    /**
     * 是否加载完成sdk配置参数
     *
     * @return
     */
    public static boolean isSdkConfigLoaded() {
        return sdkConfigLoaded;
    }

    /**
     * 启动统计
     */
    public static void startStatis() {
        // Alias of startStatisSdk, used by waitConfigThenStart once the config has loaded.
        startStatisSdk(); //启动统计sdk
    }

    public static boolean isFromSdk() {
        return fromSdk;
    }

    public static int getRealMoneyFromSdk() {
        return realMoneyFromSdk;
    }

    public static int getPayTypeFromSdk() {
        return payTypeFromSdk;
    }

    public static boolean isVirtualPay() {
        return virtualPay;
    }

    /**
     * 是否含百度sdk
     *
     * @return
     */
    public static boolean hasBaiduSdk() {
        // Presence is probed by loading the class by name. A ClassNotFoundException means the
        // library is not bundled and yields false.
        try {
            Class.forName("com.baidu.mobads.action.BaiduAction");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否含广点通sdk
     *
     * @return
     */
    public static boolean hasGdtSdk() {
        // Same class-name probe as hasBaiduSdk.
        try {
            Class.forName("com.qq.gdt.action.GDTAction");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否含快手sdk
     *
     * @return
     */
    public static boolean hasKuaishouSdk() {
        try {
            Class.forName("com.kwai.monitor.log.TurboAgent");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 获取当前的买量包信息描述
     *
     * @return
     */
    public static String buildBuyPackageInfo() {
        // Appends one section for each helper whose isInitialized is true, read back from that
        // helper's own config JSON. If a section's JSON fails to parse, its heading stays and the
        // error is printed.
        StringBuilder builder = new StringBuilder();

        //头条买量包
        if (ConvertStatisHelper.isInitialized()) {
            builder.append("头条买量包");
            try {
                JSONObject jsonObject = new JSONObject(ConvertStatisHelper.buildChannelJson());
                builder.append("\nappId：" + jsonObject.optString("appId"));
                builder.append("\nappName：" + jsonObject.optString("appName"));
                builder.append("\nchannelId：" + jsonObject.optString("channelId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //广点通买量包
        if (GdtStatistic.isInitialized()) {
            builder.append("广点通买量包");
            try {
                JSONObject jsonObject = new JSONObject(GdtStatistic.buildConfigJson());
                builder.append("\nuserActionSetID：\n");
                builder.append(jsonObject.optString("userActionSetID"));
                builder.append("\nappSecretKey：\n");
                String appSecretKey = jsonObject.optString("appSecretKey", "");
                // A value longer than 16 characters is cut to its first and last 8 characters. A
                // 20-character key shows 8 characters, "……", then 8 characters. A value of 16
                // characters or fewer is shown whole.
                if (appSecretKey.length() > 16) {
                    appSecretKey = appSecretKey.substring(0, 8) + "……" + appSecretKey.substring(appSecretKey.length() - 8);
                }
                builder.append(appSecretKey);
                builder.append("\nchannelId：\n");
                builder.append(jsonObject.optString("channelId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //百度买量包
        if (BaiduStatistic.isInitialized()) {
            builder.append("百度买量包");
            try {
                JSONObject jsonObject = new JSONObject(BaiduStatistic.buildConfigJson());
                builder.append("\nappId：\n");
                builder.append(jsonObject.optString("appId"));
                builder.append("\nappKey：\n");
                String appKey = jsonObject.optString("appKey", "");
                // Same 16-character shortening as appSecretKey above.
                if (appKey.length() > 16) {
                    appKey = appKey.substring(0, 8) + "……" + appKey.substring(appKey.length() - 8);
                }
                builder.append(appKey);
                builder.append("\nchannelId：\n");
                builder.append(jsonObject.optString("channelId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //快手买量包
        if (KuaishouStatistic.isInitialized()) {
            builder.append("快手买量包");
            try {
                JSONObject jsonObject = new JSONObject(KuaishouStatistic.buildConfigJson());
                builder.append("\nappId：\n");
                builder.append(jsonObject.optString("appId"));
                builder.append("\nappName：\n");
                String appName = jsonObject.optString("appName", "");
                // The same shortening is applied to appName here.
                if (appName.length() > 16) {
                    appName = appName.substring(0, 8) + "……" + appName.substring(appName.length() - 8);
                }
                builder.append(appName);
                builder.append("\nchannelId：\n");
                builder.append(jsonObject.optString("channelId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no initialized helper the builder stays empty, and the fixed 未配置 text is returned
        // instead.
        if (builder.length() > 0) {
            return builder.toString();
        } else {
            return "未配置";
        }
    }

    /**
     * 获取当前的sdk的状态描述
     *
     * @return
     */
    public static String buildSdkStatus() {
        // Reports library presence through the class probes, not whether a helper was initialized;
        // buildBuyPackageInfo shows that. There are four lines, each marked √ or x, and the last
        // has no trailing newline.
        StringBuilder builder = new StringBuilder();

        //头条sdk
        if (hasToutiaoSdk()) {
            builder.append("头条sdk √\n");
        } else {
            builder.append("头条sdk x\n");
        }

        //广点通sdk
        if (hasGdtSdk()) {
            builder.append("广点通sdk √\n");
        } else {
            builder.append("广点通sdk x\n");
        }

        //百度sdk
        if (hasBaiduSdk()) {
            builder.append("百度sdk √\n");
        } else {
            builder.append("百度sdk x\n");
        }

        //快手sdk
        if (hasKuaishouSdk()) {
            builder.append("快手sdk √");
        } else {
            builder.append("快手sdk x");
        }

        return builder.toString();
    }

    /**
     * 是否含头条sdk(需同时存在com.bytedance.applog.InitConfig和com.bytedance.applog.R)
     *
     * @return
     */
    public static boolean hasToutiaoSdk() {
        // The second forName runs only if the first succeeds, so a missing InitConfig alone
        // already gives false.
        try {
            Class.forName("com.bytedance.applog.InitConfig");
            Class.forName("com.bytedance.applog.R");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 获取当前上报使用的渠道号
     *
     * @return
     */
    public static String getCurrentChannelId() {
        return currentChannelId;
    }

    public static String getToutiaoOaid() {
        // Delegates to ConvertStatisHelper.getAdvertiserId. reportEventDelayed sends the result as
        // oaidByToutiao.
        return ConvertStatisHelper.getAdvertiserId();
    }

    /**
     * 获取sdk配置
     *
     * @return
     */
    public static String getSdkConfig() {
        return sdkConfigStr;
    }

    /**
     * Reflects initialization from the loaded config, unlike hasGdtSdk, which only checks that the
     * library classes are present.
     */
    public static boolean hasGdtPackage() {
        return GdtStatistic.isInitialized();
    }

    /**
     * 是否包含任一sdk买量包
     * @return
     */
    public static boolean hasAnyPackage() {
        // True once any helper is initialized. waitConfigThenStart skips loading when this is
        // true, and reportEventDelayed drops events when it is false.
        return ConvertStatisHelper.isInitialized()
                || GdtStatistic.isInitialized()
                || BaiduStatistic.isInitialized()
                || KuaishouStatistic.isInitialized();
    }

    public static boolean hasToutiaoPackage() {
        return ConvertStatisHelper.isInitialized();
    }

    //运行启动逻辑代码
    public static void runStartupTasks() {
        // A separate thread is used because waitForStart may block for many 5-second rounds before
        // the active report goes out.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //先等待启动统计
                StatisManager.waitForStart();

                //快手激活上报
                KuaishouStatistic.reportActive();
            }
        }).start();
    }

    /**
     * 从assets加载sdk配置(优先于网络)
     *
     * @return
     */
    public static String loadConfigFromAssets() {
        // The file is not keyed by channel, so the same content serves every statisChannelId. The
        // adtype and params check is a substring test, not a JSON parse. A missing or rejected
        // file returns empty, and loadSdkConfig then falls back to the network.
        String temp = "";
        String localConfig = ResourceUtil.getFileFromAssets(context, "btgo_statis_sdk.cfg");
        //采用本地配置(需包含adtype和params字段)
        if (!TextUtils.isEmpty(localConfig)
                && localConfig.contains("adtype")
                && localConfig.contains("params")) {
            temp = localConfig;
        }
        return temp;
    }

    /**
     * 从网络加载sdk配置(失败时重试)
     *
     * @return
     */
    public static String loadConfigFromNetwork() {
        String temp;
        // The first-load flag read here is sent with every attempt of this call and cleared only
        // after the loop ends, whether or not any attempt succeeded.
        int isFirstLoadSdkConfig = AppSettingPreferences.getInstance().getIsFirstLoadSdkConfig();
        LogUtil.d("sdkstatis", "--✔isFirstLoadSdkConfig=" + isFirstLoadSdkConfig);
        SdkConfigTask sdkConfigTask = new SdkConfigTask().requestConfig(statisChannelId, isFirstLoadSdkConfig);
        int tryCount = 0;
        // There are up to 100 retries after the first request, 3 seconds apart. A server that
        // keeps failing holds this thread for about 300 seconds of sleep plus request time. After
        // that, the last task's config is returned as it stands.
        while (!sdkConfigTask.isSuccess() && tryCount < 100) {
            tryCount++;
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sdkConfigTask = new SdkConfigTask().requestConfig(statisChannelId, isFirstLoadSdkConfig); //请求失败，重试
        }

        //加载过一次后，设置为0
        AppSettingPreferences.getInstance().setIsFirstLoadSdkConfig(0);
        temp = sdkConfigTask.getConfig();
        return temp;
    }

    /**
     * 每次上报后重置充值相关标记
     */
    public static void resetEventFlags() {
        // Restores the four payment values to their defaults so a later event does not carry this
        // payment's values.
        setFromSdk(false);
        setRealMoneyFromSdk(0);
        setPayTypeFromSdk(0);
        setVirtualPay(false);
    }

    //启动所有统计sdk
    public static void startStatisSdk() {
        // Once sdkStarted is true, later calls from startStatis, loadSdkConfig(true) or
        // waitConfigThenStart return here without touching any helper.
        if (sdkStarted) {
            return;
        }

        // A blank config skips every branch and goes straight to marking the start.
        String configStr = sdkConfigStr;
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject jsonObject = new JSONObject(configStr);
                // adtype selects exactly one branch, and an unknown value initializes nothing.
                // optString turns params into text, whether it arrived as a nested object or a
                // string, and each branch parses it again.
                String adType = jsonObject.optString("adtype");
                String params = jsonObject.optString("params");

                if ("toutiao".equals(adType)) { //头条参数配置
                    JSONObject paramsObject = new JSONObject(params);
                    String appId = paramsObject.optString("appId");
                    String appName = paramsObject.optString("appName");

                    // Only the presence of both values is checked here. ConvertStatisHelper.init
                    // receives the channel, context and current activity, not these values.
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                        //调头条初始化配置
                        Activity topActivity = BtgoSdk.getCurrentActivity();
                        ConvertStatisHelper.init(currentChannelId, context, topActivity);
                    }
                } else if ("gdt".equals(adType)) { //广点通参数配置
                    JSONObject paramsObject = new JSONObject(params);
                    String userActionSetID = paramsObject.optString("userActionSetID");
                    String appSecretKey = paramsObject.optString("appSecretKey");

                    if (!TextUtils.isEmpty(userActionSetID) && !TextUtils.isEmpty(appSecretKey)) {
                        //调广点通初始化配置
                        GdtStatistic.init(context, userActionSetID, appSecretKey, currentChannelId);
                    }
                } else if ("baidu".equals(adType)) { //百度参数配置
                    JSONObject paramsObject = new JSONObject(params);
                    String baiduAppId = paramsObject.optString("appId");
                    String baiduAppKey = paramsObject.optString("appKey");
                    if (!TextUtils.isEmpty(baiduAppId) && !TextUtils.isEmpty(baiduAppKey)) {
                        try {
                            // The appId must parse as a long. A non-numeric value such as "12ab"
                            // is caught and logged, which leaves the helper uninitialized without
                            // ending the start.
                            long appId = Long.parseLong(baiduAppId);
                            //调百度初始化配置
                            BaiduStatistic.init(context, appId, baiduAppKey, currentChannelId);
                        }catch (Exception e){
                            LogUtil.d("sdkstatis", "-----解析报错，e=" + e.getMessage());
                        }
                    }
                } else if ("kuaishou".equals(adType)) { //快手参数配置
                    JSONObject paramsObject = new JSONObject(params);
                    String appId = paramsObject.optString("appId");
                    String appName = paramsObject.optString("appName");
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                        //调快手初始化配置
                        KuaishouStatistic.init(context, appId, appName, currentChannelId);
                    }
                }


                //G渠道启动定时上报
                if (ChannelHelper.isGChannel()) {
                    // This runs after any branch, including an unknown adtype, but only when the
                    // config JSON parsed.
                    StatisManager2.startPeriodicReport();
                }
            } catch (Exception e) {
                // A malformed config lands here. sdkStarted is still set below, so waiting threads
                // are released even though no helper started.
                e.printStackTrace();
            }
        }
        sdkStarted = true;
        LogUtil.d("sdkstatis", "--startStatisSdk success.");
    }

    /**
     * 等待加载sdk配置，然后启动统计sdk
     */
    public static void waitConfigThenStart() {
        // An initialized helper means a config was already applied, so no waiting thread is
        // created.
        if(hasAnyPackage()){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 5 seconds until some loadSdkConfig call sets sdkConfigLoaded. This
                // method does not load the config itself.
                while (!isSdkConfigLoaded()) {
                    LogUtil.d("sdkstatis", "--watting for loadSdkConfig...");
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                    }
                }
                //启动统计
                startStatis();
            }
        }).start();
    }

    //等待启动统计sdk
    public static void waitForStartStatis() {
        // There is no timeout. Until startStatisSdk reaches its end, every waiting report thread
        // keeps sleeping in 5-second steps.
        while (!sdkStarted) {
            LogUtil.d("sdkstatis", "--watting for startStatisSdk...");
            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 上报购买成功事件
     *
     * @param channel
     * @param enable
     * @param orderAmount
     */
    public static void reportPurchase(final int channel, final boolean enable, final int orderAmount) {
        // Each call starts its own thread, so the caller does not block while waitForStart polls.
        // The channel and amount are passed unchanged to all four helpers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForStart();
                // A disabled purchase skips the helpers and sends only the event_purchase_faied
                // event.
                if (enable) {
                    ConvertStatisHelper.reportPurchase(channel, enable, orderAmount);
                    GdtStatistic.reportPurchase(channel, orderAmount);
                    BaiduStatistic.reportPurchase(channel, orderAmount);
                    KuaishouStatistic.reportPurchase(channel, orderAmount);

                    //独立上报统计事件
                    reportEvent("event_purchase");
                } else {
                    //独立上报统计事件
                    reportEvent("event_purchase_faied");
                }
            }
        }).start();
    }

    /**
     * 上报游戏内升级事件
     *
     * @param newLevel
     */
    public static void reportPayType(final int newLevel) {
        // Forwards newLevel to the level-upgrade reports of three helpers. GdtStatistic gets no
        // call, and no separate event is queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForStart();
                ConvertStatisHelper.reportUpdateLevel(newLevel);
                BaiduStatistic.reportUpgrade(newLevel);
                KuaishouStatistic.reportUpgrade(newLevel);
            }
        }).start();
    }

    /**
     * 上报登录事件
     *
     * @param enable
     */
    public static void reportLogin(final boolean enable) {
        // A login goes to three helpers, not KuaishouStatistic, plus the event_login event. A
        // false flag reports nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForStart();
                if (enable) {
                    ConvertStatisHelper.reportLogin(enable);
                    GdtStatistic.reportLogin();
                    BaiduStatistic.reportLogin();

                    //独立上报统计事件
                    reportEvent("event_login");
                }
            }
        }).start();
    }

    /**
     * 上报注册事件
     *
     * @param enable
     */
    public static void reportRegister(final boolean enable) {
        // Besides the four helpers and the event_register event, a successful register runs
        // VirtualPaidScheduler.scheduleCheck on this same thread after the event is queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                waitForStart();
                if (enable) {
                    ConvertStatisHelper.reportRegister(enable);
                    GdtStatistic.reportRegister();
                    BaiduStatistic.reportRegister();
                    KuaishouStatistic.reportRegister();

                    //独立上报统计事件
                    reportEvent("event_register");

                    //注册后定时检查
                    VirtualPaidScheduler.scheduleCheck();
                }
            }
        }).start();
    }

    /**
     * 购物车事件(不做处理)
     *
     * @param enabled
     * @param amount
     */
    public static void reportCheckout(boolean enabled, int amount) {
    }

    /**
     * 初始化渠道号
     * @param context
     */
    public static void initChannel(Context context) {
        // Only the application context is kept, so the stored reference does not hold on to the
        // activity or component that was passed in.
        StatisManager.context = context.getApplicationContext();
        String currentChanelId;
        // The device identity is used when SdkUtil.isFromApp is true. Otherwise the logged-in
        // user's channel is used, or, with no user, the APK channel id converted to text.
        if (SdkUtil.isFromApp()) {
            currentChanelId = UserManager.getDeviceIdentity();
        } else {
            UserInfo user = UserManager.getCurrentUser();
            if (user != null) {
                //已登录，使用用户的渠道号
                currentChanelId = user.getUserChannelId();
            } else {
                //未登录，使用apk渠道号
                currentChanelId = String.valueOf(SdkUtils.getApkChannelId());
            }
        }
        // Both ids start out equal. setStatisChannelId can later change statisChannelId alone,
        // until loadSdkConfig copies it back.
        currentChannelId = currentChanelId;

        //统计时使用的渠道号
        statisChannelId = currentChannelId;
        LogUtil.d("sdkstatis", "--✔初始化渠道号(" + (SdkUtil.isFromApp()?"APP":"游戏") + "). sCurrentChannelId=" + currentChannelId
                + ", sStatisChannelId=" + statisChannelId);
    }

    /**
     * 设置是否虚拟充值
     */
    public static void setVirtualPay(boolean pay) {
        virtualPay = pay;
    }


    /**
     * 记录是否sdk调起充值
     *
     * @param fromSdk
     */
    public static void setFromSdk(boolean fromSdk) {
        StatisManager.fromSdk = fromSdk;
    }

    /**
     * 记录sdk调用充值的订单金额
     *
     * @param fee
     */
    public static void setRealMoneyFromSdk(int fee) {
        realMoneyFromSdk = fee;
    }

    /**
     * 记录sdk调用充值的渠道
     *
     * @param payType
     */
    public static void setPayTypeFromSdk(int payType) {
        StatisManager.payTypeFromSdk = payType;
    }

    /**
     * 渠道归因(百度和广点通)
     * @param context
     */
    public static void attributeChannels(Context context) {
        // GDT runs first and Baidu second. When both return a click id, the last setUserToken call
        // receives the Baidu one.
        attributeGdt(context);
        attributeBaidu(context);
    }

    /*** 归因相关***/
    //广点通归因
    public static void attributeGdt(Context context) {
        try {
            // An empty click id changes nothing. An exception from the lookup is printed and
            // ignored, and the token is left as it was.
            String clickID = GDTAction.getClickID(context);
            if (!TextUtils.isEmpty(clickID)) {
                BtgoSdk.setUserToken(clickID);
                LogUtil.d("sdkstatis", "广点通 归因,设置=" + clickID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //百度归因
    public static void attributeBaidu(Context context) {
        try {
            String clickID = BaiduAttributionHelper.getClickId(context);
            if (!TextUtils.isEmpty(clickID)) {
                BtgoSdk.setUserToken(clickID);
                LogUtil.d("sdkstatis", "百度 归因,设置=" + clickID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载sdk配置参数(尝试优先级：缓存-->assets-->网络)
     *
     * @param startAfterLoad 加载完成后是否启动统计sdk
     */
    public static synchronized void loadSdkConfig(boolean startAfterLoad) {
        // The method is synchronized, so concurrent callers wait, including while
        // loadConfigFromNetwork retries for up to about 300 seconds.
        String temp = "";
        if (!TextUtils.isEmpty(statisChannelId)) {
            //缓存存在就读取缓存，否则加载后放入缓存
            if (configCache.containsKey(statisChannelId)) {
                // A cached entry for this channel skips both assets and network. Only non-empty
                // configs are cached, so an empty result runs the full chain again on the next
                // call.
                temp = configCache.get(statisChannelId);
                sdkConfigStr = temp;
                LogUtil.d("sdkstatis", "--✔渠道号" + statisChannelId + "获取sdk参数(缓存). configStr=" + sdkConfigStr);
            } else {
                temp = loadConfigFromAssets(); //尝试从assets读取
                if (TextUtils.isEmpty(temp)) {
                    temp = loadConfigFromNetwork(); //assets没有时联网获取
                    sdkConfigStr = temp;
                    LogUtil.d("sdkstatis", "--✔渠道号" + statisChannelId + "获取sdk参数(联网), configStr=" + sdkConfigStr);
                } else {
                    sdkConfigStr = temp;
                    LogUtil.d("sdkstatis", "--✔渠道号" + statisChannelId + "获取sdk参数(assets), configStr=" + sdkConfigStr);
                }
                if (!TextUtils.isEmpty(temp)) { //缓存非空的参数
                    configCache.put(statisChannelId, temp);
                }
            }
        } else {
            // With no channel id, sdkConfigStr keeps its earlier value, and currentChannelId below
            // is set to that empty id.
            LogUtil.d("sdkstatis", "--✔渠道号为null，无法获取sdk参数");
        }
        // This runs on every path, so the reporting channel follows the id the config was looked
        // up with.
        currentChannelId = statisChannelId;

        // Marked as loaded even when nothing was found, which lets waitConfigThenStart go on to
        // start with an empty config.
        sdkConfigLoaded = true;
        LogUtil.d("sdkstatis", "--loadSdkConfig success.");

        // Callers passing false must start the statistics later, through waitConfigThenStart or
        // startStatis. Until then, waitForStart callers stay blocked.
        if (startAfterLoad) {
            //启动统计sdk
            startStatisSdk();
        }
    }

    /**
     * 是否需要上报充值事件
     *
     * @param channelPay         充值渠道
     * @param ttReportedMoneyFee 上报金额
     * @return
     */
    public static boolean shouldReportPay(int channelPay, int ttReportedMoneyFee) {
        // A non-positive amount never reports. Otherwise a G channel always reports, and other
        // channels report unless PayLauncher.getCoinAmount returns 4, 5, 11 or 14. Example: amount
        // 600 with value 5 gives false; with value 3 it gives true.
        if (ttReportedMoneyFee <= 0) {
            return false;
        }
        int payTarget = PayLauncher.getCoinAmount();

        //G渠道时不按支付类型过滤
        return ChannelHelper.isGChannel()
                || (payTarget != 4 && payTarget != 5 && payTarget != 11 && payTarget != 14);
    }

    /**
     * Uses a fixed 2500 ms delay before the separate event is built.
     */
    public static void reportEvent(String event) {
        reportEventDelayed(event, 2500);
    }

    /**
     * 上报独立统计事件
     *
     * @param event 事件名称
     * @param delayMillis 延时上报
     */
    public static void reportEventDelayed(final String event, final long delayMillis) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The delay comes first, so user, config and payment values are read as they
                    // stand when it ends, not when the event was raised.
                    Thread.sleep(delayMillis);
                    //获取独立上报配置
                    OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();

                    //检查是否允许此类数据上报
                    if(otherConfigInfo == null || otherConfigInfo.getReportSwitch() != 1){
                        // Each early exit still clears the payment flags, so their values do not
                        // leak into a later event.
                        resetEventFlags();
                        return;
                    }

                    //没有任何买量包时不上报
                    if (!hasAnyPackage()) {
                        resetEventFlags();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event", event);

                    //用户信息
                    jsonObject.put("sdkAppId", BtgoSdk.getAppId());
                    // Each user field falls back to an empty string when no user is logged in.
                    // getCurrentUser is called again for every field.
                    jsonObject.put("userId",
                            null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getUserId() : "");
                    jsonObject.put("uidToutiao",
                            null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getUidToutiao() : "");
                    jsonObject.put("userName",
                            null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getUserName() : "");
                    jsonObject.put("nickName",
                            null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getNickName() : "");
                    jsonObject.put("isNewUser",
                            null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getIsNewUser() : "");
                    jsonObject.put("isAppNewUser",
                            null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getIsAppNewUser() : "");

                    //渠道号
                    jsonObject.put("channelId", String.valueOf(SdkUtils.getApkChannelId()));
                    jsonObject.put("toutiaoChannelId", SdkUtils.getHumeChannel());
                    jsonObject.put("userChannelId", null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getUserChannelId() : "");
                    jsonObject.put("adChannelId", null != UserManager.getCurrentUser() ? UserManager.getCurrentUser().getAdChannelId() : "");
                    jsonObject.put("reportChannelId", getCurrentChannelId()); //sdk上报时使用的渠道号

                    //设备相关
                    jsonObject.put("sdkVer", 3412);
                    jsonObject.put("appVer", SdkUtils.getHelperInt());
                    jsonObject.put("model", SdkUtils.getDeviceModel());
                    jsonObject.put("osVer", SdkUtils.getSdkVersion());
                    jsonObject.put("brand", SdkUtils.getBrand());
                    jsonObject.put("cpuAbis", SdkUtils.getSupportedAbis());
                    jsonObject.put("brandDiy", "btgo");


                    //买量包配置
                    jsonObject.put("ttSdkInfo", ConvertStatisHelper.buildChannelJson()); //头条sdk参数
                    jsonObject.put("gdtSdkInfo", GdtStatistic.buildConfigJson()); //广点通sdk参数
                    jsonObject.put("baiduSdkInfo", BaiduStatistic.buildConfigJson()); //百度sdk参数
                    jsonObject.put("kuaishouSdkInfo", KuaishouStatistic.buildConfigJson()); //快手sdk参数

                    // otherConfigInfo cannot be null here, because the switch check above returns
                    // when it is.
                    jsonObject.put("pushAdData", otherConfigInfo.getPushAdData());

                    //参数开关
                    jsonObject.put("sdkHadUsedAppAuthSuccess", StatisManager2.isAuthorized ? 1 : 0); //是否已使用主包授权成功
                    jsonObject.put("isNeedReportByApp", StatisManager2.isAppReportEnabled() ? 1 : 0); //是否需要由app上报

                    //充值数据
                    jsonObject.put("isFromSdk", isFromSdk() ? 1 : 0); //是否来自sdk
                    // The payment values come from the static flags and PayLauncher getters as
                    // they stand now. The flags are cleared only after sending.
                    jsonObject.put("realMoneyFromSdk", getRealMoneyFromSdk()); //来自sdk的金额
                    jsonObject.put("payTypeFromSdk", getPayTypeFromSdk()); //来自sdk的渠道id
                    jsonObject.put("isVirtualPay", isVirtualPay()); //是否虚拟币充值
                    // isruninemulator is filled from BtgoSdk.isCheckPassed: 1 when it returns
                    // true, 0 otherwise.
                    jsonObject.put("isruninemulator", BtgoSdk.isCheckPassed() ? 1 : 0); //是否模拟器
                    jsonObject.put("isboxinstall", SdkUtil.isContactConfigured() ? 1 : 0);
                    jsonObject.put("paytype", PayLauncher.getPayChannel());
                    // paytarget is the same PayLauncher.getCoinAmount value that shouldReportPay
                    // filters on.
                    jsonObject.put("paytarget", PayLauncher.getCoinAmount());
                    jsonObject.put("orderMoney", PayLauncher.getRealMoney());
                    jsonObject.put("adMoney", PayLauncher.getAdMoney());

                    //主包包名
                    String packageName = otherConfigInfo.getAppPackageName();
                    // A null package name is sent as an empty string, because JSONObject.put with
                    // a null value removes the key instead of storing it.
                    jsonObject.put("appPackageName", packageName == null ? "" : packageName);

                    String packageNameUser = otherConfigInfo.getAppPackageNameUser();
                    jsonObject.put("appPackageNameUser", packageNameUser == null ? "" : packageNameUser);

                    //oaid
                    jsonObject.put("oaidByMsa", OaidHelper.getInstance().getOaidMsaOrEmpty());
                    jsonObject.put("oaidByThird", OaidHelper.getInstance().getThirdOaidOrEmpty());
                    jsonObject.put("oaidByToutiao", getToutiaoOaid()); //头条oaid

                    jsonObject.put("features", BtgoSdk.getAntiCheatToken());

                    // Sent as report type 22, with an empty value and this JSON as the extra, on
                    // EventReporter's executor, so this thread does not wait for the network. If
                    // any step above throws, the exception is swallowed and the flag reset below
                    // does not run.
                    String data = jsonObject.toString();
                    EventReporter.sendReport(22, "", data);

                    LogUtil.d("sdkstatis", "--**统计数据明细**=" + data);


                    //重置充值上报标记
                    resetEventFlags();
                } catch (Exception e) {
                }

            }
        }).start();
    }
}
