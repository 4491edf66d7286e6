package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 问题反馈的问题类型（802）。
 */
public class SdkGameIssueTypeInfo implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public SdkGameIssueTypeInfo() {
    }

    protected SdkGameIssueTypeInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SdkGameIssueTypeInfo> CREATOR = new Creator<SdkGameIssueTypeInfo>() {
        @Override
        public SdkGameIssueTypeInfo createFromParcel(Parcel in) {
            return new SdkGameIssueTypeInfo(in);
        }

        @Override
        public SdkGameIssueTypeInfo[] newArray(int size) {
            return new SdkGameIssueTypeInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
