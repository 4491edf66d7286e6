/*
 * Fetches a single text value under command 812 and keeps it in fanliText, where getFanliText can
 * read it after the reply is handled.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FanliTextTask extends JsonResponseHandler {

    public String fanliText;

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        if (cmd == 812) {
            JSONObject object;
            try {
                // Only a body that is not valid JSON throws here; in that case success stays unset
                // and fanliText keeps its earlier value.
                object = new JSONObject(responseInfo);
                // optString returns an empty string when the fanlitxt key is absent, so success
                // can be set while the stored text is empty.
                setFanliText(object.optString("fanlitxt"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    public void setFanliText(String string) {
        fanliText = string;
    }

    public String getFanliText() {
        return fanliText;
    }

    public FanliTextTask request() {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 812);
        postData.add(map);

        send(new FanliTextRequest(), postData);
        return this;
    }

    public static class FanliTextRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }

    }
}
