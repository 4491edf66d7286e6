/*
 * Queries a user's state by login account with command 106 and posts the whole response to
 * USER_STATE_RESULT through sendResult. The async method runs on TaskRunner. userStateRequest and
 * createUserStateRequest are synchronous layers, and the reply parses as QueryUserStateResp.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.entity.QueryUserStateResp;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;

public class UserStateLoader {

    public static final String USER_STATE_RESULT = "BUS_QUERY_USER_STATE_RESULT";

    public static void loadUserState(final String loginAccount) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = userStateRequest(loginAccount);
                // sendResult gets the full store and decides between success and error itself.
                NetTemplateSender.sendResult(response, USER_STATE_RESULT);
            }
        });
    }

    public static ResponseStore userStateRequest(final String loginAccount) {
        // 提交查询
        return createUserStateRequest(loginAccount);
    }

    public static ResponseStore createUserStateRequest(String loginAccount) {
        // The login account is sent under the parameter key "phone".
        return new SingleRequestBuilder(106, QueryUserStateResp.class)
                .putParam("phone", loginAccount)
                .executeCached();
    }

}
