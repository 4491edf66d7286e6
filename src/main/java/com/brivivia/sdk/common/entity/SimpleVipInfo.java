/*
 * Holds a VIP level and a payment amount, both as strings exactly as received, so no numeric
 * parsing or formatting happens here. Instances come from Gson parsing or from a Parcel, and the
 * two Parcel methods write and read the fields in the same order, level first.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     describe :       VIP 简要信息
 * </pre>
 */
public class SimpleVipInfo implements Parcelable {
    //vip等级
    @SerializedName("level")
    private String level;
    //vip支付金额
    @SerializedName("paymoney")
    private String payMoney;

    public SimpleVipInfo() {
    }

    /**
     * 获取-VIP等级
     */
    public String getLevel() {
        return level;
    }

    /**
     * 获取-VIP支付金额
     */
    public String getPayMoney() {
        return payMoney;
    }

    /**
     * 设置-VIP等级
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * 设置-VIP支付金额
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Parcelable -- Start
     */
    public static final Creator<SimpleVipInfo> CREATOR = new Creator<SimpleVipInfo>() {
        @Override
        public SimpleVipInfo createFromParcel(Parcel in) {
            return new SimpleVipInfo(in);
        }

        @Override
        public SimpleVipInfo[] newArray(int size) {
            return new SimpleVipInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fixed order is level, then payMoney. The constructor reads in the same order, so
        // changing one side means changing the other.
        dest.writeString(this.level);
        dest.writeString(this.payMoney);
    }

    public SimpleVipInfo(Parcel in) {
        // Both values are strings, so swapping these two reads would swap level and payMoney
        // without any error.
        this.level = in.readString();
        this.payMoney = in.readString();
    }
    /**
     * Parcelable -- End
     */

    /**
     * 将JSON转换为列表
     */
    public static List<SimpleVipInfo> parseList(String data) {
        // The TypeToken keeps the element type so each list entry becomes a SimpleVipInfo. Null
        // input returns null, and malformed JSON throws JsonSyntaxException.
        Type type = new TypeToken<ArrayList<SimpleVipInfo>>() {
        }.getType();
        return new Gson().fromJson(data, type);
    }

    /**
     * 将JSON转换为对象
     */
    public static SimpleVipInfo parseObject(String data) {
        // A payment amount sent as a JSON number is stored as its text form because the field is a
        // String.
        return new Gson().fromJson(data, SimpleVipInfo.class);
    }
}
