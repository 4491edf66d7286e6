/*
 * Decides whether an event name may also be sent to the prefixed client, using the event settings
 * in the global SDK config. An empty name, a missing config or any thrown exception gives false.
 */
package com.brivivia.sdk.common.statistic.thinking;

import android.text.TextUtils;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChuDianShuShuInfo;

import java.util.ArrayList;

/**
 * 事件过滤器，以决定事件是否上报到数数
 *
 */
public class EventFilter {

    /**
     * 是否允许该事件上报到数数
     *
     * @param eventName 事件名
     * @return 是否允许上报到数数
     */
    public static boolean isEventAllowed(String eventName) {
        try {
            if (TextUtils.isEmpty(eventName)) {
                return false;
            }

            ChuDianShuShuInfo chuDianShuShuInfo = SdkGlobalConfig.getInstance().getChuDianShuShuInfo();
            if (chuDianShuShuInfo == null) {
                return false;
            }
            // An isAll value of 1 lets every non-empty name through and ignores the list.
            if (chuDianShuShuInfo.getIsAll() == 1) {
                return true;
            }
            ArrayList<String> eventList = chuDianShuShuInfo.getEventList();
            if (eventList == null || eventList.size() == 0) {
                return false;
            }
            // The name must match a configured entry exactly, since the check uses String.equals
            // through contains.
            return eventList.contains(eventName);

        } catch (Exception e) {
            return false;
        }
    }
}
