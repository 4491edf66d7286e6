/*
 * Sends command 307 with no other parameters and flags success when the 307 reply has a non-empty
 * body.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticeAckTask extends JsonResponseHandler {

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // This branch returns false, while every other path returns true; an empty 307 reply takes
        // the true path without setting success.
        if (command == 307 && !TextUtils.isEmpty(data)) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    public NoticeAckTask request() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 307);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
