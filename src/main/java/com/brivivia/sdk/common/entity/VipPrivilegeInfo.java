/*
 * Holds three strings for one entry of VipInfo's "vipprivilege" list, parsed through Gson singly
 * or from a JSON array and parcelled inside VipInfo's typed list. The Parcel constructor reads
 * description, title and icon in the same order writeToParcel writes them.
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
 * VIP特权数据实体
 */
public class VipPrivilegeInfo implements Parcelable {

    //VIP特权描述
    @SerializedName("description")
    private String description;
    //VIP特权标题
    @SerializedName("title")
    private String title;
    //VIP特权图标地址
    @SerializedName("icon")
    private String icon;

    /**
     * The TypeToken keeps the element type so Gson builds VipPrivilegeInfo objects rather than
     * maps. The input must be a JSON array.
     */
    public static List<VipPrivilegeInfo> fromJsonList(String json) {
        Type type = new TypeToken<ArrayList<VipPrivilegeInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Expects one JSON object. Null or empty input gives null.
     */
    public static VipPrivilegeInfo fromJson(String json) {
        return new Gson().fromJson(json, VipPrivilegeInfo.class);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order description, title, icon is the Parcel layout. All three are strings, so
     * reordering only one side would swap values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.icon);
    }

    public VipPrivilegeInfo() {
    }

    public VipPrivilegeInfo(Parcel in) {
        this.description = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
    }

    /**
     * VipInfo's Parcel constructor uses this to rebuild its privilege list.
     */
    public static final Parcelable.Creator<VipPrivilegeInfo> CREATOR = new Parcelable.Creator<VipPrivilegeInfo>() {
        @Override
        public VipPrivilegeInfo createFromParcel(Parcel source) {
            return new VipPrivilegeInfo(source);
        }

        @Override
        public VipPrivilegeInfo[] newArray(int size) {
            return new VipPrivilegeInfo[size];
        }
    };

    // Names the callers use for the same fields.
    public String getIconUrl() {
        return icon;
    }

    /**
     * getName mirrors getTitle and getDesc mirrors getDescription, so setTitle and setDescription
     * change both names at once.
     */
    public String getName() {
        return title;
    }

    public String getDesc() {
        return description;
    }
}
