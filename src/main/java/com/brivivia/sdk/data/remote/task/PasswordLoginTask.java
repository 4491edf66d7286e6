/*
 * Sends a three-entry password login batch: 102 with the username and RSA-encrypted password, then
 * 802 with the same username, then 208. The replies are handled by LoginTask.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.data.remote.ApiCmd;

import java.util.ArrayList;
import java.util.HashMap;

public class PasswordLoginTask extends LoginTask {
    public PasswordLoginTask requestPasswordLogin(String username, String password) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("cmd", ApiCmd.LOGIN_PASSWORD);
        loginParams.put("username", username);
        // Only the password is encrypted, with RSAUtil; the username is sent as given, here and in
        // the profile entry.
        loginParams.put("password", RSAUtil.getRASEncrypt(password));
        params.add(loginParams);
        HashMap<String, Object> userCenterParams = new HashMap<>();
        userCenterParams.put("cmd", ApiCmd.USER_PROFILE);
        userCenterParams.put("username", username);
        params.add(userCenterParams);

        //增加PayType请求
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", ApiCmd.PAY_TYPE);
        params.add(paramsMap);

        send(new LoginRequest(), params);
        return this;
    }
}
