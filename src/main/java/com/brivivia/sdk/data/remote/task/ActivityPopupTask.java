/*
 * Requests the activity popup (command 815) from the union host as a one-entry batch and keeps the
 * parsed ActivityPopup on the task for getActivityPopup.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.data.remote.ApiCmd;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityPopupTask extends JsonResponseHandler {
    public ActivityPopup activityPopup;

    public ActivityPopup getActivityPopup() {
        return activityPopup;
    }

    /**
     * Returns this so the call can be chained; activityPopup is filled only once onSuccessData
     * receives the 815 reply.
     */
    public ActivityPopupTask requestActivityPopup() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", ApiCmd.ACTIVITY_POPUP);
        params.add(paramsMap);
        send(new BaseRequestPackage() {
            @Override
            public String getBaseUrl() {
                return ApiEnvironment.getUnionBaseUrl();
            }
        }, params);
        return this;
    }

    @Override
    public boolean onSuccessData(int cmd, String message, String msg) {
        // A reply with an empty body leaves activityPopup null and success unset, although the
        // method still returns true.
        if (cmd == ApiCmd.ACTIVITY_POPUP && !TextUtils.isEmpty(message)) {
            setActivityPopup(ActivityPopup.fromJson(message));
            setSuccess(true);
        }
        return true;
    }

    public void setActivityPopup(ActivityPopup activityPopup) {
        this.activityPopup = activityPopup;
    }
}
