/*
 * Requests VIP info (command 803) as a one-entry batch to the union host and keeps the parsed
 * VipInfo for getVipInfo.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches VIP info; the parsed result is set from the onSuccessData callback.
 */
public class VipInfoTask extends JsonResponseHandler {

    public VipInfo vipInfo;

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public VipInfoTask requestVipInfo() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> vipInfoParams = new HashMap<>();
        vipInfoParams.put("cmd", ApiCmd.VIP_INFO);
        params.add(vipInfoParams);
        send(new VipInfoRequest(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        // A reply with an empty body leaves vipInfo null and success unset.
        if (cmd == ApiCmd.VIP_INFO && !TextUtils.isEmpty(message)) {
            setVipInfo(VipInfo.fromJson(message));
            setSuccess(true);
        }
        return true;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public static class VipInfoRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
