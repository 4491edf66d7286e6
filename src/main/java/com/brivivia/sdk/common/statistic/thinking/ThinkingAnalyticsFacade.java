/*
 * Single entry point that forwards every analytics call to two clients: one that uses account IDs
 * as given and one that prefixes them with the channel. Both clients must be initialised through
 * an init overload first, because each client ignores calls until it holds an SDK instance.
 * timeEvent, track and trackUpdatable always reach the default client, but reach the prefixed
 * client only when EventFilter allows the event name. Login, logout, property and flush calls go
 * to both clients.
 */
package com.brivivia.sdk.common.statistic.thinking;

import android.content.Context;

import com.brivivia.sdk.common.statistic.thinking.properties.BaseProperties;
import com.brivivia.sdk.common.statistic.thinking.properties.OnlineTimeProperties;

import org.json.JSONObject;

/**
 * GameSDK数据采集
 *
 */

public class ThinkingAnalyticsFacade {

    /**
     * Both clients are created when the class loads, and neither has an SDK bound until init runs.
     */
    public static DefaultThinkingClient defaultClient = new DefaultThinkingClient();
    public static PrefixedThinkingClient prefixedClient = new PrefixedThinkingClient();

    public static final boolean ENABLED = true;

    public static void initWithAutoTrack(Context context, boolean isProductVersion) {
        // With auto-tracking on, each client enables the install, start, end and crash events and
        // reports the game classification instead of the box property.
        init(context, isProductVersion, true);
    }

    public static void init(Context context, boolean isProductVersion) {
        init(context, isProductVersion, false);
    }

    /**
     * Synchronized, so concurrent init calls do not interleave. Each client's own init still
     * returns early when it is restricted or the SDK class is missing.
     */
    public synchronized static void  init(Context context, boolean isProductVersion, boolean autoTrack) {
        if (defaultClient != null) {
            defaultClient.init(context, isProductVersion, autoTrack);
        }
        if (prefixedClient != null) {
            prefixedClient.init(context, isProductVersion, autoTrack);
        }
    }

    public static void login(String accountId) {
        // Each client logs in separately, and the prefixed one adds the channel prefix, so one
        // account is known under two IDs.
        if (defaultClient != null) {
            defaultClient.login(accountId);
        }
        if (prefixedClient != null) {
            prefixedClient.login(accountId);
        }
    }

    public static void logout() {
        if (defaultClient != null) {
            defaultClient.logout();
        }
        if (prefixedClient != null) {
            prefixedClient.logout();
        }
    }

    public static void setSuperProperties(BaseProperties properties) {
        if (defaultClient != null) {
            defaultClient.setSuperProperties(properties);
        }
        if (prefixedClient != null) {
            prefixedClient.setSuperProperties(properties);
        }
    }

    public static void setUserPropertiesOnce(OnlineTimeProperties properties) {

        if (defaultClient != null) {
            defaultClient.setUserPropertiesOnce(properties);
        }
        if (prefixedClient != null) {
            prefixedClient.setUserPropertiesOnce(properties);
        }
    }

    public static void setUserProperties(OnlineTimeProperties properties) {
        if (defaultClient != null) {
            defaultClient.setUserProperties(properties);
        }
        if (prefixedClient != null) {
            prefixedClient.setUserProperties(properties);
        }
    }

    public static void addUserProperties(OnlineTimeProperties properties) {
        if (defaultClient != null) {
            defaultClient.addUserProperties(properties);
        }
        if (prefixedClient != null) {
            prefixedClient.addUserProperties(properties);
        }
    }

    public static void timeEvent(String event) {
        if (defaultClient != null) {
            defaultClient.timeEvent(event);
        }
        // The filter is applied on every call and reads the current global config each time.
        if (prefixedClient != null && EventFilter.isEventAllowed(event)) {
            prefixedClient.timeEvent(event);
        }
    }

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, JSONObject properties) {
        if (defaultClient != null) {
            defaultClient.track(event, properties);
        }
        if (prefixedClient != null && EventFilter.isEventAllowed(event)) {
            prefixedClient.track(event, properties);
        }
    }

    /**
     * An empty event name or eventId makes each client skip the call.
     */
    public static void trackUpdatable(String event, String eventId, OnlineTimeProperties properties) {
        if (defaultClient != null) {
            defaultClient.trackUpdatable(event, eventId, properties);
        }
        if (prefixedClient != null && EventFilter.isEventAllowed(event)) {
            prefixedClient.trackUpdatable(event, eventId, properties);
        }
    }

    /**
     * Sends the events still queued in the analytics SDK.
     */
    public static void flush() {
        if (defaultClient != null) {
            defaultClient.flush();
        }
        if (prefixedClient != null) {
            prefixedClient.flush();
        }
    }

    /**
     * Reflects only the default client; the prefixed client's login state is not consulted.
     */
    public static boolean isLoggedIn() {
        if (defaultClient != null) {
            return defaultClient.isLoggedIn();
        }
        return false;
    }
}
