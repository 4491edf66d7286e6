/*
 * Holds the customer-service contact settings as plain strings plus a few numeric flags, filled
 * either from server JSON through Gson or copied between Android components through the Parcelable
 * contract. JSON keys reach the fields only through the SerializedName annotations, so renaming a
 * Java field does not change the wire format, but changing an annotation does. The Parcel layout
 * is defined three times, by writeToParcel, readFromParcel and the Parcel constructor, and all
 * three must list the same fields in the same order with matching int, long and string calls. The
 * static parsers and the Parcel methods share no state.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     :     客服信息
 * </pre>
 */
public class ServiceInfo implements Parcelable {
    // 微信客服号
    @SerializedName("wechat_number")
    private String wechat;
    //微信客服在线状态
    @SerializedName("wechat_field")
    private String wechatTip;
    //QQ返利
    @SerializedName("qqfanli")
    private String qqFanLi;
    //QQ返利链接地址
    @SerializedName("qqfanliurl")
    private String qqFanLiUrl;
    //QQ返利在线状态
    @SerializedName("qqfanlitip")
    private String qqFanLiTip;
    //客户QQ
    @SerializedName("qq")
    private String qq;
    //跳转链接地址
    @SerializedName("qqurl")
    private String qqChatUrl;
    //QQ在线状态
    @SerializedName("qqtip")
    private String qqtTip;
    //账号问题QQ
    @SerializedName("online")
    private String online;
    //充值卡密
    @SerializedName("online2")
    private String online2;
    //电话
    @SerializedName("phone")
    private String phone;
    //电话在线
    @SerializedName("phonetip")
    private String phoneTip;
    //电话在线
    @SerializedName("phoneonline")
    private String phoneOnline;
    //QQ群
    @SerializedName("qqgroup")
    private String qqGroup;
    //QQ群群号
    @SerializedName("qqgroupkey")
    private String qqGroupKey;
    //群QQ在线
    @SerializedName("qqgrouptip")
    private String qqGroupTip;
    //VIP QQ
    @SerializedName("qqvip")
    private String qqVip;
    //vipQQ在线
    @SerializedName("qqviptip")
    private String qqVipTip;
    //启用七鱼1启用
    @SerializedName("qiyu_service")
    private int qiyuService;
    //客服工作时间
    @SerializedName("work_time")
    private String serviceWorkTime;
    //七鱼客群id
    @SerializedName("qiyu_groupid")
    private long qiYuGroupId;
    //微信公众号Url
    @SerializedName("wechat_url")
    private String wechatUrl;
    //微信公众号名称
    @SerializedName("wechat_title")
    private String wechatTitle;
    //客服工作日期
    @SerializedName("work_date")
    private String serviceWorkDate;
    //七鱼APPKEY
    @SerializedName("qiyu_appkey")
    private String qiyuAppKey = "";
    //跳转类型1-客服聊天框,2-qq聊天框
    @SerializedName("jump_type")
    private int jumpType;

    /**
     * Gson creates instances through this public no-arg constructor, so field initializers run
     * during parsing. A JSON document without qiyu_appkey therefore leaves qiyuAppKey at its
     * initializer, while every other missing field stays null or 0.
     */
    public ServiceInfo() {
    }

