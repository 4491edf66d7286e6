package com.ipaynow.plugin.view;

/**
 * Stand-in for the iPayNow billing SDK's loading view (vendor billing service, not to be had):
 * it only records whether it is showing.
 */
public class IpaynowLoading {
    private boolean showing;

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
