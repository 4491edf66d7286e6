/*
 * Schedules one delayed server check for command 903 and, when the reply carries a positive
 * amount, marks virtual pay in StatisManager and reports a purchase with that amount. The delay
 * comes from SdkGlobalConfig and is timed on the main looper through a Handler. When it fires, the
 * request is handed to TaskRunner.execute rather than sent inside the Handler callback, because
 * NetRequest.send returns its ResponseStore directly. A zero or negative delay schedules nothing.
 */
package com.brivivia.sdk.data.loader;

import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VirtualPaidInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.data.remote.ApiCmd;

public class VirtualPaidScheduler {

    /**
     * The delay is read on every call and each call posts its own Runnable, so two calls lead to
     * two separate 903 requests.
     */
    public static void scheduleCheck() {
        int delayTimeMs = SdkGlobalConfig.getInstance().getVirtualPayReportDelayTime();
        LogUtil.d("virtual", "==>后端 delayTimeMs = " + delayTimeMs);
        // A delay of 0 or less turns the check off entirely; for example, 0 posts nothing and no
        // request is ever made.
        if (delayTimeMs > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("virtual", "==> 开始请求903接口");
                            // The literal 903 equals ApiCmd.VIRTUAL_PAID, which putType below uses
                            // as the key that maps the reply to VirtualPaidInfo, so the two values
                            // must stay equal.
                            ApiRequest request = OtherRequestConfig.createRemote().setCmd(903).build();
                            ResponseStore responseStore = new NetRequest.NetRequestBuilder()
                                    .setRequest(request)
                                    .putType(ApiCmd.VIRTUAL_PAID, VirtualPaidInfo.class)
                                    .build()
                                    .send();
                            // Every failure along this chain ends the task silently: a null store,
                            // null data, or a money value of 0 or less leads to no flag and no
                            // report.
                            if (responseStore != null) {
                                LogUtil.d("virtual", "request msg=" + responseStore.getMessage());
                                if (responseStore.getData() != null) {
                                    VirtualPaidInfo virtualPaidInfo = (VirtualPaidInfo) responseStore.getData();
                                    if (virtualPaidInfo != null && virtualPaidInfo.getMoney() > 0) {
                                        LogUtil.d(
                                                "virtual",
                                                "info money_pay=" + virtualPaidInfo.getMoney());
                                        // The virtual pay flag is set before the purchase report
                                        // goes out, and only for a positive amount.
                                        StatisManager.setVirtualPay(true);
                                        //上传购买行为
                                        StatisManager.reportPurchase(
                                                12,
                                                true,
                                                virtualPaidInfo.getMoney());
                                    }
                                }
                            }
                        }
                    });
                }
            }, delayTimeMs);
        }
    }
}
