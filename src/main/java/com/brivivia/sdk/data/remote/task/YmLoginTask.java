/*
 * Sends a three-entry YM login batch: 123 with ymtoken and ymkey, then 802, then 208. The replies
 * are handled by LoginTask.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.data.remote.ApiCmd;

import java.util.ArrayList;
import java.util.HashMap;

public class YmLoginTask extends LoginTask {

    public YmLoginTask requestYmLogin(String ymToken, String ymKey) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> loginParams = new HashMap<>();
        loginParams.put("cmd", ApiCmd.LOGIN_YM_TOKEN);
        loginParams.put("ymtoken", ymToken);
        loginParams.put("ymkey", ymKey);
        params.add(loginParams);

        HashMap<String, Object> userCenterParams = new HashMap<>();
        // Unlike the password and SMS batches, this profile entry carries no username, since none
        // is passed to this method.
        userCenterParams.put("cmd", ApiCmd.USER_PROFILE);
        params.add(userCenterParams);

        //增加PayType请求
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", ApiCmd.PAY_TYPE);
        params.add(paramsMap);

        send(new LoginRequest(), params);
        return this;
    }

}
