/*
 * Holds a date string and a list of id strings, read by Gson from the "date" and "adIdList" keys
 * and passed between Android components as a Parcel. writeToParcel writes the date and then the
 * list. Both the Parcel constructor and CREATOR fill the object through readFromParcel, which
 * reads the values back in that same order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserHasSeenAdInfo implements Parcelable {

    @SerializedName("date")
    private String date = "";
    /**
     * Starts as an empty list rather than null. getAdIdList hands out this same list, so changes
     * made through it change this object.
     */
    @SerializedName("adIdList")
    private List<String> adIdList = new ArrayList<>();

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeStringList(this.adIdList);
    }


    public List<String> getAdIdList() {
        return adIdList;
    }

    public void setAdIdList(List<String> adIdList) {
        this.adIdList = adIdList;
    }

    /**
     * Replaces both fields. A list written as null comes back as null, not as an empty list.
     */
    public void readFromParcel(Parcel source) {
        this.date = source.readString();
        this.adIdList = source.createStringArrayList();
    }

    public UserHasSeenAdInfo() {
    }

    public UserHasSeenAdInfo(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Parcelable.Creator<UserHasSeenAdInfo> CREATOR = new Parcelable.Creator<UserHasSeenAdInfo>() {
        @Override
        public UserHasSeenAdInfo createFromParcel(Parcel source) {
            return new UserHasSeenAdInfo(source);
        }

        @Override
        public UserHasSeenAdInfo[] newArray(int size) {
            return new UserHasSeenAdInfo[size];
        }
    };
}
