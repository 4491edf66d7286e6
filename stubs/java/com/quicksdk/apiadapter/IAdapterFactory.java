/*
 * Stand-in for the QuickSDK adapter factory interface (the vendor SDK is not served by any
 * registry): only the activity adapter that TestApplication uses.
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();
}
