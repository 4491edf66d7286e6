/*
 * Sends a three-entry SMS login batch: 101 with the phone, RSA-encrypted SMS code and an optional
 * gift code, then 802 with the same value as username, then 208. The replies are handled by
 * LoginTask.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.data.remote.ApiCmd;

import java.util.ArrayList;
import java.util.HashMap;

public class SmsLoginTask extends LoginTask {

    public SmsLoginTask requestSmsLogin(String username, String code, String useGiftCode) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> smsLoginParams = new HashMap<>();
        smsLoginParams.put("cmd", ApiCmd.LOGIN_SMS);
        // The username parameter goes under "phone" in the login entry but under "username" in the
        // profile entry below.
        smsLoginParams.put("phone", username);
        smsLoginParams.put("smscode", RSAUtil.getRASEncrypt(code));
        // A null or empty gift code leaves giftcode out of the request.
        if (!TextUtils.isEmpty(useGiftCode)) {
            smsLoginParams.put("giftcode", useGiftCode);
        }
        params.add(smsLoginParams);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", ApiCmd.USER_PROFILE);
        paramsMap.put("username", username);
        params.add(paramsMap);

        //增加PayType请求
        HashMap<String, Object> payParamsMap = new HashMap<>();
        payParamsMap.put("cmd", ApiCmd.PAY_TYPE);
        params.add(payParamsMap);

        send(new LoginRequest(), params);
        return this;
    }
}
