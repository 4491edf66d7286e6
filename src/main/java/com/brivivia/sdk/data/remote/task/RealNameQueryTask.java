/*
 * Queries a user's real-name record with command 112, sending the username and the RSA-encrypted
 * token, and stores the state, name and idcard from the reply. Callers read these fields after the
 * request completes. The fields keep their earlier values until a 112 reply arrives with a
 * non-empty body that parses.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameQueryTask extends JsonResponseHandler {
    public String idcard;

    public String name;

    /**
     * Read with optInt, so a reply without a state key yields 0.
     */
    public int state;

    public void setState(int state) {
        this.state = state;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public RealNameQueryTask request(String userName, String token) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 112);
        paramMap.put("username", userName);
        paramMap.put("token", RSAUtil.getRASEncrypt(token));
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        if (command == 112 && !TextUtils.isEmpty(data)) {
            try {
                // Only this constructor throws JSONException, so a malformed body skips every
                // setter and leaves success unset, while a well-formed body sets all three fields
                // together.
                JSONObject obj = new JSONObject(data);
                setState(obj.optInt("state"));
                // optString returns an empty string for a missing key, so name and idcard are not
                // null after a parsed reply.
                setName(obj.optString("name"));
                setIdcard(obj.optString("idcard"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
