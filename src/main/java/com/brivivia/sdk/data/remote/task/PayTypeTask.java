package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import com.brivivia.sdk.common.pay.utils.PayConfig;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取支付类型列表
 */
public class PayTypeTask extends JsonResponseHandler {

    /**
     * Loads pay types from command 208 data and stores them globally in PayManager.
     */
    @Override
    public boolean onDataResponse(int cmd, String data, String message, JSONObject responseObject) {
        if (cmd == 208 && !TextUtils.isEmpty(data)) {
            try {
                PayManager.setPayTypes(PayTypeInfo.parseList(data));
                // A bad pay config is only logged, so the types still count as a success; only a
                // failure to parse the list fails the task.
                try {
                    // The config is parsed from the whole response object, not from the data
                    // field.
                    PayConfig payConfig = PayConfig.parse(responseObject.toString());
                    PayManager.setPayConfig(payConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                setMessage(message);
                return false;
            }
        }
        return true;
    }

    public PayTypeTask requestPayType() {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> reqPay = new HashMap<>();
        reqPay.put("cmd", 208);
        params.add(reqPay);

        send(new PayTypeRequest(), params);
        return this;
    }

    public static class PayTypeRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
