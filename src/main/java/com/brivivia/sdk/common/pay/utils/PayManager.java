/*
 * Keeps the process-wide payment settings: a PayConfig and a list of per-channel states, both
 * supplied through the setters and read by static predicates. Every config predicate returns false
 * while no config is set, and channel checks return false while the list is null or empty, so
 * nothing is reported available before the setters run. isPrimaryChannelEnabled and
 * isSecondaryChannelEnabled each group several PayCode values and succeed if any one of them is
 * enabled.
 */
package com.brivivia.sdk.common.pay.utils;

import com.brivivia.sdk.common.pay.entity.PayTypeInfo;

import java.util.List;

/**
 * 支付渠道及支付配置
 */
public final class PayManager {

    public static final String PAY_TARGET_KEY = "key_pay_target";
    public static final String PAY_TYPE_KEY = "key_pay_type";
    public static final String PAY_INFO_KEY = "key_pay_info";
    public static PayConfig payConfig;
    public static List<PayTypeInfo> payTypes;

    /**
     * 设置支付渠道
     */
    public static void setPayTypes(List<PayTypeInfo> eleCoupons) {
        // The caller's list is stored itself, not copied, so later changes to that list are seen
        // by isPayTypeEnabled.
        payTypes = eleCoupons;
    }

    /**
     * 获取支付渠道
     */
    public static List<PayTypeInfo> getPayTypes() {
        return payTypes;
    }

    /**
     * 设置支付配置
     */
    public static void setPayConfig(PayConfig config) {
        payConfig = config;
    }

    /**
     * 以下任一支付渠道可用：2、12、101、201、502、504、205
     */
    public static boolean isPrimaryChannelEnabled() {
        // Evaluation short-circuits at the first enabled code. Each code tested costs one scan of
        // payTypes, so at most seven scans run.
        return isPayTypeEnabled(PayCode.CODE_2) || isPayTypeEnabled(PayCode.CODE_12)
                || isPayTypeEnabled(PayCode.CODE_101) || isPayTypeEnabled(PayCode.CODE_201)
                || isPayTypeEnabled(PayCode.CODE_502) || isPayTypeEnabled(PayCode.CODE_504)
                || isPayTypeEnabled(PayCode.CODE_205);
    }

    public static boolean isDouyinPaySupported() {
        return payConfig != null && payConfig.getSupportDouyinPay() == 1;
    }

    public static boolean isWelfareCoinPayShown() {
        // Any value other than -1 counts, so 0 (switch off) still reports as shown, while
        // isWelfareCoinPayEnabled needs exactly 1. With PayConfig's default of -1, a config that
        // lacks the key reports neither.
        return payConfig != null && payConfig.getShowWelfareCoinPay() != -1;
    }

    public static boolean isBlackCoinExchangeShown() {
        return payConfig != null && payConfig.getShowBlackCoinExchange()==1;
    }

    public static boolean isWelfareCoinPayEnabled() {
        return payConfig != null && payConfig.getShowWelfareCoinPay()==1;
    }

    public static boolean isAlipayQrSupported() {
        // The QR flags default to 1 in PayConfig, so a parsed config without those keys reports
        // them supported. A null config still reports false.
        return payConfig != null && payConfig.getSupportAlipayQr()==1;
    }

    public static boolean isBlackCoinEnabled() {
        return payConfig != null && payConfig.getBlackCoinState()==1;
    }

    public static boolean isCoinEnabled() {
        return payConfig != null && payConfig.getCoinState()==1;
    }

    public static boolean isDianquanSupported() {
         return payConfig != null && payConfig.getSupportDianquan()==1;
    }
    public static boolean isWelfareCoinEnabled(){
        return payConfig != null && payConfig.getWelfareCoinState()==1;
    }
    public static boolean isWxPayQrSupported() {
        return payConfig != null && payConfig.getSupportWxPayQr()==1;
    }

    /**
     * 以下任一支付渠道可用：3、13、103、202、503、505
     */
    public static boolean isSecondaryChannelEnabled() {
        return isPayTypeEnabled(PayCode.CODE_3) || isPayTypeEnabled(PayCode.CODE_13)
                || isPayTypeEnabled(PayCode.CODE_103) || isPayTypeEnabled(PayCode.CODE_202)
                || isPayTypeEnabled(PayCode.CODE_503) || isPayTypeEnabled(PayCode.CODE_505);
    }

    /**
     * 判断支付渠道是否可用
     *
     * @param payType 支付渠道
     *                {@link PayCode}
     * @return 第一个匹配的渠道状态为1时返回true
     */
    public static boolean isPayTypeEnabled(int payType) {
        // Only the first entry with a matching code decides. With entries [code 2 state 0, code 2
        // state 1], isPayTypeEnabled(2) returns false because the loop returns at the first match.
        if (payTypes != null && payTypes.size() > 0) {
            for (PayTypeInfo payTypeInfo : payTypes) {
                if (payTypeInfo.getPayType() == payType) {
                    return payTypeInfo.getState() == 1;
                }
            }
        }
        return false;
    }

    public static String getPayLabel() {
        if (payConfig != null) {
            // The config's label is returned as is, which is null when the JSON had no label. The
            // empty string comes back only when no config is set.
            return payConfig.getDouyinPayLabel();
        }
        return "";
    }

    /**
     * Target, method and code values are plain int constants. PayLauncher.launch stores a PayCode
     * value as the chosen channel.
     */
    public interface PayTarget {
        int PAY_TARGET_0 = 0;
        int PAY_TARGET_1 = 1;
        int PAY_TARGET_2 = 2;
    }

    public interface PayMethod {

        int PAY_METHOD_1 = 1;
        int PAY_METHOD_2 = 2;
        int PAY_METHOD_4 = 4;
        int PAY_METHOD_5 = 5;
        int PAY_METHOD_6 = 6;
        int PAY_METHOD_10 = 10;
        int PAY_METHOD_11 = 11;
        int PAY_METHOD_14 = 14;
        int PAY_METHOD_15 = 15;
        int PAY_METHOD_19 = 19;
        int PAY_METHOD_20 = 20;
        int PAY_METHOD_22 = 22;
        int PAY_METHOD_24 = 24;
    }

    /**
     * 支付渠道码
     */
    public interface PayCode {

        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_16 = 16;
        int CODE_20 = 20;
        int CODE_101 = 101;
        int CODE_103 = 103;
        int CODE_104 = 104;
        int CODE_201 = 201;
        int CODE_202 = 202;
        int CODE_205 = 205;
        int CODE_206 = 206;
        int CODE_501 = 501;
        int CODE_502 = 502;
        int CODE_503 = 503;
        int CODE_504 = 504;
        int CODE_505 = 505;
        int CODE_507 = 507;
        int CODE_508 = 508;
        int CODE_509 = 509;
        int CODE_510 = 510;
        int CODE_511 = 511;
        int CODE_516 = 516;
        int CODE_90000 = 90000;
        int CODE_90001 = 90001;
        int CODE_99996 = 99996;
        int CODE_99997 = 99997;
        int CODE_99998 = 99998;
        int CODE_99999 = 99999;
    }
}
