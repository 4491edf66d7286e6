/*
 * String codes for network kinds; NETWORK_UNKNOWN shares the value "0" with NETWORK_NONE, so
 * callers cannot tell them apart.
 */
package com.fenvedor.android.base.sdk.auth;

class NetworkType {
  public static final String NETWORK_NONE = "0";
  public static final String NETWORK_WIFI = "1";
  public static final String NETWORK_2G = "2";
  public static final String NETWORK_OTHER = "3";
  public static final String NETWORK_4G = "4";
  public static final String NETWORK_5G = "5";

  private NetworkType() {
  }

  public static final String NETWORK_UNKNOWN = "0";
}
