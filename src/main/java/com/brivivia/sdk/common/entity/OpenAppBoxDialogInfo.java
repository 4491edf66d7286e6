/*
 * Carries the content of a dialog that opens an app-box page: text, a page name and source, and a
 * JumpInfo taken from the JSON key actobj. parseFromJson builds it from JSON, and Parcel moves it
 * between components. The Parcel methods write and read content, pageSource, pageName, then
 * jumpInfo, which is not the declaration order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 打开"应用盒子界面"弹窗内容
 */
public class OpenAppBoxDialogInfo implements Parcelable {
    @SerializedName("content")
    private String content;
    @SerializedName("pageName")
    private String pageName;
    @SerializedName("pageSource")
    private String pageSource;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    /**
     * Any Gson failure, such as malformed JSON, is caught and turned into null, and a null input
     * also gives null, so every caller must check the result for null.
     */
    public static OpenAppBoxDialogInfo parseFromJson(String content) {
        try {
            return new Gson().fromJson(content, OpenAppBoxDialogInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageSource() {
        return pageSource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.pageSource);
        dest.writeString(this.pageName);
        // A null jumpInfo is written as a null entry, and readParcelable in the constructor
        // returns null for it.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public OpenAppBoxDialogInfo() {
    }

    public OpenAppBoxDialogInfo(Parcel in) {
        this.content = in.readString();
        this.pageSource = in.readString();
        this.pageName = in.readString();
        // The JumpInfo class loader lets readParcelable find the class whose name writeParcelable
        // stored.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public String getContent() {
        return content;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public static final Creator<OpenAppBoxDialogInfo> CREATOR = new Creator<OpenAppBoxDialogInfo>() {
        @Override
        public OpenAppBoxDialogInfo createFromParcel(Parcel source) {
            return new OpenAppBoxDialogInfo(source);
        }

        @Override
        public OpenAppBoxDialogInfo[] newArray(int size) {
            return new OpenAppBoxDialogInfo[size];
        }
    };

    /**
     * Mirrors the Parcel constructor read for read and must stay in step with writeToParcel. A
     * reordered field shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.pageSource = source.readString();
        this.pageName = source.readString();
        this.jumpInfo = source.readParcelable(JumpInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
