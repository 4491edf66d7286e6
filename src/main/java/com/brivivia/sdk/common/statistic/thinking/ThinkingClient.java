/*
 * Drives the ThinkingData Android SDK entirely through reflection and returns early when the SDK
 * class is absent at runtime. init loads the SDK class, obtains a shared instance for this
 * client's app ID and server URL, and stores them in sdkClass and sdkInstance. Every other method
 * does nothing while sdkInstance is null, looks up its target method by name on each call, and
 * prints and swallows any reflective or SDK failure. prefixAccount changes only login, where the
 * channel prefix is prepended to the account ID. loggedIn becomes true after a login invocation
 * returns and false after a logout invocation returns.
 */
package com.brivivia.sdk.common.statistic.thinking;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.statistic.thinking.properties.BaseProperties;
import com.brivivia.sdk.common.statistic.thinking.properties.OnlineTimeProperties;
import com.brivivia.sdk.common.statistic.thinking.properties.RoleProperties;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通过反射调用thinking sdk
 */
public class ThinkingClient {

    public final String serverUrl = "http://api.tracking.example";
    /**
     * Null until init succeeds for the product version; the null check at the start of every other
     * method relies on this.
     */
    public Object sdkInstance = null;
    public String appId;
    public boolean loggedIn = false;
    public boolean prefixAccount;
    /**
     * Set by init whenever the SDK class loads, even when isProductVersion is false, so it can be
     * non-null while sdkInstance stays null.
     */
    public Class<?> sdkClass = null;

    public ThinkingClient(String appId, boolean prefixAccount) {
        this.appId = appId;
        this.prefixAccount = prefixAccount;
    }

