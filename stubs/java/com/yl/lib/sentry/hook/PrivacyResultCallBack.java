/*
 * Stand-in for PrivacySentry's result callback (the library is not served by Maven Central).
 */
package com.yl.lib.sentry.hook;

public interface PrivacyResultCallBack {
    void onResultCallBack(String result);
}
