/*
 * Logs in with a username, token, phone and SMS code as command 111. It extends
 * JsonResponseHandler directly rather than LoginTask, so it sends no profile or pay type entries
 * and matches only 111 in its own handler. The user parsed from the reply is kept for getUserInfo.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class TokenLoginTask extends JsonResponseHandler {

    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 用户Token登录
     */
    public TokenLoginTask requestTokenLogin(String username, String token, String phone, String code) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> tokenLoginParams = new HashMap<>();
        tokenLoginParams.put("cmd", ApiCmd.LOGIN_TOKEN_PHONE);
        tokenLoginParams.put("username", username);
        // The token and the SMS code are RSA-encrypted, while the username and phone go out as
        // given.
        tokenLoginParams.put("token", RSAUtil.getRASEncrypt(token));
        tokenLoginParams.put("phone", phone);
        tokenLoginParams.put("smscode", RSAUtil.getRASEncrypt(code));
        params.add(tokenLoginParams);

        send(new TokenLoginRequest(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        // A reply with an empty body leaves userInfo null and success unset.
        if (cmd == ApiCmd.LOGIN_TOKEN_PHONE && !TextUtils.isEmpty(message)) {
            setUserInfo(UserInfo.fromJson6(message));
            setSuccess(true);
        }
        return true;
    }

    public static class TokenLoginRequest extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
