/*
 * Requests a history list under command 10903 from the union base URL and stores the parsed
 * entries in histories, which getHistories returns.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.StatisHistoryInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends command 10903 and keeps the parsed history list. Results arrive through onSuccessData, which
 * the handler calls with the command number and response body.
 */
public class StatisHistoryTask extends JsonResponseHandler {

    /**
     * Stays null until a non-empty 10903 reply parses without throwing; a later failed parse keeps
     * the previous list.
     */
    public List<StatisHistoryInfo> histories;

    public void setHistories(List<StatisHistoryInfo> list) {
        histories = list;
    }

    public List<StatisHistoryInfo> getHistories() {
        return histories;
    }

    public StatisHistoryTask request() {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 10903);
        postData.add(map);

        send(new StatisHistoryRequest(), postData);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        if (cmd == 10903 && !TextUtils.isEmpty(responseInfo)) {
            try {
                // The whole body is passed to parseList, not a field within it; if parseList
                // throws, the stack trace is printed and success is not set.
                setHistories(StatisHistoryInfo.parseList(responseInfo));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns true for every command, handled or not.
        return true;
    }

    public static class StatisHistoryRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
