/*
 * Holds the receiver that reacts to the local broadcast sent after a plan is saved, by calling the
 * overlay's refresh.
 */
package com.evtarix.emuclicklib.helper;

import android.content.Context;
import android.content.Intent;

import com.evtarix.emuclicklib.base.BaseReceiver;
import com.evtarix.emuclicklib.base.ECLActions;
import com.evtarix.emuclicklib.plan.OverlayView;

public final class ReceiverHelper {

    /**
     * The float view's local receiver: a saved plan clears the view's modified flag.
     */
    public static class ActionReceiver extends BaseReceiver {
        public final OverlayView view;

        public ActionReceiver(OverlayView view) {
            this.view = view;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching this receiver is ignored. In ClickerMenuView, refresh
            // clears the point-modified flag.
            if (ECLActions.ACTION_RESET_FLOAT_VIEW_MODIFY_FLAG.equals(intent.getAction())) {
                view.refresh();
            }
        }
    }
}
