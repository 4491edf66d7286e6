/*
 * Sends one report: a single map with CMD, type, value and extra, sent through the request class
 * below. The JsonResponseHandler callback then marks the task successful only when the response
 * carries this CMD.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports one statistics event (type, value, extra) and waits for the answer; isSuccess() then
 * tells whether the server took it. Types: 23 activation, 25 privacy agreement, 2 error log, 22
 * independent event, others assorted events.
 */
public class StatisReportTask extends JsonResponseHandler {

    /**
     * Command of the event report, beside the other report commands 10902 (role) and 10903
     * (purchase history).
     */
    public static final int CMD = 10901;

    public StatisReportTask report(int type, String value, String extra) {
        // The request body is a list of command maps, and it holds exactly one here.
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("type", type);
        // null value and extra are sent as empty strings, never as null.
        map.put("value", value == null ? "" : value);
        map.put("extra", extra == null ? "" : extra);
        postData.add(map);

        send(new StatisReportRequest(), postData);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // A response for any other command leaves the success flag untouched. The method returns
        // true in every case.
        if (cmd == CMD) {
            setSuccess(true);
        }
        return true;
    }

    /**
     * Sends the report to the base URL from ApiEnvironment.getUnionBaseUrl.
     */
    public static class StatisReportRequest extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
