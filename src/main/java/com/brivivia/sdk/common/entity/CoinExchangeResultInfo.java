/*
 * Carries the result of a coin exchange decoded by Gson: two balances as doubles and a server
 * message.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 福利币兑换结果实体类
 *
 */

public class CoinExchangeResultInfo {
    /**
     * A double, so a JSON number with a fraction is kept; a missing key leaves 0.0.
     */
    @SerializedName("blackcoin")
    public double blackCoin;

    @SerializedName("message")
    public String message;

    @SerializedName("welfarecoin")
    public double welfareCoin;

    public double getBlackCoin() {
        return blackCoin;
    }

    public String getMessage() {
        return message;
    }

    public double getWelfareCoin() {
        return welfareCoin;
    }

    @Override
    public String toString() {
        // Debug text only; the doubles are printed inside quotes, for example blackCoin='1.5',
        // even though they are numbers.
        return "SdkCoinExchangeResultInfo{" +
                "blackCoin='" + blackCoin + '\'' +
                ", message='" + message + '\'' +
                ", welfareCoin='" + welfareCoin + '\'' +
                '}';
    }

    public void setBlackCoin(double blackCoin) {
        this.blackCoin = blackCoin;
    }

    public void setWelfareCoin(double welfareCoin) {
        this.welfareCoin = welfareCoin;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
