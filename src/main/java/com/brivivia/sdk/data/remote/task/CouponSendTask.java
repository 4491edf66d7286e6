/*
 * Sends command 304 with a coupon and a receiver to the union base URL, and marks itself
 * successful on any 304 reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponSendTask extends JsonResponseHandler {

    public CouponSendTask request(String coupon, String receiver) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 304);
        paramMap.put("coupon", coupon);
        paramMap.put("receiver", receiver);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // Success does not depend on the reply body; an empty data string still sets the flag.
        if (command == 304) {
            setSuccess(true);
        }
        return true;
    }

    /**
     * Overrides only the base URL, so other request settings come from BaseRequestPackage.
     */
    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
