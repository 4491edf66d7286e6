/*
 * Sends two requests in a single batch to the union host: rebate intro (805) first, then the
 * string list (701). The 805 reply is written into the shared SdkGlobalConfig, not onto the task.
 * The 701 reply is parsed into stringList and is the only reply that sets success, so the task can
 * succeed even when the intro reply was empty.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigTask extends JsonResponseHandler {

    public List<String> stringList;

    public List<String> getStringList() {
        return stringList;
    }

    public ConfigTask requestConfig() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> rebateIntroParams = new HashMap<>();
        rebateIntroParams.put("cmd", ApiCmd.REBATE_INTRO);
        params.add(rebateIntroParams);

        HashMap<String, Object> stringListParams = new HashMap<>();
        stringListParams.put("cmd", ApiCmd.STRING_LIST);
        params.add(stringListParams);

        send(new ConfigRequest(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        if (cmd == ApiCmd.REBATE_INTRO && !TextUtils.isEmpty(message)) {
            // The intro is stored in SdkGlobalConfig and does not set success.
            SdkGlobalConfig.getInstance().setRebateIntroInfo(RebateIntroInfo.parse(message));
        } else if (cmd == ApiCmd.STRING_LIST && !TextUtils.isEmpty(message)) {
            // The body is parsed as a PageResult of String, and only its list is kept;
            // getStringList returns null until this runs.
            setStringList(PageResult.parse(message, String.class).getList());
            setSuccess(true);
        }
        return true;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public static class ConfigRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
