package com.brivivia.sdk.api;

/**
 * Ad settings handed to BTGoSDK.initAdConfig; the ad list itself comes from the server (cmd 835).
 */
public class SdkAdConfig {
}
