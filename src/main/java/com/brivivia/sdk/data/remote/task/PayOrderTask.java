package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequestPackage;
import com.brivivia.sdk.common.base.JsonResponseHandler;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Creates a payment order with command 203; the reply fills money, coin, blackCoin and orderId.
 */
public class PayOrderTask extends JsonResponseHandler {

    /**
     * money is an int from the reply, although the request sends price as a double under the same
     * key.
     */
    public int money;
    public double coin;
    public double blackCoin;
    public String orderId;

    public PayOrderTask requestPayOrder(int paytype, String username, String token, long appid, int target,
                                        double price, double amount, String apporderid, String serverid,
                                        String roleid, String rolename, String coupon, String ext,
                                        String userid, String servername, String rolelevel, int useSubsidy) {

        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> reqPay = new HashMap<>();

        reqPay.put("cmd", 203);
        reqPay.put("paytype", paytype);
        reqPay.put("username", username);
        reqPay.put("token", RSAUtil.getRASEncrypt(token));
        reqPay.put("appid", appid);
        reqPay.put("target", target);
        // The "money" key carries price and "coin" carries amount; the server keys differ from the
        // parameter names.
        reqPay.put("money", price);
        reqPay.put("coin", amount);
        reqPay.put("apporderid", apporderid);
        reqPay.put("serverid", serverid);
        reqPay.put("role", roleid);
        reqPay.put("rolename", rolename);
        reqPay.put("coupon", coupon);
        reqPay.put("ext", ext);
        // Null userid, servername and rolelevel are sent as empty strings; other string arguments
        // are put as given, even when null.
        reqPay.put("userid", userid == null ? "" : userid);
        reqPay.put("servername", servername == null ? "" : servername);
        reqPay.put("rolelevel", rolelevel == null ? "" : rolelevel);
        reqPay.put("use_subsidy", useSubsidy);
        params.add(reqPay);

        send(new PayOrderRequest(), params);
        return this;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getMoney() {
        return money;
    }

    public double getBlackCoin() {
        return blackCoin;
    }

    public double getCoin() {
        return coin;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public boolean onSuccessData(int errorCode, String errorMessage, String message) {
        // optDouble yields NaN and optInt yields 0 for missing fields, and success is still set;
        // check orderId before using the order.
        if (errorCode == 203 && !TextUtils.isEmpty(errorMessage)) {
            try {
                JSONObject dataJS = new JSONObject(errorMessage);
                setCoin(dataJS.optDouble("coin"));
                setBlackCoin(dataJS.optDouble("blackcoin"));
                setOrderId(dataJS.optString("orderid"));
                setMoney(dataJS.optInt("money"));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setBlackCoin(double blackCoin) {
        this.blackCoin = blackCoin;
    }

    public static class PayOrderRequest extends BaseRequestPackage {

        @Override
        public String getBaseUrl() {
            return ApiEnvironment.getUnionBaseUrl();
        }
    }
}
