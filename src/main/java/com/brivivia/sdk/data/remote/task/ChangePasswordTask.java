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
 * Changes the password with command 107; both the old and the new password are RSA-encrypted
 * before sending.
 */
public class ChangePasswordTask extends JsonResponseHandler {

    public UserInfo userInfo;

    public ChangePasswordTask requestChangePassword(String username, String password, String newpassword) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> pwdLogin = new HashMap<>();
        pwdLogin.put("cmd", 107);
        pwdLogin.put("username", username);
        pwdLogin.put("password", RSAUtil.getRASEncrypt(password));
        pwdLogin.put("newpassword", RSAUtil.getRASEncrypt(newpassword));
        params.add(pwdLogin);

        send(new ChangePasswordRequest(), params);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Code 107 with a body returns the updated user; other codes are swallowed by returning
        // true without success.
        if (errorCode == 107 && !TextUtils.isEmpty(errorMessage)) {
            setUserInfo(UserInfo.fromJson6(errorMessage));
            setSuccess(true);
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class ChangePasswordRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
