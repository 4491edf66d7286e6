/*
 * Holds the alternate-account intro text, a reminder note and the application upper limit.
 * fromJson parses it from JSON through Gson, and it is passed on as a Parcelable whose write and
 * read orders match: brief, note, then upperLimit.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 小号说明
 */
public class AltIntroInfo implements Parcelable {

    /**
     * 小号说明
     */
    @SerializedName("brief")
    private String brief;

    /**
     * 温馨提示
     */
    @SerializedName("note")
    private String note;

    /**
     * 可申请上限
     */
    @SerializedName("upperlimit")
    private int upperLimit;

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(brief);
        parcel.writeString(note);
        // upperLimit is written last, so the Parcel constructor must read it last with readInt.
        parcel.writeInt(upperLimit);
    }

    public static final Creator<AltIntroInfo> CREATOR
            = new Creator<AltIntroInfo>() {
        @Override
        public AltIntroInfo createFromParcel(Parcel parcel) {
            return new AltIntroInfo(parcel);
        }

        @Override
        public AltIntroInfo[] newArray(int i) {
            return new AltIntroInfo[i];
        }
    };

    public AltIntroInfo(Parcel parcel) {
        brief = parcel.readString();
        note = parcel.readString();
        upperLimit = parcel.readInt();
    }

    /**
     * This no-arg constructor lets Gson create the instance before it fills the fields.
     */
    public AltIntroInfo() {
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getNote() {
        return note;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    /**
     * A JSON object without the upperlimit key leaves upperLimit at 0, and missing strings stay
     * null.
     */
    public static AltIntroInfo fromJson(String stringData) {
        return new Gson().fromJson(stringData, AltIntroInfo.class);
    }
}
