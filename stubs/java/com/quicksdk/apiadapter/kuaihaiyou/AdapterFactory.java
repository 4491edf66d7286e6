/*
 * Stand-in for the QuickSDK channel's adapter factory (the vendor SDK is not served by any
 * registry). Its activity adapter keeps the application it was initialised with.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Application;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;

public class AdapterFactory implements IAdapterFactory {
    private final IActivityAdapter activityAdapter = new IActivityAdapter() {
        private Application application;

        @Override
        public void onApplicationInit(Application application) {
            this.application = application;
        }

        @Override
        public Application getApplication() {
            return application;
        }
    };

    @Override
    public IActivityAdapter adtActivity() {
        return activityAdapter;
    }
}
