/*
 * Sends one error report per call as a form-encoded POST to the union base URL. reportError builds
 * a single map, appends its fixed command to commandIds and passes the map to send with an
 * ErrorLogRequest, whose overrides move the parameters into the request body.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reports an error log under command 901. Only this handler returns false from onSuccessData.
 */
public class ErrorLogTask extends JsonResponseHandler {
    /**
     * Gains one entry, always 901, on every reportError call and is never cleared here, so three
     * reports leave [901, 901, 901].
     */
    public ArrayList<Integer> commandIds = new ArrayList<>();

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        if (cmd == 901) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    public ErrorLogTask reportError(int cmd, String appId, String errorLog) throws Exception {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 901);
        // The caller's cmd argument travels as the id field, while the map's own cmd stays fixed
        // at 901.
        map.put("id", cmd);
        map.put("dataid", appId);
        map.put("errorlog", errorLog);
        postData.add(map);

        commandIds.add((Integer) map.get("cmd"));

        send(new ErrorLogRequest(), postData);
        return this;
    }

    public static class ErrorLogRequest extends BaseRequestPackage {

        public MediaType mediaType;

        public ErrorLogRequest() {
            mediaType = MediaType.parse("application/x-www-form-urlencoded");
        }

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }

        @Override
        public int getRequestType() {
            return 2;
        }

        @Override
        public RequestBody getPostRequestBody() {
            // Reuses the encoded parameter string as the body, so the key=value pairs travel in
            // the POST payload under the form-urlencoded type set in the constructor.
            return RequestBody.create(mediaType, getGetRequestParams());
        }

        @Override
        public String getRequestUrl() {
            // Returns the base URL with nothing appended, because the parameters are already in
            // the body.
            return getBaseUrl();
        }
    }
}
