/*
 * Describes a game's rebate entry: the entry text, the text on when the rebate is paid out, and an
 * int for the claim method, filled by Gson from the fanlitxt, fanlitime and applymethod keys. It
 * moves across processes as a Parcelable, where the constructor and readFromParcel both read back
 * exactly what writeToParcel wrote.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 返利信息
 */
public class GameRebateInfo implements Parcelable {

    /**
     * 返利入口描述
     */
    @SerializedName("fanlitxt")
    private String rebateText;

    /**
     * 返利发放时间描述
     */
    @SerializedName("fanlitime")
    private String rebateTime;

    /**
     * 领取方式
     */
    @SerializedName("applymethod")
    private int applyMethod;

    public GameRebateInfo() {
    }

    public String getRebateText() {
        return rebateText;
    }

    public void setRebateText(String rebateText) {
        this.rebateText = rebateText;
    }


    public String getRebateTime() {
        return rebateTime;
    }

    public void setRebateTime(String rebateTime) {
        this.rebateTime = rebateTime;
    }

    public int getApplyMethod() {
        return applyMethod;
    }

    public void setApplyMethod(int applyMethod) {
        this.applyMethod = applyMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The time text goes first and the entry text second, the reverse of declaration order;
        // the constructor and readFromParcel read in this same order, so reordering only one side
        // would swap the two strings.
        dest.writeString(rebateTime);
        dest.writeString(rebateText);
        dest.writeInt(applyMethod);
    }

    public void readFromParcel(Parcel source) {
        rebateTime = source.readString();
        rebateText = source.readString();
        applyMethod = source.readInt();
    }

    public GameRebateInfo(Parcel in) {
        rebateTime = in.readString();
        rebateText = in.readString();
        applyMethod = in.readInt();
    }

    public static final Creator<GameRebateInfo> CREATOR = new Creator<GameRebateInfo>() {
        @Override
        public GameRebateInfo createFromParcel(Parcel source) {
            return new GameRebateInfo(source);
        }

        @Override
        public GameRebateInfo[] newArray(int size) {
            return new GameRebateInfo[size];
        }
    };

}
