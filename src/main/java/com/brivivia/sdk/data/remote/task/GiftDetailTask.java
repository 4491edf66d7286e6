/*
 * Fetches one gift by id with command 602 and stores the parsed GiftInfo. requestGift builds and
 * sends the request. onSuccessData parses a non-empty 602 reply and flags success, and callers
 * then read the result through getGiftInfo.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftDetailTask extends JsonResponseHandler {
    public GiftInfo giftInfo;


    @Override
    public boolean onSuccessData(int command, String data, String message) {
        // An empty reply leaves giftInfo at its earlier value, null before any reply, and leaves
        // the success flag unset.
        if (command == 602 && !TextUtils.isEmpty(data)) {
            setGiftInfo(GiftInfo.parse(data));
            setSuccess(true);
        }
        return true;
    }

    public GiftDetailTask requestGift(String giftId) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
        HashMap paramMap = new HashMap<String, Object>();
        paramMap.put("cmd", 602);
        // Concatenating with an empty string turns the id into text, so a null id is sent as the
        // string "null".
        paramMap.put("giftid", "" + giftId);
        params.add(paramMap);
        send(new BaseUrlProvider(), params);
        return this;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public static class BaseUrlProvider extends BaseRequestPackage {
        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
