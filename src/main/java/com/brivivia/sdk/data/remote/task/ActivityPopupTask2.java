/*
 * Requests a popup configuration from the union base URL and keeps the parsed ActivityPopup for
 * the caller. requestPopup sends command 802 alone. requestByType sends 802 followed by 815 with a
 * type in one batch. Both record the login state at request time in loggedIn. onSuccessData
 * compares that snapshot with the current state before it accepts an 802 reply, and it accepts any
 * non-empty 815 reply. The nested provider sets connection and data timeouts and a retry count for
 * these requests.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityPopupTask2 extends JsonResponseHandler {
    /**
     * Holds the parsed reply that was applied last; it is null until a reply is accepted.
     */
    public ActivityPopup activityPopup;

    /**
     * Login state captured when a request is built; onSuccessData uses it to drop an 802 reply if
     * the user logged in or out in the meantime.
     */
    public boolean loggedIn = false;

    public ActivityPopup getActivityPopup() {
        return activityPopup;
    }

    public void setActivityPopup(ActivityPopup activityPopup) {
        this.activityPopup = activityPopup;
    }

    public ActivityPopupTask2 requestPopup() {
        loggedIn = UserManager.isLoggedIn();
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();

        // 配置
        HashMap<String, Object> paramConfig = new HashMap<String, Object>();
        paramConfig.put("cmd", 802);
        // The username is added only for a logged-in user with a non-empty name, so an anonymous
        // request carries just the command.
        if (loggedIn && !TextUtils.isEmpty(UserManager.getUserName())) {
            paramConfig.put("username", UserManager.getUserName());
        }
        params.add(paramConfig);
        send(new TimeoutBaseUrlProvider(), params);
        return this;
    }

    public ActivityPopupTask2 requestByType(int type) {
        loggedIn = UserManager.isLoggedIn();
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        // 配置
        HashMap<String, Object> paramConfig = new HashMap<String, Object>();
        paramConfig.put("cmd", 802);
        if (loggedIn && !TextUtils.isEmpty(UserManager.getUserName())) {
            paramConfig.put("username", UserManager.getUserName());
        }
        params.add(paramConfig);
        // 请求活动
        HashMap<String, Object> paramActivity = new HashMap<String, Object>();
        paramActivity.put("cmd", 815);
        paramActivity.put("type", type);
        params.add(paramActivity);
        send(new TimeoutBaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        if (command == 802 && !TextUtils.isEmpty(data)) {
            // If the login state changed since the request, the reply is ignored and activityPopup
            // and the success flag stay as they were.
            if (UserManager.isLoggedIn() == loggedIn) {
                // 解析配置
                setActivityPopup(SdkUtil.parseConfigSafely(this, data));
                // The config reply marks the request successful, so requestPopup() (802 alone)
                // succeeds.
                setSuccess(true);
            }
        } else if (command == 815 && !TextUtils.isEmpty(data)) {
            // With requestByType both the 802 and 815 replies set activityPopup, so the reply
            // handled last wins.
            setActivityPopup(ActivityPopup.fromJson(data));
            setSuccess(true);
        }
        return true;
    }

    /**
     * Overrides the base URL, sets both timeouts to 10 and sets the retry count to 3, in whatever
     * units BaseRequestPackage applies.
     */
    public static class TimeoutBaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }

        @Override
        public int getConnTimeOut() {
            return 10;
        }

        @Override
        public int getDataTimeOut() {
            return 10;
        }

        @Override
        public int getRetryTimes() {
            return 3;
        }
    }
}
