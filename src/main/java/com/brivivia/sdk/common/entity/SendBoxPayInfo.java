/*
 * Holds the details of one payment order: the user, an order id, a pay data string, a pay type, a
 * web pay URL and a URL type string. These are filled from the annotated JSON keys or carried
 * across a Parcel. A second group of fields (status, error code, callback info, order number and
 * extra) is set only through setters, so their values are lost when an instance is rebuilt from a
 * Parcel. The Parcel order is payType, userInfo, paydata, orderId, webPayUrl, aliPayUrlType, which
 * differs from the declaration order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.annotations.SerializedName;

public class SendBoxPayInfo implements Parcelable {
    /**
     * 会员信息
     */
    @SerializedName("userInfo")
    private UserInfo userInfo;
    /**
     * 订单ID
     */
    @SerializedName("order_id")
    private String orderId;
    /**
     * 返回的paydata值
     */
    @SerializedName("paydata")
    private String paydata;
    /**
     * 返回的支付类型
     */
    @SerializedName("payType")
    private int payType;

    @SerializedName("webpay_url")
    private String webPayUrl;

    @SerializedName("aliPay_url_type")
    private String aliPayUrlType;

    // Sent to the cloud host only (pay result and the cloud-hook order fields); not parcelled.
    private int payStatus;
    /**
     * These fields have no SerializedName, so if Gson serializes this object it uses the Java
     * field names as keys.
     */
    private int errorCode;
    private String callbackInfo;
    private String orderNo;
    private String extra;

    public String getOrderId() {
        return orderId;
    }

    public String getPaydata() {
        return paydata;
    }

    public int getPayType() {
        return payType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getWebPayUrl() {
        return webPayUrl;
    }

    public SendBoxPayInfo() {
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaydata(String paydata) {
        this.paydata = paydata;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWebPayUrl(String webPayUrl) {
        this.webPayUrl = webPayUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // payType is written first even though it is declared fourth; both readers below depend on
        // this exact order, not on the order of declaration.
        dest.writeInt(this.payType);
        // UserInfo is written with its class name, and a null user reads back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.paydata);
        dest.writeString(this.orderId);
        dest.writeString(this.webPayUrl);
        dest.writeString(this.aliPayUrlType);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel; the five fields that are
     * not parcelled keep whatever values they already held.
     */
    public void readFromParcel(Parcel source) {
        this.payType = source.readInt();
        // UserInfo's class loader lets the class named in the Parcel be found when the nested
        // object is rebuilt.
        this.userInfo = source.readParcelable(UserInfo.class.getClassLoader());
        this.paydata = source.readString();
        this.orderId = source.readString();
        this.webPayUrl = source.readString();
        this.aliPayUrlType = source.readString();
    }

    /**
     * Reads only six values, so payStatus and errorCode stay 0 and the other three unparcelled
     * strings stay null.
     */
    public SendBoxPayInfo(Parcel in) {
        this.payType = in.readInt();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.paydata = in.readString();
        this.orderId = in.readString();
        this.webPayUrl = in.readString();
        this.aliPayUrlType = in.readString();
    }

    public static final Creator<SendBoxPayInfo> CREATOR = new Creator<SendBoxPayInfo>() {
        @Override
        public SendBoxPayInfo createFromParcel(Parcel source) {
            return new SendBoxPayInfo(source);
        }

        @Override
        public SendBoxPayInfo[] newArray(int size) {
            return new SendBoxPayInfo[size];
        }
    };

    public String getAliPayUrlType() {
        return aliPayUrlType;
    }

    public void setAliPayUrlType(String aliPayUrlType) {
        this.aliPayUrlType = aliPayUrlType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
