package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries a state value with command 114; the payload comes back through onSuccessData with code 114.
 */
public class StateQueryTask extends JsonResponseHandler {

    public int state;

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Code 114 with a non-empty body is the data reply, not an error; other codes leave
        // success unset.
        if (errorCode == 114 && !TextUtils.isEmpty(errorMessage)) {
            try {
                JSONObject dataJS = new JSONObject(errorMessage);
                setState(dataJS.optInt("state"));
                setSuccess(true);
            } catch (JSONException e) {
                // A malformed body is only logged, so state keeps its previous value (0 if never
                // set).
                e.printStackTrace();
            }
        }
        // Always true, so the base handler treats every code as handled here.
        return true;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public StateQueryTask requestState() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> reqPay = new HashMap<>();
        reqPay.put("cmd", 114);
        params.add(reqPay);

        send(new StateRequest(), params);
        return this;
    }

    public static class StateRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
