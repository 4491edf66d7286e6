/*
 * Queries a state record from a start time under command 502 and keeps the parsed SysMsgStateInfo
 * for getSysMsgState.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class SysMsgStateTask extends JsonResponseHandler {

    public SysMsgStateInfo sysMsgState;

    public SysMsgStateTask queryState(long startTime) {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 502);
        // The start time is sent as a long under stime with no check, so 0 or a negative value
        // goes out unchanged.
        map.put("stime", startTime);
        postData.add(map);

        send(new SysMsgStateRequest(), postData);
        return this;
    }

    public SysMsgStateInfo getSysMsgState() {
        return sysMsgState;
    }

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // Null or empty bodies are skipped and the previous state is kept; for any non-empty body,
        // success is set whatever parseObject returns.
        if (cmd == 502 && !TextUtils.isEmpty(responseInfo)) {
            setSysMsgState(SysMsgStateInfo.parseObject(responseInfo));
            setSuccess(true);
        }
        return true;
    }

    public void setSysMsgState(SysMsgStateInfo sysMsgState) {
        this.sysMsgState = sysMsgState;
    }


    public static class SysMsgStateRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
