/*
 * Looks up a sub-account by altId under command 121 and keeps the parsed SubAccountInfo for
 * getSubAccount.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class SubAccountTask2 extends JsonResponseHandler {

    public SubAccountInfo subAccount;

    public SubAccountTask2 querySubAccount(String altId) {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 121);
        // altId is put in as given, so a null argument maps altid to null in the request.
        map.put("altid", altId);
        postData.add(map);

        send(new SubAccountRequest(), postData);
        return this;
    }

    public SubAccountInfo getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(SubAccountInfo subAccount) {
        this.subAccount = subAccount;
    }

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // No emptiness test guards this branch, so a null or empty body goes straight to
        // parseObject, and success is set whatever that call returns.
        if (cmd == 121) {
            setSubAccount(SubAccountInfo.parseObject(responseInfo));
            setSuccess(true);
        }
        return true;
    }

    public static class SubAccountRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
