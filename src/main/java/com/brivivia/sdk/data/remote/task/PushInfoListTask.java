/*
 * Fetches a list of PushInfo entries with command 1001, which takes no parameters, and stores the
 * parsed list for getPushInfos. Success is flagged only when the 1001 reply has a non-empty body;
 * otherwise pushInfos keeps its previous value, which is null before any reply.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushInfoListTask extends JsonResponseHandler {

    public List<PushInfo> pushInfos;

    public List<PushInfo> getPushInfos() {
        return pushInfos;
    }

    public void setPushInfos(List<PushInfo> pushInfos) {
        this.pushInfos = pushInfos;
    }

    public PushInfoListTask request() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 1001);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        if (command == 1001 && !TextUtils.isEmpty(data)) {
            // PushInfo.parseList decides how the body maps to entries, and the task keeps the
            // returned list as it is.
            setPushInfos(PushInfo.parseList(data));
            setSuccess(true);
        }
        return true;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
