/*
 * Stand-in for the QuickSDK adapter factory lookup (the vendor SDK is not served by any registry):
 * a() hands out the one adapter factory of the process, the channel's own.
 */
package com.quicksdk.utility;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.kuaihaiyou.AdapterFactory;

public class a_2 {
    private static IAdapterFactory factory;

    public static synchronized IAdapterFactory a() {
        if (factory == null) {
            factory = new AdapterFactory();
        }
        return factory;
    }
}
