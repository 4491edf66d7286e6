/*
 * Carries a state int, three strings and a nested ShareInfo, built by fromJson from a JSON object
 * through Gson and passed between components as a Parcel. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so adding or moving a field means changing both
 * together.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserWelfareConfigInfo implements Parcelable {

    /**
     * A missing "isgivingcoupon" key leaves this at 0, because Gson only sets fields whose keys
     * appear in the JSON.
     */
    @SerializedName("isgivingcoupon")
    private int state;
    @SerializedName("givingcoupontip")
    private String tip;
    @SerializedName("coupontitle")
    private String title;
    @SerializedName("sharetag")
    private String shareTag;
    @SerializedName("shareinfo")
    private ShareInfo shareInfo;

    public String getShareTag() {
        return shareTag;
    }

    public int getState() {
        return state;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a new Gson on each call. Null or empty input yields null, and malformed JSON makes
     * Gson throw.
     */
    public static UserWelfareConfigInfo fromJson(String json) {
        return new Gson().fromJson(json, UserWelfareConfigInfo.class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.tip);
        dest.writeString(this.title);
        dest.writeString(this.shareTag);
        // A null shareInfo is written as a null marker and comes back as null.
        dest.writeParcelable(this.shareInfo, flags);
    }

    public UserWelfareConfigInfo() {
    }

    public UserWelfareConfigInfo(Parcel in) {
        this.state = in.readInt();
        this.tip = in.readString();
        this.title = in.readString();
        this.shareTag = in.readString();
        // The class loader lets the Parcel resolve ShareInfo from the class name that
        // writeParcelable stores ahead of its fields.
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserWelfareConfigInfo> CREATOR = new Parcelable.Creator<UserWelfareConfigInfo>() {
        @Override
        public UserWelfareConfigInfo createFromParcel(Parcel source) {
            return new UserWelfareConfigInfo(source);
        }

        @Override
        public UserWelfareConfigInfo[] newArray(int size) {
            return new UserWelfareConfigInfo[size];
        }
    };

    public void setState(int state) {
        this.state = state;
    }

    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
