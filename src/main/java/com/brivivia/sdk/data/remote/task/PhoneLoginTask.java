package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Phone login with command 108; password and SMS code are RSA-encrypted, while the phone is sent
 * as given.
 */
public class PhoneLoginTask extends JsonResponseHandler {

    public UserInfo userInfo;

    public PhoneLoginTask requestLogin(String phone, String password, String smscode) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> pwdLogin = new HashMap<>();
        pwdLogin.put("cmd", 108);
        pwdLogin.put("phone", phone);
        pwdLogin.put("password", RSAUtil.getRASEncrypt(password));
        pwdLogin.put("smscode", RSAUtil.getRASEncrypt(smscode));
        params.add(pwdLogin);

        send(new PhoneLoginRequest(), params);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // A reply with code 108 and a non-empty body carries the user data; parseObject's result
        // is stored even when it is null.
        if (errorCode == 108 && !TextUtils.isEmpty(errorMessage)) {
            setUserInfo(UserInfo.fromJson6(errorMessage));
            setSuccess(true);
        }
        // Returns true for every code, so other codes leave success unset and userInfo null.
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class PhoneLoginRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
