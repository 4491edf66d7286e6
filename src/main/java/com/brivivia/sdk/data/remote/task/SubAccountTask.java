/*
 * Renames the sub-account (command 122) to the given nickname and keeps the SubAccountInfo parsed
 * from the reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class SubAccountTask extends JsonResponseHandler {

    public SubAccountInfo subAccountInfo;

    public SubAccountInfo getSubAccountInfo() {
        return subAccountInfo;
    }

    public SubAccountTask updateNickname(String nickname) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> subAccountParams = new HashMap<>();
        subAccountParams.put("cmd", ApiCmd.SUB_ACCOUNT_NICKNAME);
        subAccountParams.put("nickname", nickname);
        params.add(subAccountParams);
        send(new SubAccountRequest(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        if (cmd == ApiCmd.SUB_ACCOUNT_NICKNAME) {
            // Unlike the other handlers here, this branch has no empty-body check, so parseObject
            // runs on any 122 reply and success is set after it returns.
            setSubAccountInfo(SubAccountInfo.parseObject(message));
            setSuccess(true);
        }
        return true;
    }

    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }

    public static class SubAccountRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
