/*
 * Queries rebate info (command 705) for an order, optionally narrowed by a step id. The reply body
 * is a JSON object whose "state" integer and nested "info" string are parsed into the two fields
 * on the task.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateTask extends JsonResponseHandler {

    public int state;
    public RebateInfo rebateInfo;

    public RebateInfo getRebateInfo() {
        return rebateInfo;
    }

    public int getState() {
        return state;
    }

    public RebateTask requestRebate(String orderId, String stepId) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> rebateParams = new HashMap<>();
        rebateParams.put("cmd", ApiCmd.REBATE_INFO);
        rebateParams.put("orderid", orderId);
        // A null or empty stepId leaves the key out, so the query covers the whole order.
        if (!TextUtils.isEmpty(stepId)) {
            rebateParams.put("stepid", stepId);
        }
        params.add(rebateParams);
        send(new RebateRequest(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        if (cmd == ApiCmd.REBATE_INFO && !TextUtils.isEmpty(message)) {

            try {
                // A malformed body throws here, so neither field is set and success stays unset;
                // the exception is printed and swallowed.
                JSONObject jsonObject = new JSONObject(message);
                // optInt gives 0 when "state" is missing, so 0 cannot be told apart from an absent
                // state.
                setState(jsonObject.optInt("state"));
                setRebateInfo(RebateInfo.parse(jsonObject.optString("info")));
                // Success is set only after both fields have been assigned.
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRebateInfo(RebateInfo rebateInfo) {
        this.rebateInfo = rebateInfo;
    }

    public static class RebateRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
