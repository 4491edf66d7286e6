/*
 * Creates a payment order under command 201 and exposes the fields the server returns for it.
 * createOrder copies the caller's order details into one request map, replacing null strings with
 * empty ones, and sends it to the union base URL. onSuccessData later parses the JSON reply into
 * the public fields through the setters, and the getters read them back. The reply fields only
 * describe the new order once setSuccess(true) has been reached for command 201.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderTask2 extends JsonResponseHandler {

    /**
     * Filled from the reply's money value through optInt, unlike the double amount that
     * createOrder sends.
     */
    public int money;

    public String url;

    public String orderId; // 交易订单号

    public int payType;

    public String channelOrderId;

    public String payData;

    public String respPayType;

    public String type;

    public String useCase;

    public int zeroPayment;

    /**
     * Returns this for chaining; none of the order fields change until a 201 reply has been
     * handled.
     */
    public PayOrderTask2 createOrder(String accountId, long appId, int platform,
                                     int channelId, double money, String extrasParams, String serverId, String roleId,
                                     String roleName, String marked, String productCode, String altId, String altAppId,
                                     String reserved, String userId, String serverName, String role, int useSubsidy) {
        ArrayList<HashMap<String, Object>> postData = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // The same null-to-empty treatment is applied to every string argument below, so none of
        // these keys maps to null; numeric arguments go in unchanged.
        map.put("cmd", 201);
        // 帐号ID
        String tempValue = (accountId == null) ? "" : accountId;
        map.put("username", tempValue);
        // appid
        map.put("appid", appId);
        // 渠道id
        map.put("target", channelId);
        // 付款平台
        map.put("paytype", platform);
        // 金额
        map.put("money", money);
        // 商户订单号
        tempValue = (extrasParams == null) ? "" : extrasParams;
        map.put("apporderid", tempValue);
        // 区服id
        tempValue = (serverId == null) ? "" : serverId;
        map.put("serverid", tempValue);
        // 角色id（游戏接入ID）
        tempValue = (roleId == null) ? "" : roleId;
        map.put("role", tempValue);
        // 角色名称（游戏接入名称）
        tempValue = (roleName == null) ? "" : roleName;
        map.put("rolename", tempValue);
        // 描述
        tempValue = (reserved == null) ? "" : reserved;
        map.put("ext", tempValue);
        // 优惠券ID
        tempValue = (marked == null) ? "" : marked;
        map.put("coupon", tempValue);
        // 商品ID
        tempValue = (productCode == null) ? "" : productCode;
        map.put("goodsid", tempValue);
        // 游戏用户ID
        if (!TextUtils.isEmpty(altId)) {
            tempValue = (altId == null) ? "" : altId;
            map.put("altid", tempValue);
        }
        // 游戏APPID
        tempValue = (altAppId == null) ? "" : altAppId;
        map.put("altappid", tempValue);
        // 用户ID
        tempValue = (userId == null) ? "" : userId;
        map.put("userid", tempValue);
        // 服务器名称
        tempValue = (serverName == null) ? "" : serverName;
        map.put("servername", tempValue);
        // 角色等级
        tempValue = (role == null) ? "" : role;
        // The role argument is sent as rolelevel; the role key already carries roleId.
        map.put("rolelevel", tempValue);
        // 使用补贴余额
        map.put("use_subsidy", useSubsidy);
        postData.add(map);
        send(new PayOrderRequest(), postData);
        return this;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setZeroPayment(int zeroPayment) {
        this.zeroPayment = zeroPayment;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public String getChannelOrderId() {
        return this.channelOrderId;
    }

    public int getZeroPayment() {
        return this.zeroPayment;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPayData() {
        return this.payData;
    }

    public int getPayType() {
        return this.payType;
    }

    public String getRespPayType(){
        return respPayType;
    }

    public String getUseCase() {
        return useCase;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public int getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public void setRespPayType(String respPayType) {
        this.respPayType = respPayType;
    }

    public void setUseCase(String useCase) {
        this.useCase = useCase;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean onSuccessData(int cmd, String responseInfo, String errorMsg) {
        // A null or empty body skips parsing, so every field keeps its previous value and success
        // stays unset.
        if (cmd == 201 && !TextUtils.isEmpty(responseInfo)) {
            JSONObject object;
            try {
                // Only this constructor can throw, because the opt getters below never do, so the
                // fields are either all replaced or, on malformed JSON, all left untouched.
                object = new JSONObject(responseInfo);

                // Missing keys are not errors: optString gives an empty string and optInt gives 0,
                // so a reply without zero_payment still yields zeroPayment 0 and success true.
                setOrderId(object.optString("orderid"));
                setPayType(object.optInt("paytype"));
                setChannelOrderId(object.optString("channelorderid"));
                setPayData(object.optString("paydata"));
                setZeroPayment(object.optInt("zero_payment"));
                setMoney(object.optInt("money"));
                setRespPayType(object.optString("resp_pay_type"));
                setUrl(object.optString("url"));
                setType(object.optString("type"));
                setUseCase(object.optString("usecase"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // true is returned for every command, whether or not it was parsed.
        return true;
    }

    public static class PayOrderRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }

    }
}
