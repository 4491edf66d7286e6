package com.brivivia.sdk.common.pay.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付渠道开关（cmd 208 的 data 列表）：paytype 为渠道（PayManager.PayCode），state 为 1 时可用。
 */
public class PayTypeInfo {
    @SerializedName("paytype")
    private int payType;
    @SerializedName("state")
    private int state;
    @SerializedName("name")
    private String name;

    /**
     * 空串或格式错误返回空列表（即全部渠道不可用）。
     */
    public static List<PayTypeInfo> parseList(String json) {
        List<PayTypeInfo> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<PayTypeInfo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<PayTypeInfo>();
    }

    public int getPayType() {
        return payType;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
