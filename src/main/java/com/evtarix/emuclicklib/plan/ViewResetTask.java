/*
 * Resets the record panel to its idle layout once plan playback finishes. It removes pending
 * messages of type 32 from the panel's handler, hides the record button, and shows the play,
 * divider, exit and edit controls. The play button gets its start icon and label back, and
 * resumeRequested is set on the panel.
 */
package com.evtarix.emuclicklib.plan;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.util.Base64Decoder;
import com.evtarix.emuclicklib.util.DebugLog;
import com.evtarix.emuclicklib.util.ResourceIds;

public final class ViewResetTask implements PlanPlayer.PlanFinishListener {

    public final RecordPanelView view;

    public ViewResetTask(RecordPanelView view) {
        this.view = view;
    }

    @Override
    public void onFinished() {
        if (view.handler != null) {
            DebugLog.log(new String(Base64Decoder.decode("")));
            view.handler.removeMessages(32);
        }

        view.recordButton.setVisibility(View.GONE);
        view.playButton.setVisibility(View.VISIBLE);

        view.divider.setVisibility(View.VISIBLE);
        view.exitButton.setVisibility(View.VISIBLE);
        view.editButton.setVisibility(View.VISIBLE);
        Drawable drawableLeft = view.getResources().getDrawable(ResourceIds.DrawableRes.clickerMenuStart);
        // setCompoundDrawables draws with the bounds the drawable already has, so the bounds are
        // set to its minimum size first; without this the icon would have zero size.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        view.playButton.setCompoundDrawables(null, drawableLeft, null, null);
        view.playButton.setText(view.getResources().getString(ResourceIds.StringRes.startPlay));
        view.resumeRequested = true;
    }
}
