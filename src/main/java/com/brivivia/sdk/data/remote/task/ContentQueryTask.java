package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches a content string with command 1001; the raw body is stored unparsed.
 */
public class ContentQueryTask extends JsonResponseHandler {

    public String content;

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Only code 1001 with a non-empty body sets success; other replies leave content null.
        if (errorCode == 1001 && !TextUtils.isEmpty(errorMessage)) {
            setContent(errorMessage);
            setSuccess(true);
        }
        return true;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ContentQueryTask requestContent() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> reqPay = new HashMap<>();
        reqPay.put("cmd", 1001);
        params.add(reqPay);

        send(new ContentRequest(), params);
        return this;
    }

    public static class ContentRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
