/*
 * Requests configuration under command 810, passing the channel id and the first-load flag, and
 * stores the reply body unparsed in config.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * sdk配置
 */
public class SdkConfigTask extends JsonResponseHandler {

    /**
     * Holds the raw response text exactly as received; getConfig returns it without any parsing.
     */
    public String config;

    public SdkConfigTask requestConfig(String statischannelid, int isFirstLoadSdkConfig) {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 810);
        map.put("statischannelid", statischannelid);
        // The flag is sent as the given int with no range check.
        map.put("isfirstloadsdkconfig", isFirstLoadSdkConfig);
        postData.add(map);

        send(new SdkConfigRequest(), postData);
        return this;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getConfig() {
        return this.config;
    }

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // No emptiness check guards this branch, so a null or empty body is stored as is and
        // success is still set.
        if (cmd == 810) {
            setConfig(responseInfo);
            setSuccess(true);
        }

        return true;
    }

    public static class SdkConfigRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
