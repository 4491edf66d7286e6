/*
 * Holds one app entry of an alternate-account list: the app's id, name, icon, an AppInfo, its list
 * of AltAccountInfo, and an expand state for display. Gson fills the annotated fields from JSON,
 * and Parcel carries every field between components. writeToParcel, the Parcel constructor and
 * readFromParcel must use the same field order: appId, appName, icon, appInfo, list, then
 * expandState. Parcel reads are positional, so the order cannot differ between them.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 小号管理小号列表实体类
 */

public class OpAltAccountInfo implements Parcelable {
    @SerializedName("appid")
    private String appId;
    @SerializedName("icon")
    private String icon;
    @SerializedName("appname")
    private String appName;
    @SerializedName("altaccountlist")
    private List<AltAccountInfo> altAccountList;
    @SerializedName("appinfo")
    private AppInfo appInfo;

    /**
     * Has no SerializedName, so Gson matches it by the field name itself. It is still written to
     * the Parcel, so the expand state survives a Parcel round trip.
     */
    private int expandState;

    /**
     * Starts collapsed at 0. Gson calls this no-arg constructor, so the value stays 0 when the
     * JSON has no expandState key.
     */
    public OpAltAccountInfo() {
        expandState = 0;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public int getExpandState() {
        return expandState;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.icon);
        dest.writeParcelable(this.appInfo, flags);
        // A null list is written as a length marker and read back as null by createTypedArrayList,
        // so a null list and an empty list stay distinct after a round trip.
        dest.writeTypedList(altAccountList);
        dest.writeInt(this.expandState);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public OpAltAccountInfo(Parcel in) {
        this.appId = in.readString();
        this.appName = in.readString();
        this.icon = in.readString();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.altAccountList = in.createTypedArrayList(AltAccountInfo.CREATOR);
        this.expandState = in.readInt();
    }

    public List<AltAccountInfo> getAltAccountList() {
        return altAccountList;
    }

    public void setAltAccountList(List<AltAccountInfo> altAccountList) {
        this.altAccountList = altAccountList;
    }

    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    public static final Creator<OpAltAccountInfo> CREATOR = new Creator<OpAltAccountInfo>() {
        @Override
        public OpAltAccountInfo createFromParcel(Parcel source) {
            return new OpAltAccountInfo(source);
        }

        @Override
        public OpAltAccountInfo[] newArray(int size) {
            return new OpAltAccountInfo[size];
        }
    };

    /**
     * Repeats the Parcel constructor's reads in the same order, to fill an existing instance. A
     * change to one must be made to both of them and to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.appId = source.readString();
        this.appName = source.readString();
        this.icon = source.readString();
        this.appInfo = source.readParcelable(AppInfo.class.getClassLoader());
        this.altAccountList = source.createTypedArrayList(AltAccountInfo.CREATOR);
        this.expandState = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
