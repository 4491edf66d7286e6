/*
 * Sends command 108 with a phone number, a new password and an SMS code, and flags success on any
 * 108 reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class PasswordResetTask extends JsonResponseHandler {

    public PasswordResetTask request(String phoneNo, String smsCode, String password) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 108);
        paramMap.put("phone", phoneNo);
        // The password and the SMS code pass through RSAUtil.getRASEncrypt before they go in the
        // map; the phone number is sent as given.
        paramMap.put("password", RSAUtil.getRASEncrypt(password));
        paramMap.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // The reply body is not inspected, so success depends only on a 108 reply arriving here.
        if (command == 108) {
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
