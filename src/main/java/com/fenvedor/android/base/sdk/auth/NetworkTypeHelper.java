/*
 * Sorts the current connection into one of the NetworkType string codes; getNetworkType2 wraps
 * detection so that any exception becomes the unknown code.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型检测
 */
public class NetworkTypeHelper {

  /**
   * 检测网络类型
   *
   * @param ctx 上下文
   * @return 网络类型
   */
  private static String detectNetworkType(Context ctx) {
    ConnectivityManager cm =
        (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network returns NETWORK_NONE before telephony is queried.
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info == null) {
      return NetworkType.NETWORK_NONE;
    }
    int type = info.getType();
    // Wi-Fi is decided from the connectivity type alone, and every other active connection, such
    // as ethernet, is then classified by the phone radio's network type.
    if (type == ConnectivityManager.TYPE_WIFI) {
      return NetworkType.NETWORK_WIFI;
    }

    TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    int networkType = tel.getNetworkType();
    // Only the listed 2G types, LTE and NR get their own code; 3G types such as UMTS or HSPA, and
    // an unknown type, all map to NETWORK_OTHER.
    switch (networkType) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return NetworkType.NETWORK_2G;
      case TelephonyManager.NETWORK_TYPE_LTE: //4G网络
        return NetworkType.NETWORK_4G;
      case TelephonyManager.NETWORK_TYPE_NR://5G网络
        return NetworkType.NETWORK_5G;
      default:
        return NetworkType.NETWORK_OTHER;
    }
  }

  /**
   * 获取网络类型，出错时返回未知
   *
   * @param context 上下文
   * @return 网络类型
   */
  public static String getNetworkType2(Context context) {
    try {
      return detectNetworkType(context);
    } catch (SecurityException e) {
      return NetworkType.NETWORK_UNKNOWN;
    } catch (Exception e) {
      return NetworkType.NETWORK_UNKNOWN;
    }
  }

}
