/*
 * Requests a list of RedPointInfo entries with command 801 and stores the parsed list. Two
 * builders send the same command. request takes numeric times and a module id list. requestByTimes
 * takes string times and sends only stime, ptime and paytime. A non-empty 801 reply from either
 * builder is parsed by RedPointInfo.parseList and flags success.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPointTask extends JsonResponseHandler {
    public List<RedPointInfo> redPoints;

    public List<RedPointInfo> getRedPoints() {
        return redPoints;
    }

    public void setRedPoints(List<RedPointInfo> redPoints) {
        this.redPoints = redPoints;
    }

    public RedPointTask request(String modIds, long stime, long ctime, long acttime, long gifttime, long ptime, String paytime) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 801);
        paramMap.put("modidlist", modIds);
        // The larger of stime and ptime is sent as both; for stime 100 and ptime 250 the map gets
        // stime 250 and ptime 250, so the passed ptime matters only when it is larger.
        stime = stime > ptime ? stime : ptime;
        paramMap.put("stime", stime);
        paramMap.put("ptime", stime);
        paramMap.put("ctime", ctime);
        paramMap.put("acttime", acttime);
        paramMap.put("gifttime", gifttime);
        // paytime stays a string even in this numeric overload.
        paramMap.put("paytime", paytime);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    /**
     * No ctime, acttime or gifttime keys are sent, and the times go out exactly as given with no
     * maximum applied.
     */
    public RedPointTask requestByTimes(String modIds, String stime, String ptime, String paytime) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 801);
        paramMap.put("modidlist", modIds);
        paramMap.put("stime", stime);
        paramMap.put("ptime", ptime);
        paramMap.put("paytime", paytime);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    @Override
    public boolean onSuccessData(int command, String data, String message) {
        if (command == 801 && !TextUtils.isEmpty(data)) {
            setRedPoints(RedPointInfo.parseList(data));
            setSuccess(true);
        }
        return true;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
