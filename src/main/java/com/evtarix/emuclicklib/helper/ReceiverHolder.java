/*
 * Wraps the overlay in an ActionReceiver and registers it for the single reset action at
 * construction. Each holder therefore stands for one live registration.
 */
package com.evtarix.emuclicklib.helper;

import android.content.IntentFilter;

import com.evtarix.emuclicklib.base.BaseReceiver;
import com.evtarix.emuclicklib.base.ECLActions;
import com.evtarix.emuclicklib.plan.OverlayView;
import com.evtarix.emuclicklib.util.LocalBroadcasts;

/**
 * Registers the float view's receiver and keeps it, so that exitPlan can unregister it.
 */
public final class ReceiverHolder {
    public BaseReceiver receiver;

    public ReceiverHolder(OverlayView view) {
        ReceiverHelper.ActionReceiver actionReceiver = new ReceiverHelper.ActionReceiver(view);
        LocalBroadcasts.registerReceiver3(actionReceiver, new IntentFilter(ECLActions.ACTION_RESET_FLOAT_VIEW_MODIFY_FLAG));
        // The field is set after registration. It is the only handle this code keeps for
        // unregistering.
        receiver = actionReceiver;
    }
}
