/*
 * Holds one payment record (order id, amount, payment type, target, tip, timestamp and time text)
 * plus an isExpand flag. Gson fills it from JSON, and it passes between components as a
 * Parcelable. parse reads one record and parseList reads a JSON array. The Parcel constructor
 * reads fields in the order writeToParcel writes them.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 付款记录实体类
 */

public class PayRecordInfo implements Parcelable {
    //orderid 订单号
    //money 付款金额
    //paytypedesc 付款类型
    //targetdesc 目标对象名称
    //tip 提示文本
    //time 时间戳
    //timestring 时间字符串
    @SerializedName("orderid")
    private String orderId;
    @SerializedName("money")
    private double money;
    @SerializedName("paytypedesc")
    private String payTypeDesc;
    @SerializedName("targetdesc")
    private String targetDesc;
    @SerializedName("tip")
    private String tip;
    @SerializedName("time")
    private long time;
    @SerializedName("timestring")
    private String timeStr;

    /**
     * Mapped to JSON key isExpand like the other fields. Without that key it stays false.
     */
    @SerializedName("isExpand")
    private boolean isExpand;

    public PayRecordInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public long getTime() {
        return time;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public static List<PayRecordInfo> parseList(String json) {
        // The anonymous TypeToken subclass keeps the ArrayList<PayRecordInfo> element type that
        // erasure would drop. Because of it, Gson builds PayRecordInfo objects instead of generic
        // maps.
        Type type = new TypeToken<ArrayList<PayRecordInfo>>() {
        }.getType();
        // A null json returns null. Malformed JSON throws from Gson, because nothing is caught
        // here.
        return new Gson().fromJson(json, type);
    }

    /**
     * Follows the same Gson rules as parseList, for a single JSON object.
     */
    public static PayRecordInfo parse(String json) {
        return new Gson().fromJson(json, PayRecordInfo.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeDouble(this.money);
        dest.writeString(this.payTypeDesc);
        dest.writeString(this.targetDesc);
        dest.writeString(this.tip);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        // The flag goes as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes. money must stay a readDouble and time a
     * readLong, since a mismatched width misaligns every later field.
     */
    public PayRecordInfo(Parcel in) {
        this.orderId = in.readString();
        this.money = in.readDouble();
        this.payTypeDesc = in.readString();
        this.targetDesc = in.readString();
        this.tip = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.isExpand = in.readByte() != 0;
    }

    public static final Creator<PayRecordInfo> CREATOR = new Creator<PayRecordInfo>() {
        @Override
        public PayRecordInfo createFromParcel(Parcel source) {
            return new PayRecordInfo(source);
        }

        @Override
        public PayRecordInfo[] newArray(int size) {
            return new PayRecordInfo[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Formats the raw money double through SdkUtils.formatDecimal with 3 as its second argument.
     * The stored amount is not changed.
     */
    public String getFormattedMoney() {
        return SdkUtils.formatDecimal(money, 3);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public void setTargetDesc(String targetDesc) {
        this.targetDesc = targetDesc;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setIsExpand(boolean expand) {
        isExpand = expand;
    }
}
