/*
 * Fetches the current user's profile with command 117 and stores the UserInfo parsed from the
 * reply. request reads the username and token from UserManager at the moment it is called and puts
 * them in the map, so a later login change does not alter a request already built.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoTask extends JsonResponseHandler {

    public UserInfo userInfo;

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // An empty 117 reply, or any other command, leaves userInfo and the flag untouched and
        // returns true.
        if (command == 117 && !TextUtils.isEmpty(data)) {
            try {
                // Any exception from fromJson6 clears success and returns false; a non-empty reply
                // that parses without error sets success.
                setUserInfo(UserInfo.fromJson6(data));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }

        }
        return true;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserInfoTask request() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 117);
        paramMap.put("username", UserManager.getUserName());
        paramMap.put("token", RSAUtil.getRASEncrypt(UserManager.getUserToken()));
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Overrides only the base URL, leaving timeouts and retries at the BaseRequestPackage
     * defaults.
     */
    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
