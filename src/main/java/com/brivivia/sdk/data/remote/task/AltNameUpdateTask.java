/*
 * Sends command 131 with a new alt name and the id to update to the union base URL, and marks
 * itself successful on any 131 reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class AltNameUpdateTask extends JsonResponseHandler {
    public AltNameUpdateTask request(String updateAltId, String newAltName) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 131);
        paramMap.put("new_altname", newAltName);
        paramMap.put("update_altid", updateAltId);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // The reply body is not read, so even an empty 131 reply counts as success.
        if (command == 131) {
            setSuccess(true);
        }
        return true;
    }

    /**
     * Supplies only the base URL; timeouts and retries stay at the BaseRequestPackage defaults.
     */
    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
