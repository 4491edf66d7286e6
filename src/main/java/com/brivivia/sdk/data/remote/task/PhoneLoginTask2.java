/*
 * Sends command 109 with a username, token, phone number and SMS code, then stores the UserInfo
 * parsed from the reply. request builds a single-command batch. onSuccessData parses a non-empty
 * 109 reply with UserInfo.fromJson6 and flags success.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneLoginTask2 extends JsonResponseHandler {

    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public PhoneLoginTask2 request(String userName, String token, String phoneNo, String smsCode) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 109);
        paramMap.put("username", userName);
        // The token and the SMS code are RSA-encrypted; the username and phone are sent as given.
        paramMap.put("token", RSAUtil.getRASEncrypt(token));
        paramMap.put("phone", phoneNo);
        paramMap.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // An empty 109 reply leaves userInfo and the success flag as they were.
        if (command == 109 && !TextUtils.isEmpty(data)) {
            setUserInfo(UserInfo.fromJson6(data));
            setSuccess(true);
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
