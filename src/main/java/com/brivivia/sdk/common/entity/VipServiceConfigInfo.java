/*
 * Holds one JSON object of contact and display settings, mostly strings plus two ints, parsed by
 * fromJson through Gson and carried between components as a Parcel. Parcel reading exists twice,
 * in the Parcel constructor and in readFromParcel, and both follow writeToParcel's order of
 * thirteen fields exactly. Getters from getGreeting onward give other names to fields that earlier
 * getters already return, two of them for the same avatar field.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VipServiceConfigInfo implements Parcelable {

    @SerializedName("service_tips")
    private String serviceTips;
    @SerializedName("service_nickname")
    private String serviceNickname;
    /**
     * serviceGender and relationStatus stay 0 when their keys are missing. This class does not
     * interpret the codes they carry.
     */
    @SerializedName("service_gender")
    private int serviceGender;
    @SerializedName("service_avatar")
    private String serviceAvatar;
    @SerializedName("service_qq")
    private String serviceQq;
    @SerializedName("service_wx")
    private String serviceWx;
    @SerializedName("content")
    private String content;
    @SerializedName("service_wx_link")
    private String serviceWxLink;
    @SerializedName("service_qr")
    private String serviceQr;
    @SerializedName("service_qr_background")
    private String serviceQrBackground;
    @SerializedName("relation_status")
    private int relationStatus;
    @SerializedName("service_new_background")
    private String serviceNewQrBackground;
    @SerializedName("vip_tips")
    private String showTips;


    /**
     * Parses one JSON object with a new Gson instance. Null or empty input gives null, and
     * malformed JSON makes Gson throw.
     */
    public static VipServiceConfigInfo fromJson(String json) {
        return new Gson().fromJson(json, VipServiceConfigInfo.class);
    }

    public void setServiceGender(int serviceGender) {
        this.serviceGender = serviceGender;
    }

    public String getServiceAvatar() {
        return serviceAvatar;
    }

    public int getServiceGender() {
        return serviceGender;
    }

    public String getServiceNickname() {
        return serviceNickname;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public String getServiceQr() {
        return serviceQr;
    }

    public String getServiceTips() {
        return serviceTips;
    }

    public String getServiceWx() {
        return serviceWx;
    }

    public String getServiceWxLink() {
        return serviceWxLink;
    }

    public String getShowTips() {
        return showTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is the Parcel layout: eleven strings, with ints in the third and eleventh
     * positions. Both the Parcel constructor and readFromParcel depend on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceTips);
        dest.writeString(this.serviceNickname);
        dest.writeInt(this.serviceGender);
        dest.writeString(this.serviceAvatar);
        dest.writeString(this.serviceQq);
        dest.writeString(this.serviceWx);
        dest.writeString(this.content);
        dest.writeString(this.serviceWxLink);
        dest.writeString(this.serviceQr);
        dest.writeString(this.serviceQrBackground);
        dest.writeInt(this.relationStatus);
        dest.writeString(this.serviceNewQrBackground);
        dest.writeString(this.showTips);
    }

    public VipServiceConfigInfo() {
    }

    /**
     * Reads the same thirteen values as readFromParcel. Changing one of the two without the other
     * would make objects built by CREATOR differ from objects refilled in place.
     */
    public VipServiceConfigInfo(Parcel in) {
        this.serviceTips = in.readString();
        this.serviceNickname = in.readString();
        this.serviceGender = in.readInt();
        this.serviceAvatar = in.readString();
        this.serviceQq = in.readString();
        this.serviceWx = in.readString();
        this.content = in.readString();
        this.serviceWxLink = in.readString();
        this.serviceQr = in.readString();
        this.serviceQrBackground = in.readString();
        this.relationStatus = in.readInt();
        this.serviceNewQrBackground = in.readString();
        this.showTips = in.readString();
    }

    /**
     * Builds fresh instances through the Parcel constructor, whereas readFromParcel refills an
     * object that already exists.
     */
    public static final Parcelable.Creator<VipServiceConfigInfo> CREATOR = new Parcelable.Creator<VipServiceConfigInfo>() {
        @Override
        public VipServiceConfigInfo createFromParcel(Parcel source) {
            return new VipServiceConfigInfo(source);
        }

        @Override
        public VipServiceConfigInfo[] newArray(int size) {
            return new VipServiceConfigInfo[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setServiceAvatar(String serviceAvatar) {
        this.serviceAvatar = serviceAvatar;
    }

    public void setServiceNewQrBackground(String serviceNewQrBackground) {
        this.serviceNewQrBackground = serviceNewQrBackground;
    }

    public String getServiceNewQrBackground() {
        return serviceNewQrBackground;
    }

    public void setServiceNickname(String serviceNickname) {
        this.serviceNickname = serviceNickname;
    }

    public void setServiceQq(String serviceQq) {
        this.serviceQq = serviceQq;
    }

    public void setServiceQr(String serviceQr) {
        this.serviceQr = serviceQr;
    }

    public void setServiceQrBackground(String serviceQrBackground) {
        this.serviceQrBackground = serviceQrBackground;
    }

    public String getServiceQrBackground() {
        return serviceQrBackground;
    }

    public void setServiceTips(String serviceTips) {
        this.serviceTips = serviceTips;
    }

    public void setServiceWx(String serviceWx) {
        this.serviceWx = serviceWx;
    }

    public void setServiceWxLink(String serviceWxLink) {
        this.serviceWxLink = serviceWxLink;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    /**
     * Overwrites all thirteen fields in place, so values set earlier through setters are replaced.
     * The Parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.serviceTips = source.readString();
        this.serviceNickname = source.readString();
        this.serviceGender = source.readInt();
        this.serviceAvatar = source.readString();
        this.serviceQq = source.readString();
        this.serviceWx = source.readString();
        this.content = source.readString();
        this.serviceWxLink = source.readString();
        this.serviceQr = source.readString();
        this.serviceQrBackground = source.readString();
        this.relationStatus = source.readInt();
        this.serviceNewQrBackground = source.readString();
        this.showTips = source.readString();
    }

    // Names the callers use for the same fields.
    public String getGreeting() {
        return serviceTips;
    }

    public String getName() {
        return serviceNickname;
    }

    public String getAvatarUrl() {
        return serviceAvatar;
    }

    /**
     * getAvatar and getAvatarUrl both return serviceAvatar.
     */
    public String getAvatar() {
        return serviceAvatar;
    }

    /**
     * getTopImageUrl returns serviceQrBackground and getImageUrl returns serviceNewQrBackground.
     * These are two separate fields with separate JSON keys.
     */
    public String getTopImageUrl() {
        return serviceQrBackground;
    }

    public String getImageUrl() {
        return serviceNewQrBackground;
    }

    public String getNotice() {
        return showTips;
    }

    public String getQq() {
        return serviceQq;
    }

    public String getWechat() {
        return serviceWx;
    }

    /**
     * Returns the "content" text, the same value as getContent; there is no separate title field.
     */
    public String getTitle() {
        return content;
    }

    /**
     * Same int as getServiceGender, 0 when the key was absent.
     */
    public int getGender() {
        return serviceGender;
    }
}
