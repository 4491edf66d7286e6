/*
 * Represents one payment order record with a pay-type code, an integer amount and an order id,
 * parsed from JSON by Gson or moved through a Parcel. The Parcel constructor delegates to
 * readFromParcel, so the read order exists only once and must mirror writeToParcel. The codes and
 * amount are stored as received, with no range checks.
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
 *     describe:      统计历史记录信息
 * </pre>
 */
public class StatisHistoryInfo implements Parcelable {
    //支付方式 支付方式(0-未知,1-微信,2-支付,3-银联,4-卡密,5-运营商话费,6-微信公众号支付)
    @SerializedName("paytype")
    private int paytype;
    //订单金额
    @SerializedName("money")
    private int money;
    //订单Id
    @SerializedName("orderid")
    private String orderid;

    public StatisHistoryInfo() {
    }

    /**
     * 将JSON转换为列表
     */
    public static List<StatisHistoryInfo> parseList(String data) {
        Type listType = new TypeToken<ArrayList<StatisHistoryInfo>>() {
        }.getType();
        // The TypeToken preserves the element type for Gson. Null input returns null, and
        // malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(data, listType);
    }

    /**
     * 将JSON转换为对象
     */
    public static StatisHistoryInfo parseObject(String data) {
        // money is an int, so a JSON amount with a fractional part makes Gson throw instead of
        // rounding, and a missing key leaves the amount at 0.
        return new Gson().fromJson(data, StatisHistoryInfo.class);
    }

    /**
     * 获取-支付方式(0-未知,1-微信,2-支付,3-银联,4-卡密,5-运营商话费,6-微信公众号支付)
     */
    public int getPaytype() {
        return paytype;
    }

    /**
     * Parcelable -- Start
     */
    public static final Creator<StatisHistoryInfo> CREATOR = new Creator<StatisHistoryInfo>() {
        @Override
        public StatisHistoryInfo createFromParcel(Parcel in) {
            return new StatisHistoryInfo(in);
        }

        @Override
        public StatisHistoryInfo[] newArray(int size) {
            return new StatisHistoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout is int paytype, int money, then string orderid, and readFromParcel
        // must consume them in the same order and types.
        dest.writeInt(this.paytype);
        dest.writeInt(this.money);
        dest.writeString(this.orderid);
    }

    public StatisHistoryInfo(Parcel in) {
        // Reusing readFromParcel keeps a single reader, which also lets an existing instance be
        // refilled from a Parcel.
        readFromParcel(in);
    }
    /**
     * Parcelable -- End
     */

    /**
     * 设置-支付方式
     */
    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    /**
     * 设置-订单ID
     */
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * 获取-订单ID
     */
    public String getOrderid() {
        return orderid;
    }

    /**
     * 获取-订单金额
     */
    public int getMoney() {
        return money;
    }

    /**
     * 设置-订单金额
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public void readFromParcel(Parcel source) {
        // Each field is overwritten in write order, so calling this on a populated object replaces
        // all three values.
        this.paytype = source.readInt();
        this.money = source.readInt();
        this.orderid = source.readString();
    }

}
