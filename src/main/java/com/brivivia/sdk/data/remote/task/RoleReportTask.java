/*
 * Reports a role's user, server and level fields with command 10902 and flags success on any 10902
 * reply.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class RoleReportTask extends JsonResponseHandler {

    public RoleReportTask request(String userId, String userName, String role, String roleName, String serverId, String serverName,
                                  String roleLevel) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 10902);
        // Each null argument becomes an empty string, so all seven keys are present in every
        // request.
        paramMap.put("userid", userId == null ? "" : userId);
        paramMap.put("username", userName == null ? "" : userName);
        paramMap.put("role", role == null ? "" : role);
        paramMap.put("rolename", roleName == null ? "" : roleName);
        paramMap.put("serverid", serverId == null ? "" : serverId);
        paramMap.put("servername", serverName == null ? "" : serverName);
        paramMap.put("rolelevel", roleLevel == null ? "" : roleLevel);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // The reply body is not read, so an empty 10902 reply also counts.
        if (command == 10902) { // 开启返回成功标志
            setSuccess(true);
        }
        return true;
    }

    /**
     * Overrides only the base URL; other request settings come from BaseRequestPackage.
     */
    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
