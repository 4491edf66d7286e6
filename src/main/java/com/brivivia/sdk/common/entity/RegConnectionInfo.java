/*
 * Model filled by Gson and copied through Parcel, mixing an int switch, plain strings and three
 * nested JumpInfo objects. It exposes getters only, so its content comes entirely from JSON or a
 * parcel.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 注册联系（潜在注册）配置，来自 802 配置：开关、标题、复制文本、邀请码跳转、微信客服跳转，
 * 以及首次弹窗的竖/横屏图片（f/b）和弹窗跳转（g）。
 */
public class RegConnectionInfo implements Parcelable {
    @SerializedName("switch_status")
    private int switchStatus;
    @SerializedName("title")
    private String title;
    @SerializedName("copy_text")
    private String copyText;
    /**
     * jump_url and url are both JumpInfo objects despite their names, not plain link strings.
     */
    @SerializedName("jump_url")
    private JumpInfo jumpUrl;
    @SerializedName("url")
    private JumpInfo url;
    @SerializedName("portrait_pic")
    private String portraitPic;
    @SerializedName("landscape_pic")
    private String landscapePic;
    @SerializedName("popup_actobj")
    private JumpInfo popupJumpInfo;

    public RegConnectionInfo() {
    }

    /**
     * The read order is an int, two strings, two JumpInfos, two strings, then the popup JumpInfo,
     * exactly mirroring writeToParcel. Any reordering in one method misaligns every field after
     * it.
     */
    protected RegConnectionInfo(Parcel in) {
        switchStatus = in.readInt();
        title = in.readString();
        copyText = in.readString();
        // Each nested JumpInfo is read with JumpInfo's own class loader so its CREATOR is found. A
        // null one written by writeParcelable reads back as null.
        jumpUrl = in.readParcelable(JumpInfo.class.getClassLoader());
        url = in.readParcelable(JumpInfo.class.getClassLoader());
        portraitPic = in.readString();
        landscapePic = in.readString();
        popupJumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(switchStatus);
        dest.writeString(title);
        dest.writeString(copyText);
        dest.writeParcelable(jumpUrl, flags);
        dest.writeParcelable(url, flags);
        dest.writeString(portraitPic);
        dest.writeString(landscapePic);
        dest.writeParcelable(popupJumpInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegConnectionInfo> CREATOR = new Creator<RegConnectionInfo>() {
        @Override
        public RegConnectionInfo createFromParcel(Parcel in) {
            return new RegConnectionInfo(in);
        }

        @Override
        public RegConnectionInfo[] newArray(int size) {
            return new RegConnectionInfo[size];
        }
    };

    public int getSwitchStatus() {
        return switchStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getCopyText() {
        return copyText;
    }

    public JumpInfo getJumpUrl() {
        return jumpUrl;
    }

    public JumpInfo getUrl() {
        return url;
    }

    /** 弹窗竖屏图片 */
    public String f() {
        return portraitPic;
    }

    /** 弹窗横屏图片 */
    public String b() {
        return landscapePic;
    }

    /** 弹窗点击跳转 */
    public JumpInfo g() {
        return popupJumpInfo;
    }
}
