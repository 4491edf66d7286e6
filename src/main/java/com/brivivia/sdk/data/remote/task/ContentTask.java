/*
 * Submits a piece of text under command 808 to the union base URL and marks the task successful
 * once a reply for that command is handled; the reply body itself is never read or stored.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentTask extends JsonResponseHandler {

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // Other commands are ignored, yet true is still returned for them.
        if (cmd == 808) {
            setSuccess(true);
        }
        return true;
    }

    public ContentTask submitContent(String content) {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 808);
        map.put("content", content);
        postData.add(map);

        send(new ContentRequest(), postData);
        return this;
    }

    public static class ContentRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }

}
