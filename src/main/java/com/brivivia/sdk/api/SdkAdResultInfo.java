package com.brivivia.sdk.api;

/**
 * The result that goes with an ad control's status change (IAdListener).
 */
public class SdkAdResultInfo {
}
