package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends command 256 to bind a goods id to an order; no reply handling is overridden, so base
 * behaviour applies.
 */
public class GoodsOrderTask extends JsonResponseHandler {

    public GoodsOrderTask requestGoodsOrder(String orderid, String goodsid) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();

        HashMap<String, Object> reqGoodsOrder = new HashMap<>();
        reqGoodsOrder.put("cmd", 256);
        reqGoodsOrder.put("orderid", orderid);
        reqGoodsOrder.put("goodsid", goodsid);
        params.add(reqGoodsOrder);

        send(new GoodsOrderRequest(), params);
        return this;
    }

    public static class GoodsOrderRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
