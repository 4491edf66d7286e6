/*
 * Bundles the parameters used to start a cloud game from the box: channel id, user info,
 * privacy-policy flag, run mode, oaid, box version and brand, and an H5 platform flag. fromJson
 * builds it from JSON and returns null on any parse failure. It moves between components as a
 * Parcelable that nests UserInfo. writeToParcel, the Parcel constructor and readFromParcel share
 * one order: long channelId, UserInfo, two ints, oaid, an int, boxBrand, then an int.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 盒子云游初始化参数
 */
public class BoxCloudGameInitInfo implements Parcelable {

    /**
     * Two mode values, 1 and 2, of the same int type as the isCloudHook field returned by
     * getIsCloudHook.
     */
    public static int MODE_CLOUD_HOOK_GAME = 1;
    public static int MODE_CLOUD_GAME = 2;

    /**
     * 渠道id
     */
    @SerializedName("channelId")
    private long channelId;

    /**
     * 用户信息
     */
    @SerializedName("userInfo")
    private UserInfo userInfo;

    /**
     * 是否需要显示隐私协议
     */
    @SerializedName("needPrivacyPolicy")
    private int needPrivacyPolicy;

    /**
     * 游戏运行模式
     */
    @SerializedName("isCloudHook")
    private int isCloudHook;

    /**
     * oaid
     */
    @SerializedName("oaid")
    private String oaid;

    /**
     * 盒子版本号
     */
    @SerializedName("boxVersionCode")
    private int boxVersionCode;

    /**
     * 盒子品牌
     */
    @SerializedName("boxBrand")
    private String boxBrand;

    /**
     * h5平台
     */
    @SerializedName("h5platform")
    private int isH5Platform;

    /**
     * Catches every Exception from Gson, so malformed text comes back as null just as null input
     * does; callers must check the result before using it.
     */
    public static BoxCloudGameInitInfo fromJson(String data) {
        try {
            return new Gson().fromJson(data, BoxCloudGameInitInfo.class);
        } catch (Exception exp) {
        }
        return null;
    }

    public void setIsCloudHook(int isCloudHook) {
        this.isCloudHook = isCloudHook;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setNeedPrivacyPolicy(int needPrivacyPolicy) {
        this.needPrivacyPolicy = needPrivacyPolicy;
    }

    public int getIsH5Platform() {
        return isH5Platform;
    }

    public int getNeedPrivacyPolicy() {
        return needPrivacyPolicy;
    }

    public String getOaid() {
        return oaid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // channelId goes first as a long of eight bytes; reading it with readInt would shift every
        // later field.
        parcel.writeLong(channelId);
        // UserInfo is written through its own Parcelable code with the same flags and read back
        // with its class loader; a null userInfo survives as null.
        parcel.writeParcelable(userInfo, i);
        parcel.writeInt(needPrivacyPolicy);
        // needPrivacyPolicy and isCloudHook are adjacent ints, so the readers must keep this exact
        // order or the two values are silently swapped.
        parcel.writeInt(isCloudHook);
        parcel.writeString(oaid);
        parcel.writeInt(boxVersionCode);
        parcel.writeString(boxBrand);
        parcel.writeInt(isH5Platform);
    }

    public static final Creator<BoxCloudGameInitInfo> CREATOR
            = new Creator<BoxCloudGameInitInfo>() {
        @Override
        public BoxCloudGameInitInfo createFromParcel(Parcel parcel) {
            return new BoxCloudGameInitInfo(parcel);
        }

        @Override
        public BoxCloudGameInitInfo[] newArray(int i) {
            return new BoxCloudGameInitInfo[i];
        }
    };

    public BoxCloudGameInitInfo(Parcel parcel) {
        channelId = parcel.readLong();
        userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
        needPrivacyPolicy = parcel.readInt();
        isCloudHook = parcel.readInt();
        oaid = parcel.readString();
        boxVersionCode = parcel.readInt();
        boxBrand = parcel.readString();
        isH5Platform = parcel.readInt();
    }

    /**
     * Used by Gson and when building through setters; the ints and channelId start at 0 until they
     * are set.
     */
    public BoxCloudGameInitInfo() {
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public int getBoxVersionCode() {
        return boxVersionCode;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public int getIsCloudHook() {
        return isCloudHook;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setBoxBrand(String boxBrand) {
        this.boxBrand = boxBrand;
    }

    public void setIsH5Platform(int isH5Platform) {
        this.isH5Platform = isH5Platform;
    }

    public void setBoxVersionCode(int boxVersionCode) {
        this.boxVersionCode = boxVersionCode;
    }

    public String getBoxBrand() {
        return boxBrand;
    }

    /**
     * Reuses an existing instance, reading in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        channelId = parcel.readLong();
        userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
        needPrivacyPolicy = parcel.readInt();
        isCloudHook = parcel.readInt();
        oaid = parcel.readString();
        boxVersionCode = parcel.readInt();
        boxBrand = parcel.readString();
        isH5Platform = parcel.readInt();
    }
}
