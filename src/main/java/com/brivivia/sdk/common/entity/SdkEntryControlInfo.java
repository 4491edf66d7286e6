package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心入口开关（802）：type 为入口，status 为 1 时隐藏该入口。
 */
public class SdkEntryControlInfo implements Parcelable {
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_GO_COIN = 2;
    public static final int TYPE_WELFARE_COIN = 3;

    @SerializedName("type")
    private int type;
    @SerializedName("status")
    private int status;

    public SdkEntryControlInfo() {
    }

    protected SdkEntryControlInfo(Parcel in) {
        type = in.readInt();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SdkEntryControlInfo> CREATOR = new Creator<SdkEntryControlInfo>() {
        @Override
        public SdkEntryControlInfo createFromParcel(Parcel in) {
            return new SdkEntryControlInfo(in);
        }

        @Override
        public SdkEntryControlInfo[] newArray(int size) {
            return new SdkEntryControlInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
