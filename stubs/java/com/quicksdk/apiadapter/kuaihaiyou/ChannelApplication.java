/*
 * Stand-in for the QuickSDK channel application base class (the vendor SDK is not served by any
 * registry). Its attach step needs the channel configuration (AppConfig) ready, and its create step
 * needs the channel's activity adapter to hold this application; either missing stops the start.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Application;
import android.content.Context;

import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.a_2;

public class ChannelApplication extends Application {
    private boolean channelStarted;

    @Override
    protected void attachBaseContext(Context base) {
        if (AppConfig.getInstance().getContext() != base) {
            throw new IllegalStateException("AppConfig.init must run before the channel attaches");
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        if (a_2.a().adtActivity().getApplication() != this) {
            throw new IllegalStateException("the activity adapter must get the application before the channel starts");
        }
        super.onCreate();
        channelStarted = true;
    }

    public boolean isChannelStarted() {
        return channelStarted;
    }
}
