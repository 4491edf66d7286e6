/*
 * Carries the extra data shown after a successful payment: a promotional message and a rebate jump
 * target, both nested Parcelable objects. Gson fills it from JSON, and it moves between Android
 * components through a Parcel, where writeToParcel, readFromParcel and the Parcel constructor must
 * all use the same field order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付成功后数据，包括跳转，宣传消息
 */
public class PayResultOtherInfo implements Parcelable {

    /**
     * 宣传消息
     */
    @SerializedName("spreadinfo")
    private BannerMsgInfo bannerMsgInfo;

    /**
     * 返利跳转消息
     */
    private JumpInfo rebateJumpData;


    /**
     * Android uses this to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PayResultOtherInfo> CREATOR = new Creator<PayResultOtherInfo>() {
        @Override
        public PayResultOtherInfo createFromParcel(Parcel in) {
            return new PayResultOtherInfo(in);
        }

        @Override
        public PayResultOtherInfo[] newArray(int size) {
            return new PayResultOtherInfo[size];
        }
    };

    public BannerMsgInfo getBannerMsgInfo() {
        return bannerMsgInfo;
    }

    public JumpInfo getRebateJumpData() {
        return rebateJumpData;
    }

    public void setBannerMsgInfo(BannerMsgInfo bannerMsgInfo) {
        this.bannerMsgInfo = bannerMsgInfo;
    }

    public void setRebateJumpData(JumpInfo rebateJumpData) {
        this.rebateJumpData = rebateJumpData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nested object is written with its class name, so a null field is stored as a null
        // marker and comes back as null.
        dest.writeParcelable(this.bannerMsgInfo, flags);
        dest.writeParcelable(this.rebateJumpData, flags);
    }

    public void readFromParcel(Parcel source) {
        // Reads in the order writeToParcel wrote, passing each class's loader so the nested
        // Creator can be found.
        this.bannerMsgInfo = source.readParcelable(BannerMsgInfo.class.getClassLoader());
        this.rebateJumpData = source.readParcelable(JumpInfo.class.getClassLoader());
    }

    public PayResultOtherInfo() {
    }

    public PayResultOtherInfo(Parcel in) {
        this.bannerMsgInfo = in.readParcelable(BannerMsgInfo.class.getClassLoader());
        this.rebateJumpData = in.readParcelable(JumpInfo.class.getClassLoader());
    }
}