    /**
     * 将JSON转换为列表
     */
    public static List<ServiceInfo> parseList(String data) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop. Without it Gson would fill the list with generic maps instead of
        // ServiceInfo objects.
        Type type = new TypeToken<ArrayList<ServiceInfo>>() {
        }.getType();
        // A fresh Gson is built on every call, so nothing is shared between calls. A null input
        // returns null, malformed JSON or a top-level object instead of an array throws
        // JsonSyntaxException, and unknown keys are ignored.
        return new Gson().fromJson(data, type);
    }

    /**
     * 将JSON转换为对象
     */
    public static ServiceInfo parseObject(String data) {
        // Same Gson behaviour as parseList, but the input must be a single JSON object; a
        // top-level array throws JsonSyntaxException.
        return new Gson().fromJson(data, ServiceInfo.class);
    }

    /**
     * 设置-账号问题客服QQ
     */
    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * 设置-充值卡密客服QQ
     */
    public void setOnline2(String online2) {
        this.online2 = online2;
    }

    /**
     * 设置-电话
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 获取-电话在线状态
     */
    public String getPhoneTip() {
        return phoneTip;
    }

    /**
     * 设置-电话在线状态
     */
    public void setPhoneTip(String phoneTip) {
        this.phoneTip = phoneTip;
    }

    /**
     * 获取-七鱼APPKEY
     */
    public String getQiyuAppKey() {
        // This can still return null despite the field initializer, either when the JSON carried
        // an explicit null for qiyu_appkey or when a null string was read back from a Parcel.
        return qiyuAppKey;
    }

    /**
     * 设置-客服QQ
     */
    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * 获取-客服QQ
     */
    public String getQq() {
        return qq;
    }

    /**
     * 设置-QQ返利名称
     */
    public void setQqFanLi(String qqFanLi) {
        this.qqFanLi = qqFanLi;
    }

    /**
     * 获取-QQ返利名称
     */
    public String getQqFanLi() {
        return qqFanLi;
    }

    /**
     * 设置-QQ返利跳转链接地址
     */
    public void setQqFanLiUrl(String qqFanLiUrl) {
        this.qqFanLiUrl = qqFanLiUrl;
    }

    /**
     * 获取-QQ返利跳转链接地址
     */
    public String getQqFanLiUrl() {
        return qqFanLiUrl;
    }

    /**
     * 获取-客服群名称
     */
    public String getQqGroup() {
        return qqGroup;
    }

    /**
     * 获取-客服群群号
     */
    public String getQqGroupKey() {
        return qqGroupKey;
    }

    /**
     * 获取-客服群QQ在线状态
     */
    public String getQqGroupTip() {
        return qqGroupTip;
    }

    /**
     * 获取-VIP QQ
     */
    public String getQqVip() {
        return qqVip;
    }

    /**
     * 设置-QQ在线状态
     */
    public void setQqtTip(String qqtTip) {
        this.qqtTip = qqtTip;
    }

    /**
     * 获取-QQ在线状态
     */
    public String getQqtTip() {
        return qqtTip;
    }

    /**
     * 设置-客服工作时间
     */
    public void setServiceWorkTime(String serviceWorkTime) {
        this.serviceWorkTime = serviceWorkTime;
    }

    /**
     * 设置-微信客服号
     */
    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * 获取-微信客服号
     */
    public String getWechat() {
        return wechat;
    }

    /**
     * Parcelable -- Start
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the values in exactly the order
            // writeToParcel produced them.
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            // Returns an array of nulls; the Parcel machinery fills the slots itself.
            return new ServiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because every field is a string or a primitive and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes below is the entire Parcel format, because a Parcel stores no
        // field names. It must match readFromParcel and the Parcel constructor entry for entry, or
        // later values land in the wrong fields or the read fails.
        dest.writeString(this.wechat);
        dest.writeString(this.wechatTip);
        dest.writeString(this.qqFanLi);
        dest.writeString(this.qqFanLiUrl);
        dest.writeString(this.qqFanLiTip);
        dest.writeString(this.qq);
        dest.writeString(this.qqChatUrl);
        dest.writeString(this.qqtTip);
        dest.writeString(this.online);
        dest.writeString(this.online2);
        dest.writeString(this.phone);
        dest.writeString(this.phoneTip);
        dest.writeString(this.phoneOnline);
        dest.writeString(this.qqGroup);
        dest.writeString(this.qqGroupKey);
        dest.writeString(this.qqGroupTip);
        dest.writeString(this.qqVip);
        dest.writeString(this.qqVipTip);
        // The first non-string value sits here, at position 19, between qqVipTip and
        // serviceWorkTime. Both readers must call readInt at the same position; reading it as a
        // string, or moving it on one side only, shifts every later field.
        dest.writeInt(this.qiyuService);
        dest.writeString(this.serviceWorkTime);
        // A long takes a different amount of Parcel space than an int, so only readLong at this
        // exact position on the reading side keeps wechatUrl and everything after it aligned.
        dest.writeLong(this.qiYuGroupId);
        dest.writeString(this.wechatUrl);
        dest.writeString(this.wechatTitle);
        dest.writeString(this.serviceWorkDate);
        // A null qiyuAppKey is written as a null string and read back as null, which replaces the
        // field initializer on the receiving side.
        dest.writeString(this.qiyuAppKey);
        // jumpType is the last entry. A new field may go anywhere, but it must be inserted at the
        // same position here, in readFromParcel and in the Parcel constructor.
        dest.writeInt(this.jumpType);
    }

    /**
     * Refills an existing instance in place with the same read sequence as the Parcel constructor.
     * Every field is overwritten, so any value set earlier is lost, and this copy must be edited
     * together with the constructor.
     */
    public void readFromParcel(Parcel source) {
        this.wechat = source.readString();
        this.wechatTip = source.readString();
        this.qqFanLi = source.readString();
        this.qqFanLiUrl = source.readString();
        this.qqFanLiTip = source.readString();
        this.qq = source.readString();
        this.qqChatUrl = source.readString();
        this.qqtTip = source.readString();
        this.online = source.readString();
        this.online2 = source.readString();
        this.phone = source.readString();
        this.phoneTip = source.readString();
        this.phoneOnline = source.readString();
        this.qqGroup = source.readString();
        this.qqGroupKey = source.readString();
        this.qqGroupTip = source.readString();
        this.qqVip = source.readString();
        this.qqVipTip = source.readString();
        this.qiyuService = source.readInt();
        this.serviceWorkTime = source.readString();
        this.qiYuGroupId = source.readLong();
        this.wechatUrl = source.readString();
        this.wechatTitle = source.readString();
        this.serviceWorkDate = source.readString();
        this.qiyuAppKey = source.readString();
        this.jumpType = source.readInt();
    }

    /**
     * Runs the qiyuAppKey initializer first and then overwrites that field with the value read in
     * the sequence below.
     */
    public ServiceInfo(Parcel in) {
        this.wechat = in.readString();
        this.wechatTip = in.readString();
        this.qqFanLi = in.readString();
        this.qqFanLiUrl = in.readString();
        this.qqFanLiTip = in.readString();
        this.qq = in.readString();
        this.qqChatUrl = in.readString();
        this.qqtTip = in.readString();
        this.online = in.readString();
        this.online2 = in.readString();
        this.phone = in.readString();
        this.phoneTip = in.readString();
        this.phoneOnline = in.readString();
        this.qqGroup = in.readString();
        this.qqGroupKey = in.readString();
        this.qqGroupTip = in.readString();
        this.qqVip = in.readString();
        this.qqVipTip = in.readString();
        this.qiyuService = in.readInt();
        this.serviceWorkTime = in.readString();
        this.qiYuGroupId = in.readLong();
        this.wechatUrl = in.readString();
        this.wechatTitle = in.readString();
        this.serviceWorkDate = in.readString();
        this.qiyuAppKey = in.readString();
        this.jumpType = in.readInt();
    }
    /**
     * Parcelable -- End
     */

    /**
     * 获取-微信客服在线状态
     */
    public String getWechatTip() {
        return wechatTip;
    }

    /**
     * 设置-公众号跳转链接
     */
    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    /**
     * 获取-公众号跳转链接
     */
    public String getWechatUrl() {
        return wechatUrl;
    }

    /**
     * 获取-账号问题客服QQ
     */
    public String getOnline() {
        return online;
    }

    /**
     * 获取-充值卡密客服QQ
     */
    public String getOnline2() {
        return online2;
    }

    /**
     * 获取-电话
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 获取-电话在线
     */
    public String getPhoneOnline() {
        return phoneOnline;
    }

    /**
     * 设置-电话在线
     */
    public void setPhoneOnline(String phoneOnline) {
        this.phoneOnline = phoneOnline;
    }

    /**
     * 获取-七鱼客群ID
     */
    public long getQiYuGroupId() {
        return qiYuGroupId;
    }

    /**
     * 设置-七鱼appkey
     */
    public void setQiyuAppKey(String qiyuAppKey) {
        this.qiyuAppKey = qiyuAppKey;
    }

    /**
     * 获取-七鱼服务是否启用
     */
    public int getQiyuService() {
        return qiyuService;
    }

    /**
     * 设置-QQ跳转链接
     */
    public void setQqChatUrl(String qqChatUrl) {
        this.qqChatUrl = qqChatUrl;
    }

    /**
     * 获取-QQ跳转链接
     */
    public String getQqChatUrl() {
        return qqChatUrl;
    }

    /**
     * 设置-QQ返利在线状态
     */
    public void setQqFanLiTip(String qqFanLiTip) {
        this.qqFanLiTip = qqFanLiTip;
    }

    /**
     * 获取-QQ返利在线状态
     */
    public String getQqFanLiTip() {
        return qqFanLiTip;
    }

    /**
     * 设置-QQ客服群名称
     */
    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    /**
     * 设置-QQ客服群群号
     */
    public void setQqGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    /**
     * 设置-QQ客服群在线状态
     */
    public void setQqGroupTip(String qqGroupTip) {
        this.qqGroupTip = qqGroupTip;
    }

    /**
     * 设置-VIP QQ
     */
    public void setQqVip(String qqVip) {
        this.qqVip = qqVip;
    }

    /**
     * 设置-VIP QQ在线状态
     */
    public void setQqVipTip(String qqVipTip) {
        this.qqVipTip = qqVipTip;
    }

    /**
     * 获取-VIP QQ在线状态
     */
    public String getQqVipTip() {
        return qqVipTip;
    }

    /**
     * 设置-客服工作日期
     */
    public void setServiceWorkDate(String serviceWorkDate) {
        this.serviceWorkDate = serviceWorkDate;
    }

    /**
     * 获取-客服工作日期
     */
    public String getServiceWorkDate() {
        return serviceWorkDate;
    }

    /**
     * 获取-客服工作时间
     */
    public String getServiceWorkTime() {
        return serviceWorkTime;
    }

    /**
     * 设置-微信客服在线状态
     */
    public void setWechatTip(String wechatTip) {
        this.wechatTip = wechatTip;
    }

    /**
     * 设置-微信公众号标题
     */
    public void setWechatTitle(String wechatTitle) {
        this.wechatTitle = wechatTitle;
    }

    /**
     * 获取-微信公众号标题
     */
    public String getWechatTitle() {
        return wechatTitle;
    }

    /**
     * 设置-七鱼服务是否启用
     */
    public void setQiyuService(int qiyuService) {
        // Stores any int unchanged; nothing here checks for the enabled value, so callers decide
        // how other values are treated.
        this.qiyuService = qiyuService;
    }

    /**
     * 设置-七鱼客群ID
     */
    public void setQiYuGroupId(long qiYuGroupId) {
        // Stored as a long to match the readLong and writeLong pair used for this field in the
        // Parcel methods.
        this.qiYuGroupId = qiYuGroupId;
    }

    /**
     * 获取-跳转类型1-客服聊天框,2-qq聊天框
     */
    public int getJumpType() {
        // Returns the raw value from JSON or the Parcel; it is 0 when jump_type was absent, and no
        // value is rejected or mapped.
        return jumpType;
    }

    /**
     * 设置-跳转类型1-客服聊天框,2-qq聊天框
     */
    public void setJumpType(int jumpType) {
        // Accepts any int without checking it against the documented jump types.
        this.jumpType = jumpType;
    }
}
