/*
 * Runnable that looks up an auth listener by id in YTBaseSdk's shared map and reports success to
 * it.
 */
package com.fenvedor.android.base.sdk.auth;

import com.fenvedor.android.base.sdk.YTBaseSdk;
import com.fenvedor.android.base.sdk.listener.OnAuthListener;

class AuthSuccessRunnable implements Runnable {
  final int listenerId;

  AuthSuccessRunnable(int listenerId) {
    this.listenerId = listenerId;
  }

  @Override
  public void run() {
    OnAuthListener onAuthListener = YTBaseSdk.authListenerMap.get(listenerId);
    // An id with no listener in the map makes run do nothing.
    if (onAuthListener != null) {
      //成功回调
      onAuthListener.onSuccess();
    }
  }
}
