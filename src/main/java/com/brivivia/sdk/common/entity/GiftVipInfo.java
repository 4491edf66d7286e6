/*
 * Carries a discount-channel entry: an int read from the giftvip key plus a title and a
 * description text, filled by Gson through the SerializedName keys and moved as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel all use the order giftvip, title, desc,
 * and must change together.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 折扣渠道信息
 */
public class GiftVipInfo implements Parcelable {

    /**
     * Raw int from the giftvip key; the class gives it no meaning and stores it unchanged, 0 when
     * the key is missing.
     */
    @SerializedName("giftvip")
    private int giftvip;

    /**
     * 折扣标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 折扣描述
     */
    @SerializedName("desc")
    private String desc;


    public GiftVipInfo() {
    }

    public void setGiftvip(int giftvip) {
        this.giftvip = giftvip;
    }

    public int getGiftvip() {
        return giftvip;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(giftvip);
        dest.writeString(title);
        dest.writeString(desc);
    }

    /**
     * Overwrites all three fields of this existing instance, in the same order the constructor
     * reads them.
     */
    public void readFromParcel(Parcel source) {
        giftvip = source.readInt();
        title = source.readString();
        desc = source.readString();
    }

    public GiftVipInfo(Parcel in) {
        giftvip = in.readInt();
        title = in.readString();
        desc = in.readString();
    }

    public static final Creator<GiftVipInfo> CREATOR = new Creator<GiftVipInfo>() {
        @Override
        public GiftVipInfo createFromParcel(Parcel source) {
            return new GiftVipInfo(source);
        }

        @Override
        public GiftVipInfo[] newArray(int size) {
            return new GiftVipInfo[size];
        }
    };

    public String getDesc() {
        return desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
