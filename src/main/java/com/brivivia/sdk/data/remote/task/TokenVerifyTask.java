/*
 * Sends a token binding verification (command 401) with the username, RSA-encrypted token, phone
 * and optype, and marks success on any 401 reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class TokenVerifyTask extends JsonResponseHandler {

    /**
     * 用户Token绑定验证
     */
    public TokenVerifyTask requestTokenVerify(String username, String token, String phone, int optype) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> tokenVerifyParams = new HashMap<>();
        tokenVerifyParams.put("cmd", ApiCmd.TOKEN_VERIFY);
        tokenVerifyParams.put("username", username);
        tokenVerifyParams.put("token", RSAUtil.getRASEncrypt(token));
        tokenVerifyParams.put("phone", phone);
        tokenVerifyParams.put("optype", optype);
        params.add(tokenVerifyParams);

        send(new TokenVerifyRequest(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        // The reply body is never read; the cmd match alone decides success.
        if (cmd == ApiCmd.TOKEN_VERIFY) {
            setSuccess(true);
        }
        return true;
    }


    public static class TokenVerifyRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
