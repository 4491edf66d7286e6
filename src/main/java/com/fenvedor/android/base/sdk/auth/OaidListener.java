/*
 * Stores the result of an OAID lookup in DeviceIds and PrefsStore, then passes the outcome to an
 * optional OaidCallback.
 */
package com.fenvedor.android.base.sdk.auth;

import android.text.TextUtils;

import com.fenvedor.android.base.sdk.AuthCallbacks.OaidCallback;
import com.fenvedor.android.base.sdk.YTLog;
import com.fenvedor.android.oaid.IGetter;

class OaidListener implements IGetter {

  final OaidCallback callback;

  OaidListener(OaidCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onOAIDGetComplete(String result) {
    DeviceIds.cacheOaid(result);
    // A value that starts with six zeros is treated like an empty one: the cache is reset to ""
    // and nothing is saved.
    if (!TextUtils.isEmpty(DeviceIds.oaid) && !DeviceIds.oaid.startsWith("000000")) {
      PrefsStore.setOaid(DeviceIds.oaid);
      YTLog.d("oaid(api):" + DeviceIds.oaid);
      // A valid OAID is saved and also becomes the cached device id.
      DeviceIds.cacheDeviceId(DeviceIds.oaid);
      YTLog.d("deviceId(update):" + DeviceIds.deviceId);
    } else {
      DeviceIds.cacheOaid("");
    }
    if (callback != null) {
      // The cached value is checked after it has been reset, so a zero-prefixed OAID reports
      // onError.
      if (!TextUtils.isEmpty(DeviceIds.oaid)) {
        callback.onSuccess(DeviceIds.oaid);
      } else {
        callback.onError("oaid is empty");
      }
    }
  }

  @Override
  public void onOAIDGetError(Exception error) {
    if (callback != null) {
      // getMessage may return null, and that null is passed to the callback unchanged.
      callback.onError(error.getMessage());
    }
  }
}
