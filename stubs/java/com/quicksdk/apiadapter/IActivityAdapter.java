/*
 * Stand-in for the QuickSDK activity adapter that IAdapterFactory.adtActivity() returns (the vendor
 * SDK is not served by any registry): it is handed the application before the channel starts.
 */
package com.quicksdk.apiadapter;

import android.app.Application;

public interface IActivityAdapter {
    void onApplicationInit(Application application);

    Application getApplication();
}
