/*
 * Runnable that blocks on StatisManager.waitForStart until statistics are started, then, only when
 * enabled is true, reports the checkout with orderType to the four helpers and queues the
 * event_check_out event.
 */
package com.brivivia.sdk.common.statistic;

public class CheckOutRunnable implements Runnable {
    public final boolean enabled;
    public final int orderType;

    public CheckOutRunnable(boolean enabled, int orderType) {
        this.enabled = enabled;
        this.orderType = orderType;
    }

    @Override
    public void run() {
        StatisManager.waitForStart();
        if (enabled) {
            ConvertStatisHelper.reportCheckout(enabled, orderType);
            GdtStatistic.reportCheckout();
            BaiduStatistic.reportOrderComplete(orderType);
            KuaishouStatistic.reportOrderSubmit(orderType);

            //独立上报统计事件
            StatisManager.reportEvent("event_check_out");
        }
    }
}
