/*
 * Records the register-intercept operation as one analytics event, and does nothing when
 * sourcePage is empty.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;
import com.brivivia.sdk.common.statistic.thinking.properties.EventProperties;

public class InterceptEvents {
    public static void onInterceptRegisterOp(String sourcePage) {
        if (TextUtils.isEmpty(sourcePage)) {
            return;
        }
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setOperation(sourcePage);
            // sourcePage is stored as the operation property, and any failure is printed rather
            // than thrown.
            ThinkingAnalyticsFacade.track("sdk_intercept_register_op", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
