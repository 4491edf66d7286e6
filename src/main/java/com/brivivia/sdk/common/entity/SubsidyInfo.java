/*
 * Holds a payment subsidy description: two money amounts as doubles plus title, tips, description
 * and discount text, decoded through GsonUtil by parse. getCouponsTips returns subsidyTips under
 * another name.
 */
package com.brivivia.sdk.common.entity;

import com.brivivia.sdk.common.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

public class SubsidyInfo {
    /**
     * A double, so fractional amounts such as 0.5 keep their fraction.
     */
    @SerializedName("money")
    public double money;

    @SerializedName("welfarecoin_money")
    public double welfareCoinMoney; //福利币

    @SerializedName("subsidy_title")
    public String subsidyTitle;

    @SerializedName("subsidy_tips")
    public String subsidyTips;

    @SerializedName("subsidy_desc")
    public String subsidyDesc;

    /**
     * Text, not a number, so any formatting comes from the server.
     */
    @SerializedName("discount")
    public String discount;

    public static SubsidyInfo parse(String dataStr) {
        return GsonUtil.fromJson(dataStr, SubsidyInfo.class);
    }

    public double getMoney() {
        return money;
    }

    public String getSubsidyDesc() {
        return subsidyDesc;
    }

    public String getSubsidyTips() {
        return subsidyTips;
    }

    public String getSubsidyTitle() {
        return subsidyTitle;
    }

    public double getWelfareCoinMoney() {
        return welfareCoinMoney;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setWelfareCoinMoney(double welfareCoinMoney) {
        this.welfareCoinMoney = welfareCoinMoney;
    }

    public void setSubsidyDesc(String subsidyDesc) {
        this.subsidyDesc = subsidyDesc;
    }

    public void setSubsidyTips(String subsidyTips) {
        this.subsidyTips = subsidyTips;
    }

    public void setSubsidyTitle(String subsidyTitle) {
        this.subsidyTitle = subsidyTitle;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    // Names the callers use for the same fields.
    public String getCouponsTips() {
        // Same value as getSubsidyTips; setSubsidyTips changes both.
        return subsidyTips;
    }
}
