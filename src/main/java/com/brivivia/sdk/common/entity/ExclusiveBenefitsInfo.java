/*
 * Holds one benefit entry: a title, a description and an image URL. Gson fills it, and it is
 * passed between components as a Parcelable of three strings.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExclusiveBenefitsInfo implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * The JSON key is "icon", although the field and its accessors are named img.
     */
    @SerializedName("icon")
    private String img;

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, desc, img must match the Parcel constructor. Any of the strings may be
        // null, and writeString and readString carry the null through.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.img);
    }

    public ExclusiveBenefitsInfo(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.img = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling. newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ExclusiveBenefitsInfo> CREATOR = new Parcelable.Creator<ExclusiveBenefitsInfo>() {
        @Override
        public ExclusiveBenefitsInfo createFromParcel(Parcel source) {
            return new ExclusiveBenefitsInfo(source);
        }

        @Override
        public ExclusiveBenefitsInfo[] newArray(int size) {
            return new ExclusiveBenefitsInfo[size];
        }
    };

    public ExclusiveBenefitsInfo() {
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
