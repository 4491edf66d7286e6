/*
 * Carries one alternate login account of a role: id, nickname, total paid, remaining transfer
 * time, coin balance, a tip and an ext string. Gson fills it from JSON by the annotated keys, and
 * it moves between components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel share one field order. Because the fields mix String, int and float, that order
 * is binding: reading an int where a float was written gives a wrong value with no error.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 角色登录账号
 */
public class AltAccountInfo implements Parcelable {
    /**
     * 小号Id
     */
    @SerializedName("altid")
    private String altId;

    /**
     * 小号昵称
     */
    @SerializedName("altnickname")
    private String altnickName;

    /**
     * 小号累计充值
     */
    @SerializedName("alttotalmoney")
    private String alttotalMoney;

    /**
     * 剩余转移时间
     */
    @SerializedName("overtime")
    private int overTime;


    /**
     * 游戏币
     */
    @SerializedName("coin")
    private float coin;

    @SerializedName("tip")
    private String tip;

    @SerializedName("ext")
    private String ext;

    public String getAltId() {
        return altId;
    }

    public String getAltnickName() {
        return altnickName;
    }

    /**
     * The total is kept as the raw JSON string, not parsed into a number as in AccountRoleInfo, so
     * callers must parse it themselves.
     */
    public String getAltTotalMoney() {
        return alttotalMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getCoin() {
        return coin;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getOverTime() {
        return overTime;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(altId);
        parcel.writeString(altnickName);
        parcel.writeString(alttotalMoney);
        // overTime goes out as an int and coin as a float, so the readers must call readInt and
        // then readFloat at the same positions.
        parcel.writeInt(overTime);
        parcel.writeFloat(coin);
        parcel.writeString(tip);
        parcel.writeString(ext);
    }

    public static final Parcelable.Creator<AltAccountInfo> CREATOR
            = new Parcelable.Creator<AltAccountInfo>() {
        @Override
        public AltAccountInfo createFromParcel(Parcel parcel) {
            return new AltAccountInfo(parcel);
        }

        @Override
        public AltAccountInfo[] newArray(int i) {
            return new AltAccountInfo[i];
        }
    };

    public AltAccountInfo(Parcel parcel) {
        altId = parcel.readString();
        altnickName = parcel.readString();
        alttotalMoney = parcel.readString();
        overTime = parcel.readInt();
        coin = parcel.readFloat();
        tip = parcel.readString();
        ext = parcel.readString();
    }

    /**
     * Used by Gson and by callers that fill the fields through setters; the numeric fields start
     * at 0.
     */
    public AltAccountInfo() {
    }

    public void setAltId(String altId) {
        this.altId = altId;
    }

    public void setAltnickName(String altnickName) {
        this.altnickName = altnickName;
    }

    public void setAltTotalMoney(String alttotalMoney) {
        this.alttotalMoney = alttotalMoney;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    /**
     * Refills an existing instance in place, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        altId = parcel.readString();
        altnickName = parcel.readString();
        alttotalMoney = parcel.readString();
        overTime = parcel.readInt();
        coin = parcel.readFloat();
        tip = parcel.readString();
        ext = parcel.readString();
    }
}
