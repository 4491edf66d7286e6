package com.brivivia.sdk.data.remote.task;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Submits a real-name and id-card check (113) followed by a user info refresh (117) in one batch.
 */
public class RealNameAuthTask extends JsonResponseHandler {

    public int state;
    public String tip;
    public UserInfo userInfo;


    public RealNameAuthTask requestRealNameAuth(String username, String token, String realName, String realIdCard) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> inputRealnameInfo = new HashMap<>();
        inputRealnameInfo.put("cmd", 113);
        inputRealnameInfo.put("username", username);
        inputRealnameInfo.put("token", RSAUtil.getRASEncrypt(token));
        inputRealnameInfo.put("name", realName);
        // The name and idcard fields are sent in plain form; only the token is RSA-encrypted.
        inputRealnameInfo.put("idcard", realIdCard);
        params.add(inputRealnameInfo);

        HashMap<String, Object> reqUserInfo = new HashMap<>();
        reqUserInfo.put("cmd", 117);
        params.add(reqUserInfo);

        send(new RealNameRequest(), params);
        return this;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getState() {
        return state;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Unlike code 117, code 113 has no empty-body check; a null or bad body throws and is
        // swallowed silently, so success stays unset.
        if (errorCode == 113) {
            try {
                JSONObject dataJS = new JSONObject(errorMessage);
                setState(dataJS.optInt("state"));
                setTip(dataJS.optString("tip"));
                // Stores the reply message so the caller can show it alongside tip.
                setMessage(message);
                setSuccess(true);
            } catch (Exception e) {
            }
        } else if (errorCode == 117 && !TextUtils.isEmpty(errorMessage)) {
            try {
                UserInfo userInfo = UserInfo.fromJson6(errorMessage);
                if (userInfo != null) {
                    // The refreshed user replaces the global current user, and listeners are
                    // notified by broadcast; 117 never sets success on its own.
                    UserManager.setCurrentUser(userInfo);
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class RealNameRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
