/*
 * Holds one entry of VipInfo's "viplist" array: strings for title, description, prices, money and
 * coins, an int level, two flags and an icon string. It is filled by Gson and parcelled inside
 * VipInfo's typed list. writeToParcel and the Parcel constructor keep one shared order of ten
 * values, with the two booleans stored as single bytes. The getters from getSubtitle onward return
 * fields that earlier getters already expose.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipOptionInfo implements Parcelable {

    /**
     * Filled from the "monthdesc" key. getName returns this same value.
     */
    @SerializedName("monthdesc")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("price")
    private String price;
    @SerializedName("originalprice")
    private String oldPrice;
    /**
     * Amounts are kept as the strings the JSON supplies, so no numeric parsing or rounding happens
     * in this class.
     */
    @SerializedName("money")
    private String moneyStr;
    @SerializedName("coin")
    private String rebateCoin; //返币
    @SerializedName("vip_level")
    private int vipLevel;
    /**
     * Both flags stay false when their keys are missing from the JSON.
     */
    @SerializedName("isrecommend")
    private boolean isRecommend;

    @SerializedName("isdiscount")
    private boolean isDiscount;

    @SerializedName("icon")
    private String vipGradeIcon;

    public String getDesc() {
        return desc;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRebateCoin() {
        return rebateCoin;
    }

    public String getTitle() {
        return title;
    }

    public String getVipGradeIcon() {
        return vipGradeIcon;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.price);
        dest.writeString(this.oldPrice);
        dest.writeString(this.moneyStr);
        dest.writeString(this.rebateCoin);
        dest.writeInt(this.vipLevel);
        // Each flag is written as byte 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.vipGradeIcon);
    }

    public VipOptionInfo() {
    }

    public VipOptionInfo(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
        this.oldPrice = in.readString();
        this.moneyStr = in.readString();
        this.rebateCoin = in.readString();
        // The int sits between the six strings and the two flag bytes, matching the write side;
        // reading it elsewhere would misalign every later value.
        this.vipLevel = in.readInt();
        this.isRecommend = in.readByte() != 0;
        this.isDiscount = in.readByte() != 0;
        this.vipGradeIcon = in.readString();
    }

    /**
     * VipInfo passes this to createTypedArrayList to rebuild each list entry.
     */
    public static final Parcelable.Creator<VipOptionInfo> CREATOR = new Parcelable.Creator<VipOptionInfo>() {
        @Override
        public VipOptionInfo createFromParcel(Parcel source) {
            return new VipOptionInfo(source);
        }

        @Override
        public VipOptionInfo[] newArray(int size) {
            return new VipOptionInfo[size];
        }
    };

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRebateCoin(String rebateCoin) {
        this.rebateCoin = rebateCoin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipGradeIcon(String vipGradeIcon) {
        this.vipGradeIcon = vipGradeIcon;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    // Names the callers use for the same fields.
    public String getSubtitle() {
        return desc;
    }

    /**
     * isShowBadge reports isDiscount and isShowVipTag reports isRecommend, so setDiscount and
     * setRecommend drive both sets of names.
     */
    public boolean isShowBadge() {
        return isDiscount;
    }

    public boolean isShowVipTag() {
        return isRecommend;
    }

    public String getOriginalPrice() {
        return oldPrice;
    }

    public String getIconUrl() {
        return vipGradeIcon;
    }

    /**
     * getName and getTitle both return title, and getSubtitle and getDescription both return desc.
     */
    public String getName() {
        return title;
    }

    public String getDescription() {
        return desc;
    }
}
