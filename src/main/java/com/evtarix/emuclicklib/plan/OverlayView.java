/*
 * Base FrameLayout for overlay views built on an activity, each implementing its own refresh.
 */
package com.evtarix.emuclicklib.plan;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class OverlayView extends FrameLayout {

    public abstract void refresh();

    public OverlayView(Activity context) {
        super(context);
    }
}
