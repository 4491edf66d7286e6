/*
 * Loads three lists of entrance entries (services, welfare and tool box) from one JSON reply under
 * command 129. request adds an acttime field only when AppSettingPreferences holds a positive
 * stored time, then sends to the union base URL. onSuccessData fills the three lists in that order
 * before marking success.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ServerEntranceTask extends JsonResponseHandler {

    public List<ServerEntranceInfo> services;

    public List<ServerEntranceInfo> welfare;

    public List<ServerEntranceInfo> toolBox;

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // A null or empty body leaves all three lists as they were.
        if (cmd == 129 && !TextUtils.isEmpty(responseInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(responseInfo);
                // Each list is parsed from a string field of the reply; a missing key hands
                // parseList an empty string.
                setServices(ServerEntranceInfo.parseList(jsonObject.optString("services_list")));
                // 福利
                setWelfare(ServerEntranceInfo.parseList(jsonObject.optString("welfare_list")));
                // 工具箱
                setToolBox(ServerEntranceInfo.parseList(jsonObject.optString("tool_box_list")));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setServices(List<ServerEntranceInfo> services) {
        this.services = services;
    }

    public void setWelfare(List<ServerEntranceInfo> welfare) {
        this.welfare = welfare;
    }

    public List<ServerEntranceInfo> getToolBox() {
        return toolBox;
    }

    public List<ServerEntranceInfo> getServices() {
        return this.services;
    }

    public List<ServerEntranceInfo> getWelfare() {
        return this.welfare;
    }

    public ServerEntranceTask request() {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 129);

        long sdkGameHdRedDotLastTime = AppSettingPreferences.getInstance().getSdkGameHdRedDotLastTime();
        // A stored value of 0 or below omits acttime, so such a request carries only cmd.
        if (sdkGameHdRedDotLastTime > 0) {
            map.put("acttime", sdkGameHdRedDotLastTime);
        }
        postData.add(map);

        send(new ServerEntranceRequest(), postData);
        return this;
    }

    public void setToolBox(List<ServerEntranceInfo> toolBox) {
        this.toolBox = toolBox;
    }

    public static class ServerEntranceRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
