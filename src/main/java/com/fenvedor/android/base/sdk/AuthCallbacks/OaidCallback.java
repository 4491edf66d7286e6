/*
 * Callback that receives either an OAID string or an error message.
 */
package com.fenvedor.android.base.sdk.AuthCallbacks;

public interface OaidCallback {
  void onSuccess(String oaid);

  void onError(String msg);
}
