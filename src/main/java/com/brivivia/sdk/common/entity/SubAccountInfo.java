/*
 * Describes one sub-account record: ids, nickname, status code, token, signature and last-login
 * time, parsed from a single JSON object or carried through a Parcel. Only single-object parsing
 * is offered here. The Parcel layout starts with altId and does not follow the declaration order,
 * and the Parcel constructor and writeToParcel must list the fields identically.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *     describe:     子账号信息
 * </pre>
 */
public class SubAccountInfo implements Parcelable {
    //cpuserid
    @SerializedName("cpuid")
    private String cpUid;
    //最后一次登录时间
    @SerializedName("last_login_time")
    private long lastLoginTime;
    //用户昵称
    @SerializedName("nickname")
    private String nickName;
    //用户状态
    @SerializedName("status")
    private int status;
    //动态密码
    @SerializedName("apptoken")
    private String appToken;
    //替身账号(子账号)
    @SerializedName("altid")
    private String altId;
    //用户ID
    @SerializedName("userid")
    private String userId;
    //数据签名信息
    @SerializedName("datasign")
    private String dataSign;
    //游戏盒子Id
    @SerializedName("appid")
    private String appId;

    /**
     * Gson uses this constructor, so keys absent from the JSON leave strings null and status and
     * lastLoginTime at 0.
     */
    public SubAccountInfo() {
    }

    /**
     * 将JSON 转换为对象
     */
    public static SubAccountInfo parseObject(String data) {
        // Null input returns null, malformed JSON throws JsonSyntaxException, and a top-level
        // array also throws because this expects one object.
        return new Gson().fromJson(data, SubAccountInfo.class);
    }

    /**
     * 获取-替身账号(子账号)
     */
    public String getAltId() {
        return altId;
    }

    /**
     * 设置-替身账号(子账号)
     */
    public void setAltId(String altId) {
        this.altId = altId;
    }

    /**
     * 获取-动态密码
     */
    public String getAppToken() {
        return appToken;
    }

    /**
     * 获取-CP用户ID
     */
    public String getCpUid() {
        return cpUid;
    }

    /**
     * 设置-CP用户ID
     */
    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    /**
     * 获取-最后登录时间
     */
    public long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * 获取-替身账号昵称
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * 获取-替身账户状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取-平台用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Parcelable -- Start
     */
    public SubAccountInfo(Parcel in) {
        // The read order is altId, cpUid, nickName, status (int), appToken, lastLoginTime (long),
        // userId, dataSign, appId, and it must match writeToParcel exactly, including the int and
        // long positions.
        this.altId = in.readString();
        this.cpUid = in.readString();
        this.nickName = in.readString();
        this.status = in.readInt();
        this.appToken = in.readString();
        // This must be readLong, because reading an int here would leave the Parcel position
        // misaligned for userId and every field after it.
        this.lastLoginTime = in.readLong();
        this.userId = in.readString();
        this.dataSign = in.readString();
        this.appId = in.readString();
    }

    public static final Creator<SubAccountInfo> CREATOR = new Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel in) {
            return new SubAccountInfo(in);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence defines the layout that the Parcel constructor reads back.
        dest.writeString(this.altId);
        dest.writeString(this.cpUid);
        dest.writeString(this.nickName);
        dest.writeInt(this.status);
        dest.writeString(this.appToken);
        dest.writeLong(this.lastLoginTime);
        dest.writeString(this.userId);
        dest.writeString(this.dataSign);
        // appId is the final entry; a new field must be added at the same position here and in the
        // constructor.
        dest.writeString(this.appId);
    }
    /**
     * Parcelable -- End
     */

    /**
     * 设置-用户状态
     */
    public void setStatus(int status) {
        // Stores any int; the meaning of each status code is not interpreted anywhere here.
        this.status = status;
    }

    /**
     * 获取-游戏盒子ID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 设置-游戏盒子ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置-动态密码
     */
    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    /**
     * 获取-数据签名
     */
    public String getDataSign() {
        return dataSign;
    }

    /**
     * 设置-数据签名
     */
    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    /**
     * 设置-替身账号昵称
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 设置-平台用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置-最后登录时间
     */
    public void setLastLoginTime(long lastLoginTime) {
        // Stores the value unchanged, with no unit conversion between the JSON number and this
        // long.
        this.lastLoginTime = lastLoginTime;
    }
}
