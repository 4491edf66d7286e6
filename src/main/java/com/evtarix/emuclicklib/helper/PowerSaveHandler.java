/*
 * Handler on the given looper that fades the record panel after an idle delay. Each
 * startPowerSaveTimer call cancels the pending fade and restores full opacity, so calling it on
 * each interaction restarts the countdown.
 */
package com.evtarix.emuclicklib.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;
import com.evtarix.emuclicklib.plan.RecordPanelView;

/**
 * Dims the float panel after the configured idle time while power saving is on (message 32).
 */
public final class PowerSaveHandler extends Handler {
    public final RecordPanelView panel;

    public PowerSaveHandler(Looper looper, RecordPanelView panel) {
        super(looper);
        this.panel = panel;
    }

    public void startPowerSaveTimer() {
        removeMessages(32);
        panel.setAlpha(1f);
        ToolGlobalConfig config = ClickToolAPI.getConfig();
        if (config != null && config.isOpenPowerSavingMode()) {
            // The long literal keeps the product in long arithmetic. A 5-second setting posts
            // message 32 after 5000 ms.
            sendEmptyMessageDelayed(32, config.getOpenPowerSavingModeTimeS() * 1000L);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 32) {
            panel.setAlpha(0.3f);
        }
    }
}
