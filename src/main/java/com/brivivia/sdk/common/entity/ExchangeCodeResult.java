/*
 * Holds the reply to redeeming a gift code: the code, a use time and the ExchangeCodeInfo entries,
 * decoded through GsonUtil by parse.
 */
package com.brivivia.sdk.common.entity;

import com.brivivia.sdk.common.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeCodeResult {


    /**
     * An int read from "use_time"; the shown code does not fix its unit.
     */
    @SerializedName("use_time")
    public int useTime;
    @SerializedName("gift_code")
    public String giftCode;
    /**
     * The key is "giftlist" without an underscore, unlike "gift_code"; any other spelling in the
     * JSON leaves the list null.
     */
    @SerializedName("giftlist")
    public List<ExchangeCodeInfo> giftList;

    public static ExchangeCodeResult parse(String dataStr) {
        return GsonUtil.fromJson(dataStr, ExchangeCodeResult.class);
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public int getUseTime() {
        return useTime;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public List<ExchangeCodeInfo> getGiftList() {
        return giftList;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public void setGiftList(List<ExchangeCodeInfo> giftList) {
        this.giftList = giftList;
    }
}
