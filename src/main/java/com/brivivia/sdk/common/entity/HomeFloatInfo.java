/*
 * Describes a floating item on the home screen: an icon URL, a guide image URL and a JumpInfo
 * target taken from the actobj key. parseList reads a JSON array and parse a single object, both
 * with Gson and the SerializedName keys. The Parcelable form writes icon, guideImg and then the
 * nested JumpInfo, and the Parcel constructor reads them back in that order.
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
 * 首页悬浮信息
 */
public class HomeFloatInfo implements Parcelable {


    /**
     * 悬浮图标
     */
    @SerializedName("icon")
    private String icon;
    /**
     * 引导图
     */
    @SerializedName("guide_img")
    private String guideImg;
    /**
     * 跳转对象
     */
    @SerializedName("actobj")
    private JumpInfo jumpData;

    public HomeFloatInfo() {
    }

    /**
     * The TypeToken subclass carries the ArrayList<HomeFloatInfo> element type to Gson, which
     * erasure would otherwise lose; a null input gives null.
     */
    public static List<HomeFloatInfo> parseList(String result) {
        Type type = new TypeToken<ArrayList<HomeFloatInfo>>() {
        }.getType();
        return new Gson().fromJson(result, type);
    }

    public static HomeFloatInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, HomeFloatInfo.class);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }


    /**
     * Prints jumpData through JumpInfo's own toString, or "null" when no target is set.
     */
    @Override
    public String toString() {
        return "HomeFloatInfo{" +
                "icon='" + icon + '\'' +
                ", guideImg='" + guideImg + '\'' +
                ", jumpData=" + jumpData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(guideImg);
        dest.writeParcelable(this.jumpData, flags);
    }

    public HomeFloatInfo(Parcel in) {
        icon = in.readString();
        guideImg = in.readString();
        // Uses JumpInfo's class loader so readParcelable can resolve the class written by
        // writeParcelable; a null jumpData comes back as null.
        this.jumpData = in.readParcelable(JumpInfo.class.getClassLoader());
    }


    public String getIcon() {
        return icon;
    }

    public JumpInfo getJumpData() {
        return jumpData;
    }

    public String getGuideImg() {
        return guideImg;
    }

    public void setJumpData(JumpInfo jumpData) {
        this.jumpData = jumpData;
    }

    public static final Creator<HomeFloatInfo> CREATOR = new Creator<HomeFloatInfo>() {
        @Override
        public HomeFloatInfo createFromParcel(Parcel source) {
            return new HomeFloatInfo(source);
        }

        @Override
        public HomeFloatInfo[] newArray(int size) {
            return new HomeFloatInfo[size];
        }
    };
}
