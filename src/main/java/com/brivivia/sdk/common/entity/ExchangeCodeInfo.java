/*
 * Holds the result of redeeming an exchange code: text content, a reward type and an amount. Gson
 * fills it from the "content", "type" and "total" keys. The Parcelable methods move the same three
 * values in the order content, type, total.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExchangeCodeInfo implements Parcelable {

    // 1, 省钱卡， 2, 积分， 3, 游币， 4, 代金券
    public static final int EXCHANGE_TYPE_SAVE_MONEY_CARD = 1;
    /**
     * Codes 5 to 8 continue the list above. The type field is stored as read and is not checked
     * against these codes.
     */
    public static final int EXCHANGE_TYPE_INTEGRAL = 2;
    public static final int EXCHANGE_TYPE_COIN = 3;
    public static final int EXCHANGE_TYPE_COUPONS = 4;
    public static final int EXCHANGE_TYPE_VIP = 5;
    public static final int EXCHANGE_TYPE_WELFARE = 6;
    public static final int EXCHANGE_TYPE_DIANQUAN = 7;
    public static final int EXCHANGE_TYPE_SUPER_SAVINGS_CARD = 8;

    @SerializedName("content")
    private String content;
    @SerializedName("type")
    private int type; // 3,游币，4,代金券，7,点券
    /**
     * Stored as a double, so a fractional amount such as 12.5 survives both the JSON step and the
     * parcel (writeDouble and readDouble).
     */
    @SerializedName("total")
    private double total;

    public String getContent() {
        return content;
    }

    public double getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeDouble(this.total);
    }

    /**
     * Reads content, type and total in write order. readFromParcel below repeats these reads and
     * must stay in step.
     */
    public ExchangeCodeInfo(Parcel in) {
        this.content = in.readString();
        this.type = in.readInt();
        this.total = in.readDouble();
    }

    /**
     * Android's named entry point for rebuilding an instance from a Parcel.
     */
    public static final Parcelable.Creator<ExchangeCodeInfo> CREATOR = new Parcelable.Creator<ExchangeCodeInfo>() {
        @Override
        public ExchangeCodeInfo createFromParcel(Parcel source) {
            return new ExchangeCodeInfo(source);
        }

        @Override
        public ExchangeCodeInfo[] newArray(int size) {
            return new ExchangeCodeInfo[size];
        }
    };

    public ExchangeCodeInfo() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void readFromParcel(Parcel in) {
        this.content = in.readString();
        this.type = in.readInt();
        this.total = in.readDouble();
    }

}
