/*
 * Registers one shared FeatureReceiver for a single custom broadcast action, at most once per
 * process, and swallows any exception from the registration.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActionReceiverRegistrar {
  private static final String ACTION_OAID = "com.fenvedor.android.base.sdk.u";

  private static final AtomicBoolean registered = new AtomicBoolean(false);
  private static final BroadcastReceiver receiver = new FeatureReceiver();

  public static void register(Context context) {
    // compareAndSet lets only the first caller register, and the flag stays set even if
    // registration throws, so later calls never retry.
    if (registered.compareAndSet(false, true)) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ACTION_OAID);
      try {
        // From API 26 the flags overload marks the receiver exported; older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
          context.registerReceiver(receiver, filter);
        }
      } catch (Exception ignored) {
      }
    }
  }
}
