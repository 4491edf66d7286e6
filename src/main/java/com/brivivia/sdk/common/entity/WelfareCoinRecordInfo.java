/*
 * Holds one welfare-coin record that Gson can build from JSON and Android can pass between
 * components as a Parcelable. CREATOR rebuilds it through the Parcel constructor. readFromParcel
 * must read the five strings in the order writeToParcel writes them: title, time, coin, order
 * number, remark.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 福利币实体类
 *
 */
public class WelfareCoinRecordInfo implements Parcelable {

    public static final Creator<WelfareCoinRecordInfo> CREATOR = new Creator<WelfareCoinRecordInfo>() {
        @Override
        public WelfareCoinRecordInfo createFromParcel(Parcel in) {
            return new WelfareCoinRecordInfo(in);
        }

        @Override
        public WelfareCoinRecordInfo[] newArray(int size) {
            return new WelfareCoinRecordInfo[size];
        }
    };
    /**
     * Field names differ from the JSON keys: name fills title, orderid fills orderNumber and
     * detail fills remark.
     */
    @SerializedName("name")
    private String title;
    @SerializedName("time")
    private String time;
    @SerializedName("coin")
    private String coin;
    @SerializedName("orderid")
    private String orderNumber;
    @SerializedName("detail")
    private String remark;

    public WelfareCoinRecordInfo() {

    }

    public WelfareCoinRecordInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads must match writeToParcel's order exactly; swapping two of them would, for example, put
     * time into coin with no error raised.
     */
    public void readFromParcel(Parcel in) {
        this.title = in.readString();
        this.time = in.readString();
        this.coin = in.readString();
        this.orderNumber = in.readString();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(coin);
        dest.writeString(orderNumber);
        dest.writeString(remark);
    }

    // Names the callers use for the same fields.
    public String getSubtitle() {
        // getSubtitle returns time and getAmount returns coin, the same fields under other names.
        return time;
    }

    public String getAmount() {
        return coin;
    }
}
