/*
 * Holds payment feature switches that Gson parses from a JSON string, each field mapped to the key
 * in its @SerializedName annotation. The getters and setters only read and write those fields, and
 * most values are 0/1 integer flags rather than booleans.
 */
package com.brivivia.sdk.common.pay.utils;

import com.brivivia.framework.debug.LogUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 支付配置
 */

public class PayConfig {

    @SerializedName("coinstate")
    public int coinState;//0:关闭(默认) 1:开启

    @SerializedName("welfarecoin_state")
    public int welfareCoinState;//1：开启，0：关闭

    @SerializedName("show_welfarecoin_pay")
    public int showWelfareCoinPay =-1;// 通用福利币支付开关 1:开启 0:关闭 -1:不使用

    @SerializedName("blackcoin_state")
    public int blackCoinState;//1：开启，0：关闭

    @SerializedName("show_blackcoin_exchange")
    public int showBlackCoinExchange; //1：显示，0：不显示，默认不显示

    @SerializedName("support_dianquan")
    public int supportDianquan = 0; //0 不支持 1支持
    @SerializedName("support_alipay_qr")
    public int supportAlipayQr = 1;  //支付宝扫码 0 不支持 1支持
    @SerializedName("support_wxpay_qr")
    public int supportWxPayQr = 1;   //微信扫码 0 不支持 1支持

    @SerializedName("support_douyin_pay")
    public int supportDouyinPay ;   //抖音支付
    @SerializedName("douyin_pay_label")
    public String douyinPayLabel ; //抖音文案


    public static PayConfig parse(String configStr) {
        // A new Gson is created on each call. Gson returns null for a null or empty string and
        // throws JsonSyntaxException on malformed JSON, so callers see either outcome.
        return new Gson().fromJson(configStr, PayConfig.class);
    }

    public int getCoinState() {
        return coinState;
    }

    public int getBlackCoinState() {
        return blackCoinState;
    }

    public int getWelfareCoinState() {
        return welfareCoinState;
    }

    public void setCoinState(int coinState) {
        this.coinState = coinState;
    }

    public void setBlackCoinState(int blackCoinState) {
        this.blackCoinState = blackCoinState;
    }

    public void setWelfareCoinState(int welfareCoinState) {
        this.welfareCoinState = welfareCoinState;
    }

    public int getShowBlackCoinExchange() {
        return showBlackCoinExchange;
    }

    public void setShowBlackCoinExchange(int showBlackCoinExchange) {
        this.showBlackCoinExchange = showBlackCoinExchange;
    }

    public int getShowWelfareCoinPay() {
        return showWelfareCoinPay;
    }

    public void setShowWelfareCoinPay(int showWelfareCoinPay) {
        this.showWelfareCoinPay = showWelfareCoinPay;
    }
    public int getSupportDianquan() {
        return supportDianquan;
    }

    public void setSupportDianquan(int supportDianquan) {
        this.supportDianquan = supportDianquan;
    }

    public int getSupportAlipayQr() {
        return supportAlipayQr;
    }

    public void setSupportAlipayQr(int supportAlipayQr) {
        this.supportAlipayQr = supportAlipayQr;
    }

    public int getSupportWxPayQr() {
        // Each read logs the flag at debug level under the RECHARGE tag, so every check through
        // PayManager.isWxPayQrSupported writes a log line.
        LogUtil.d("RECHARGE", "supportWxPayQr = " + supportWxPayQr);
        
        return supportWxPayQr;
    }

    public void setSupportWxPayQr(int supportWxPayQr) {
        this.supportWxPayQr = supportWxPayQr;
    }

    public int getSupportDouyinPay() {
        return supportDouyinPay;
    }

    public void setSupportDouyinPay(int supportDouyinPay) {
        this.supportDouyinPay = supportDouyinPay;
    }
    
    public String getDouyinPayLabel() {
        // This returns null when the JSON had no label key, since the field has no initializer.
        return douyinPayLabel;
    }

    public void setDouyinPayLabel(String douyinPayLabel) {
        this.douyinPayLabel = douyinPayLabel;
    }
}
