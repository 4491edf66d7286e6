/*
 * Carries the data for a download prompt: a package name, a nested BtgoAppInfo, a channel flag, a
 * service contact, button text and tip text. parse maps a JSON object onto it through the
 * @SerializedName keys. The Parcelable methods copy the same six values in one fixed order, and
 * the constructor reads them back by position.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DownloadAppTipInfo implements Parcelable {

    @SerializedName("android_btgo_pkgname")
    private String packageName;
    /**
     * The "download_url" key is decoded as a nested BtgoAppInfo object, so it must hold a JSON
     * object. A plain string at that key makes Gson throw.
     */
    @SerializedName("download_url")
    private BtgoAppInfo appInfo;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("is_mailiang_channel")
    private int isMailingChannel;
    @SerializedName("service_qq")
    private String serviceQq;
    @SerializedName("button_label")
    private String downloadBtnTxt;
    @SerializedName("tips")
    private String tips;

    /**
     * Returns null for null input. Unknown keys are ignored, and absent keys leave their fields at
     * the defaults.
     */
    public static DownloadAppTipInfo parse(String json) {
        return new Gson().fromJson(json, DownloadAppTipInfo.class);
    }

    public DownloadAppTipInfo() {

    }

    public BtgoAppInfo getAppInfo() {
        return appInfo;
    }

    public String getDownloadBtnTxt() {
        return downloadBtnTxt;
    }

    public int getIsMailingChannel() {
        return isMailingChannel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public String getTips() {
        return tips;
    }

    public void setAppInfo(BtgoAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDownloadBtnTxt(String downloadBtnTxt) {
        this.downloadBtnTxt = downloadBtnTxt;
    }

    public void setIsMailingChannel(int isMailingChannel) {
        this.isMailingChannel = isMailingChannel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServiceQq(String serviceQq) {
        this.serviceQq = serviceQq;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        // A null appInfo is written as a null marker and read back as null. The same flags are
        // passed on to the nested object.
        dest.writeParcelable(this.appInfo, flags);
        dest.writeInt(this.isMailingChannel);
        dest.writeString(this.serviceQq);
        dest.writeString(this.downloadBtnTxt);
        dest.writeString(this.tips);
    }

    /**
     * Reads in exactly the write order. BtgoAppInfo's class loader is supplied so the nested
     * object's CREATOR can be found.
     */
    public DownloadAppTipInfo(Parcel in) {
        this.packageName = in.readString();
        this.appInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
        this.isMailingChannel = in.readInt();
        this.serviceQq = in.readString();
        this.downloadBtnTxt = in.readString();
        this.tips = in.readString();
    }

    public static final Parcelable.Creator<DownloadAppTipInfo> CREATOR = new Parcelable.Creator<DownloadAppTipInfo>() {
        @Override
        public DownloadAppTipInfo createFromParcel(Parcel source) {
            return new DownloadAppTipInfo(source);
        }

        @Override
        public DownloadAppTipInfo[] newArray(int size) {
            return new DownloadAppTipInfo[size];
        }
    };
}
