/*
 * Turns every playback Handler message into one PlanPlayer.playNextEvent step, ignoring the
 * message's contents and returning false.
 */
package com.evtarix.emuclicklib.helper;

import android.os.Handler;
import android.os.Message;

public final class PlayHandlerCallback implements Handler.Callback {
    public final PlanPlayer player;

    public PlayHandlerCallback(PlanPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        this.player.playNextEvent();
        return false;
    }
}
