package com.belrivo;

import android.content.Context;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.kuaihaiyou.ChannelApplication;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.a_2;

public class TestApplication extends ChannelApplication {

    private IAdapterFactory api = null;
    @Override
    protected void attachBaseContext(Context base) {
        // AppConfig is initialized before the superclass attach step, so it is ready before the
        // channel application's own attach code runs.
        AppConfig.getInstance().init(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // The adapter factory comes from a_2.a(); its activity adapter gets the application before
        // the superclass onCreate runs.
        api = a_2.a();
        api.adtActivity().onApplicationInit(this);
        super.onCreate();

    }


}
