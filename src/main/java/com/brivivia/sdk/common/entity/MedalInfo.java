/*
 * Gson- and Parcel-backed value object for a medal with id, name and icon strings. It exposes only
 * getters, so this class never changes its values after parsing or unparceling.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户勋章（UserInfo.medallist 的元素）。
 */
public class MedalInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;

    public MedalInfo() {
    }

    protected MedalInfo(Parcel in) {
        // Read order must match writeToParcel: id, name, icon.
        id = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and read back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel in) {
            return new MedalInfo(in);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
