package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.AntiAddictionInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Submits an alternate id with command 1101; the reply is parsed into anti-addiction info.
 */
public class AltIdTask extends JsonResponseHandler {

    public AntiAddictionInfo altInfo;

    public AltIdTask requestAltId(String username, String altid) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> inputRealnameInfo = new HashMap<>();
        inputRealnameInfo.put("cmd", 1101);
        inputRealnameInfo.put("username", username);
        inputRealnameInfo.put("altid", altid);
        params.add(inputRealnameInfo);

        send(new AltIdRequest(), params);
        return this;
    }

    public AntiAddictionInfo getAltInfo() {
        return altInfo;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // Code 1101 with a body sets success even when parse returns null; check getAltInfo before
        // use.
        if (errorCode == 1101 && !TextUtils.isEmpty(errorMessage)) {
            setAltInfo(AntiAddictionInfo.parse(errorMessage));
            setSuccess(true);
        }
        return true;
    }

    public void setAltInfo(AntiAddictionInfo altInfo) {
        this.altInfo = altInfo;
    }

    public static class AltIdRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
