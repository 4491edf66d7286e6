/*
 * Saves a URL per feature from broadcasts with the "com.fenvedor.android.base.sdk.u" action into
 * PrefsStore; other actions are ignored.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvedor.android.base.sdk.YTLog;

class FeatureReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.fenvedor.android.base.sdk.u".equals(intent.getAction())) {
            int feature = intent.getIntExtra("feature", 0);
            String url = intent.getStringExtra("url");
            // getIntExtra defaults to 0, so a broadcast without a feature is dropped; a missing
            // url extra stores null.
            if (feature != 0) {
                PrefsStore.setUrl(feature, url);
                YTLog.d("feature:" + feature + " url:" + url);
            }
        }
    }
}
