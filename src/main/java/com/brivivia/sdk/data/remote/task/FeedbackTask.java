/*
 * Sends command 807 with contact details and feedback content, and marks itself successful on any
 * 807 reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackTask extends JsonResponseHandler {

    public FeedbackTask request(String contact, String content) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 807);
        paramMap.put("contact", contact);
        paramMap.put("content", content);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // The reply body is not inspected, so an empty 807 reply still counts as success.
        if (command == 807) {
            setSuccess(true);
        }
        return true;
    }

    /**
     * Overrides only the base URL; timeouts and retries keep the BaseRequestPackage defaults.
     */
    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
