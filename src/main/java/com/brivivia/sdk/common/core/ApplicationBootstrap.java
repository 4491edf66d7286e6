/*
 * Starts the PrivacySentry privacy monitor when the app launches. Once the user has confirmed the
 * privacy policy, it moves the monitor out of visitor mode. init sets the enabled flag, installs
 * the builder configuration, and then checks stored consent. updatePrivacy does nothing while
 * enabled is false, so callers such as the consent dialog can call it at any time.
 */
package com.brivivia.sdk.common.core;

import android.app.Application;
import android.content.Context;

import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.yl.lib.sentry.hook.PrivacyResultCallBack;
import com.yl.lib.sentry.hook.PrivacySentry;
import com.yl.lib.sentry.hook.PrivacySentryBuilder;

public class ApplicationBootstrap
{
    public static boolean enabled = false;
    public static void setEnabled(boolean enabled) {
        ApplicationBootstrap.enabled = enabled;
    }

    public static void init(Application app)
    {
        // The flag has to be set before updatePrivacyIfNeeded runs at the end of init, or
        // updatePrivacy would return early and a previously confirmed policy would not reach the
        // monitor.
        ApplicationBootstrap.setEnabled(true);
        // The watch-time argument 1000*60*20 evaluates to 1,200,000. The result callback is empty,
        // and file output is disabled.
        PrivacySentryBuilder builder = new PrivacySentryBuilder()
                .configResultFileName("btgo_privacy_sentry")
                .configVisitorModel(true)
                .enableFileResult(false)
                .configWatchTime(1000*60*20)
                .configResultCallBack(new PrivacyResultCallBack() {
                    @Override
                    public void onResultCallBack(String result) {
                    }
                });
        builder.setDebug(false);
        PrivacySentry.Privacy.INSTANCE.init(app,builder);
        updatePrivacyIfNeeded(app);
    }
    public static void updatePrivacyIfNeeded(Context context) {
        if (AppSettingPreferences.getInstance(context).hasConfirmedPrivacyPolicy()) {
            updatePrivacy();
        }
    }

    public static void updatePrivacy()
    {
        // This guard makes calls made before init, such as an early agree click, harmless no-ops.
        if(!enabled){
            return;
        }
        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
        PrivacySentry.Privacy.INSTANCE.closeVisitorModel();
    }



}
