/*
 * Holds one coin value decoded by Gson from the key "coin", kept as text rather than a number.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

public class CoinInfo {
    @SerializedName("coin")
    public String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
