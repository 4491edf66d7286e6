package com.evtarix.emuclicklib.base;

import android.content.BroadcastReceiver;

/**
 * Common abstract base for the tool's broadcast receivers; it adds no behavior of its own.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
}
