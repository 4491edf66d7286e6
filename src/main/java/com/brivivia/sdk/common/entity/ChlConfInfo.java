/*
 * Carries channel display settings parsed from JSON and passed between Android components as a
 * Parcelable: a coin name, three icon strings and a title. Gson maps keys such as sdkicon onto
 * fields with other names, and the parcel pair writes and reads all five strings in one order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 渠道配置
 */
public class ChlConfInfo implements Parcelable {
    @SerializedName("coinname")
    private String coinName;
    /**
     * The JSON key sdkicon lands in floatIcon, so getFloatIcon is the way to read that key.
     */
    @SerializedName("sdkicon")
    private String floatIcon;
    @SerializedName("title")
    private String title;


    @SerializedName("coin_pay_able_icon")
    private String coinPayIcon;

    @SerializedName("msg_header")
    private String msgHeaderIcon;

    public ChlConfInfo() {
    }


    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getFloatIcon() {
        return floatIcon;
    }

    public void setFloatIcon(String floatIcon) {
        this.floatIcon = floatIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title is written first, unlike the field declaration order. The Parcel constructor reads
        // in this same sequence, so a change to one side must be mirrored in the other.
        dest.writeString(this.title);
        dest.writeString(this.coinName);
        dest.writeString(this.floatIcon);
        dest.writeString(this.coinPayIcon);
        dest.writeString(this.msgHeaderIcon);
    }

    public ChlConfInfo(Parcel in) {
        this.title = in.readString();
        this.coinName = in.readString();
        this.floatIcon = in.readString();
        this.coinPayIcon = in.readString();
        this.msgHeaderIcon = in.readString();
    }

    public static final Creator<ChlConfInfo> CREATOR = new Creator<ChlConfInfo>() {
        @Override
        public ChlConfInfo createFromParcel(Parcel source) {
            return new ChlConfInfo(source);
        }

        @Override
        public ChlConfInfo[] newArray(int size) {
            return new ChlConfInfo[size];
        }
    };

    /**
     * Creates a new Gson on each call. Null or empty input yields null, and malformed JSON throws
     * instead of returning null.
     */
    public static ChlConfInfo fromJson(String json) {
        return new Gson().fromJson(json, ChlConfInfo.class);
    }

    public String getCoinPayIcon() {
        return coinPayIcon;
    }

    public void setCoinPayIcon(String coinPayIcon) {
        this.coinPayIcon = coinPayIcon;
    }

    public String getMsgHeaderIcon() {
        return msgHeaderIcon;
    }

    public void setMsgHeaderIcon(String msgHeaderIcon) {
        this.msgHeaderIcon = msgHeaderIcon;
    }
}
