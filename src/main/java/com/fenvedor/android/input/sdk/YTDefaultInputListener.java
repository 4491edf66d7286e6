/*
 * No-op base listener: finish callbacks are ignored and scripts pass through unchanged.
 */
package com.fenvedor.android.input.sdk;

public abstract class YTDefaultInputListener implements YTInputListener {
    @Override
    public void onInputFinish(String script) {

    }

    @Override
    public String onInputChange(String script) {
        return script;
    }
}