    /**
     * 检查是否强制限制调用：资源中能打开空路径时视为限制
     */
    public final boolean isRestricted(Context context) {
        try {
            // If the open succeeds, the client counts as restricted and init stops; an IOException
            // means it is not restricted.
            context.getResources().getAssets().open("");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取是否已经执行登录上报
     *
     * @return 返回是否已经执行登录上报
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 执行注销上报
     */
    public void logout() {
        if (sdkInstance == null) {
            return;
        }

        try {
            sdkClass.getMethod("logout").invoke(sdkInstance);
            // Cleared only after the SDK call returns; a failed invocation keeps the previous
            // state.
            loggedIn = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行登录上报，需要时为帐户ID加上渠道前缀
     *
     * @param accountId 帐户ID
     */
    public void login(String accountId) {
        if (sdkInstance == null) {
            return;
        }

        if (prefixAccount) {
            // For example, prefix "ab_" and account "123" give "ab_123"; a null accountId becomes
            // the text "null" after the prefix.
            String sName = ChannelHelper.getChannelPrefix() + accountId;
            accountId = sName;
        }

        // The user channel is reported before the login invocation and is not undone if that
        // invocation fails.
        BaseProperties.reportUserChannel();

        try {
            sdkClass.getMethod("login", String.class).invoke(sdkInstance, accountId);
            loggedIn = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户属性（user_set）
     *
     * @param properties 用户属性
     */
    public void setUserProperties(OnlineTimeProperties properties) {
        if (properties == null || sdkInstance == null) {
            return;
        }

        try {
            // The properties are passed to the SDK as the JSONObject that getProperties returns.
            sdkClass.getMethod("user_set", JSONObject.class).invoke(sdkInstance, properties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置一次性用户属性（user_setOnce）
     *
     * @param properties 用户属性
     */
    public void setUserPropertiesOnce(OnlineTimeProperties properties) {
        if (properties == null || sdkInstance == null) {
            return;
        }

        try {
            sdkClass.getMethod("user_setOnce", JSONObject.class).invoke(sdkInstance, properties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 累加数值型用户属性（user_add）
     *
     * @param properties 用户属性
     */
    public void addUserProperties(OnlineTimeProperties properties) {
        if (properties == null || sdkInstance == null) {
            return;
        }

        try {
            // user_add adds numeric values to the stored ones; for example, adding 30 to a stored
            // 100 gives 130.
            sdkClass.getMethod("user_add", JSONObject.class).invoke(sdkInstance, properties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置公共属性
     *
     * @param properties 公共属性
     */
    public void setSuperProperties(BaseProperties properties) {
        if (properties == null || sdkInstance == null) {
            return;
        }

        try {
            sdkClass.getMethod("setSuperProperties", JSONObject.class).invoke(sdkInstance, properties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始事件计时
     *
     * @param event 事件名称，与实际跟踪的名称相同
     */
    public void timeEvent(String event) {
        // Empty names are dropped here, as in track, so a timer only starts for a name that track
        // can later send.
        if (sdkInstance == null || TextUtils.isEmpty(event)) {
            return;
        }

        try {
            sdkClass.getMethod("timeEvent", String.class).invoke(sdkInstance, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 追踪事件
     *
     * @param event 事件名称
     */
    public void track(String event) {
        track(event, null);
    }

    /**
     * 追踪事件
     *
     * @param event      事件名称
     * @param properties 此跟踪事件的属性
     */
    public void track(String event, JSONObject properties) {
        if (sdkInstance == null || TextUtils.isEmpty(event)) {
            return;
        }

        try {
            // Null properties select the one-argument track overload; otherwise the overload that
            // also takes a JSONObject is used.
            if (properties == null) {
                sdkClass.getMethod("track", String.class).invoke(sdkInstance, event);
            } else {
                sdkClass.getMethod("track", String.class, JSONObject.class).invoke(sdkInstance, event, properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 追踪可更新事件
     *
     * @param event      要跟踪的事件名称
     * @param eventId    事件ID
     * @param properties 此跟踪事件的属性
     */
    public void trackUpdatable(String event, String eventId, OnlineTimeProperties properties) {
        if (sdkInstance == null || TextUtils.isEmpty(event) || TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            // Both classes are resolved on every call; if either is missing, the
            // ClassNotFoundException is caught and nothing is sent.
            Class<?> eventClass = Class.forName("cn.thinkingdata.android.ThinkingAnalyticsEvent");
            Class<?> updateEventClass = Class.forName("cn.thinkingdata.android.TDUpdatableEvent");
            // The constructor takes the name, the properties and the event ID in that order; null
            // properties are passed through as a null JSONObject.
            Constructor<?> constructor = updateEventClass.getConstructor(String.class, JSONObject.class, String.class);
            constructor.setAccessible(true);
            Object updateEvent;
            if (properties == null) {
                updateEvent = constructor.newInstance(event, null, eventId);
            } else {
                updateEvent = constructor.newInstance(event, properties.getProperties(), eventId);
            }
            // track is looked up by its ThinkingAnalyticsEvent parameter type and receives the
            // updatable instance as its argument.
            sdkClass.getMethod("track", eventClass).invoke(sdkInstance, updateEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the queued events now.
     */
    public void flush() {
        if (sdkInstance == null) {
            return;
        }
        try {
            sdkClass.getMethod("flush").invoke(sdkInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取distinctId
     *
     * @return distinctId，失败时为空串
     */
    public String getDistinctId() {
        // An empty string is returned when no SDK is bound or the call fails; a null returned by
        // the SDK is passed back as null.
        String distinctId = "";
        if (sdkInstance == null) {
            return distinctId;
        }

        try {
            distinctId = (String) sdkClass.getMethod("getDistinctId").invoke(sdkInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distinctId;
    }

    public synchronized void init(Context context, boolean isProductVersion, boolean autoTrack) {
        // A restricted client never loads the SDK class, so every later call stays a no-op.
        if (isRestricted(context)) {
            LogUtil.d("=========::强制限制数数SDK的调用");
            return;
        }

        try {
            sdkClass = Class.forName("cn.thinkingdata.android.ThinkingAnalyticsSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (sdkClass == null) {
            return;
        }

        // Only the product version binds an instance; otherwise init ends with sdkClass set and
        // sdkInstance null.
        if (isProductVersion) {
            // A second init after a successful one skips all setup, including the auto-track work.
            if (sdkInstance == null) {
                if (LogUtil.isOpenThingingDataDebugMode()) {
                    try {
                        Method getIdMethod = sdkClass.getMethod("enableTrackLog", boolean.class);
                        // Static method, hence the null receiver; it turns on the SDK's own track
                        // log when the debug switch is on.
                        getIdMethod.invoke(null, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // sharedInstance is static and takes the context, app ID and server URL; an
                    // exception or a null result stops init here.
                    sdkInstance = sdkClass.getMethod("sharedInstance", Context.class, String.class, String.class).invoke(null, context, appId, serverUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sdkInstance == null) {
                    return;
                }

                // autoTrack chooses which one-off report runs: the game classification from the
                // global config, or the box report.
                if (autoTrack) {
                    RoleProperties.reportGameClassify(SdkGlobalConfig.getInstance().getGamePlayClassify(),
                            SdkGlobalConfig.getInstance().getSubjectClassify());
                } else {
                    BaseProperties.reportBox();
                }

                if (!autoTrack) {
                    return;
                }

                try {
                    Class<?> cls = null;
                    Class thinkingAnalyticsEventClass = Class.forName("cn.thinkingdata.android.ThinkingAnalyticsSDK");
                    // getClasses lists the public member classes, and the loop keeps the one whose
                    // binary name, with $ as the separator, matches the nested enum.
                    Class[] classes = thinkingAnalyticsEventClass.getClasses();
                    for (Class c : classes) {
                        if (c.getName().equals("cn.thinkingdata.android.ThinkingAnalyticsSDK" + "$AutoTrackEventType")) {
                            cls = c;
                        }
                    }
                    if (cls == null) {
                        return;
                    }
                    List<Enum> lsList = new ArrayList<>();
                    // Enum.valueOf throws for a missing constant, and the catch below then leaves
                    // auto-tracking entirely off.
                    Enum eventType = Enum.valueOf((Class<Enum>) cls, "APP_INSTALL");//安装
                    Enum eventType1 = Enum.valueOf((Class<Enum>) cls, "APP_START");//启动
                    Enum eventType2 = Enum.valueOf((Class<Enum>) cls, "APP_END");//关闭
                    Enum eventType3 = Enum.valueOf((Class<Enum>) cls, "APP_CRASH");//崩溃
                    lsList.add(eventType);
                    lsList.add(eventType1);
                    lsList.add(eventType2);
                    lsList.add(eventType3);
                    // All four event types are enabled on the instance in a single enableAutoTrack
                    // call.
                    sdkClass.getMethod("enableAutoTrack", List.class).invoke(sdkInstance, lsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
