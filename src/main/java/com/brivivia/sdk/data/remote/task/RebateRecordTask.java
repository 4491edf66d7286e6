/*
 * Submits a rebate application (command 704) for one order, with the role details, remark, optype,
 * a token under "id" and an optional step id. Any 704 reply marks success, whatever its body.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class RebateRecordTask extends JsonResponseHandler {

    public static final int OPTYPE_FIRST = 0;
    public static final int OPTYPE_SECOND = 1;

    /**
     * rebateRecordInfo must not be null, because every role field is read from it directly.
     */
    public RebateRecordTask submitRebateRecord(String orderId, RebateInfo rebateRecordInfo, int optype, String token) {
        ArrayList<HashMap<String, Object>> submitParams = new ArrayList<>();
        HashMap<String, Object> submitRecordParams = new HashMap<>();
        submitRecordParams.put("cmd", ApiCmd.REBATE_RECORD_SUBMIT);
        submitRecordParams.put("orderid", orderId);
        submitRecordParams.put("servername", rebateRecordInfo.getServerName());
        submitRecordParams.put("role", rebateRecordInfo.getRoleId());
        submitRecordParams.put("rolename", rebateRecordInfo.getRoleName());
        submitRecordParams.put("remark", rebateRecordInfo.getRemark());
        submitRecordParams.put("optype", optype);
        submitRecordParams.put("id", token);
        // stepid is sent only when step info exists and its id is non-empty; for example, null
        // step info or an empty id leaves the key out.
        if (rebateRecordInfo.getStepInfo() != null && !TextUtils.isEmpty(rebateRecordInfo.getStepInfo().getStepId())) {
            submitRecordParams.put("stepid", rebateRecordInfo.getStepInfo().getStepId());
        }
        submitParams.add(submitRecordParams);
        send(new RebateRecordRequest(), submitParams);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        // The reply body is not read; the cmd match alone decides success.
        if (cmd == ApiCmd.REBATE_RECORD_SUBMIT) {
            setSuccess(true);
        }
        return true;
    }

    public static class RebateRecordRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }


}
