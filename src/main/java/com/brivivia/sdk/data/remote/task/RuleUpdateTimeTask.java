/*
 * Asks for a rule's update time with command 306, sending the type and rule id, and keeps the
 * utime_str value from the reply. Null arguments are sent as empty strings.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleUpdateTimeTask extends JsonResponseHandler {
    public String updateTime;

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public RuleUpdateTimeTask request(String type, String ruleId) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 306);
        paramMap.put("type", type == null ? "" : type);
        paramMap.put("ruleid", ruleId == null ? "" : ruleId);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // 协议更新时间
        if (command == 306 && !TextUtils.isEmpty(data)) {
            try {
                // optString gives an empty string if utime_str is absent; a malformed body is
                // logged and leaves updateTime at its earlier value.
                setUpdateTime(new JSONObject(data).optString("utime_str"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success and the message are set even when parsing failed, as long as the body was
            // non-empty; this path then returns false instead of true.
            setSuccess(true);
            setMessage(message);
            return false;
        }
        return true;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }

}
