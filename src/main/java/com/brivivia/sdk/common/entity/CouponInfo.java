/*
 * Describes one coupon as the server sends it, with amounts, a threshold, texts, receive counts
 * and flags, plus nested AppInfo and ShareInfo objects, parsed from JSON singly or as a list. The
 * amount fields are doubles that getValueText and getLimitValueText pass to SdkUtils.fenToYuanText
 * to produce text. Several int flags start at -1, so an absent JSON key stays distinct from a 0
 * the server sent. writeToParcel, readFromParcel and the Parcel constructor all walk the same
 * order of 25 fields.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户优惠券信息
 */
public class CouponInfo implements Parcelable {

    @SerializedName("coupontitle")
    private String couponTitle;
    @SerializedName("coupon")
    private String couponId;
    /**
     * The key quota fills value, which getReduceMoney also returns. The key quotalevel fills
     * limitValue, which getFullMoney returns.
     */
    @SerializedName("quota")
    private double value;
    /**
     * type is a String that both getType2 and getCouponType return, while TYPE_PARTICULAR is an
     * int, so comparing the two needs a conversion.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("utime_str")
    private String useTimeStr;
    @SerializedName("timestring")
    private String time;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("use_cond")
    private String useCond;
    @SerializedName("quotalevel")
    private double limitValue;
    @SerializedName("desc")
    private String desc;
    @SerializedName("range")
    private String range;

    /**
     * 代金券 0未领取 1已领取
     */
    @SerializedName("is_received")
    private int isReceived = -1;

    /**
     * A nested object that Gson parses from the app key and that is parcelled with
     * writeParcelable, so AppInfo must itself be Parcelable.
     */
    @SerializedName("app")
    private AppInfo appInfo;

    @SerializedName("shareinfo")
    private ShareInfo shareInfo;
    /**
     * "领取结束时间"
     */
    @SerializedName("end_receive")
    private String endReceive;
    @SerializedName("issued_count")
    private int count;
    /**
     * 券id
     */
    @SerializedName("ruleid")
    private String ruleId;
    /**
     * 券剩余发放数
     */
    @SerializedName("surplus_count")
    private int remainCount = -1;
    /**
     * 是否是特殊券，用于游戏券的判断
     */
    @SerializedName("is_card_coupon")
    private int isCardCoupon = -1;
    /**
     * 是否是查券接口，单独判断特殊券是否领过
     */
    @SerializedName("is_buy_card")
    private int isBbuyCard = -1;

    /**
     * 已领个数
     */
    @SerializedName("receive_num")
    private int receiveNum = -1;


    /**
     * Starts at -1, like isReceived, remainCount, isCardCoupon, isBbuyCard and receiveNum. Gson
     * calls the no-argument constructor, so the initializer survives when use_first is absent,
     * while count defaults to 0.
     */
    @SerializedName("use_first")
    private int useFirst = -1;


    /**
     * 券图标
     */
    @SerializedName("couponicon")
    private String couponIcon;

    /**
     * 转发分享
     */
    @SerializedName("sharetag")
    private String shareTag;

    public CouponInfo() {
    }

    /**
     * The TypeToken subclass keeps the element type, so Gson builds CouponInfo objects rather than
     * maps. Null or empty input yields null, and a JSON object given instead of an array throws.
     */
    public static List<CouponInfo> parseList(String json) {
        Type type = new TypeToken<ArrayList<CouponInfo>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static CouponInfo fromJson(String json) {
        // Uses a fresh Gson on each call. Malformed JSON throws rather than returning null.
        return new Gson().fromJson(json, CouponInfo.class);
    }

    public String getValueText() {
        // value is passed as a double. The text form comes from SdkUtils, while getValue and
        // getReduceMoney keep the raw number.
        return SdkUtils.fenToYuanText(value);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCouponIcon() {
        return couponIcon;
    }

    public String getCouponId() {
        return couponId;
    }

    // 玩家券类型
    public static final int TYPE_PARTICULAR = 11;


    public String getCouponTitle() {
        return couponTitle;
    }

    public void setUseFirst(int useFirst) {
        this.useFirst = useFirst;
    }

    public String getEndReceive() {
        return endReceive;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    public double getLimitValue() {
        return limitValue;
    }

    public String getLimitValueText() {
        return SdkUtils.fenToYuanText(limitValue);
    }

    public String getRange() {
        return range;
    }

    public void setUseCond(String useCond) {
        this.useCond = useCond;
    }


    /**
     * Returns -1 when surplus_count was absent. A test like remainCount > 0 treats absent and 0
     * alike, but remainCount == 0 does not.
     */
    public int getRemainCount() {
        return remainCount;
    }

    public String getRuleId() {
        return ruleId;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getShareTag() {
        return shareTag;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType2() {
        return type;
    }

    public String getUseCond() {
        return useCond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is couponId, two doubles, five strings, shareInfo, four strings, isReceived,
        // appInfo, two strings and six ints, with desc and title last. readFromParcel and the
        // Parcel constructor must follow it step for step.
        dest.writeString(this.couponId);
        dest.writeDouble(this.value);
        dest.writeDouble(this.limitValue);
        dest.writeString(this.useCond);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.useTimeStr);
        dest.writeString(this.range);
        // writeParcelable records the class name before the content, or a null marker when
        // shareInfo is null, so a missing shareinfo key round-trips as null.
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.shareTag);
        dest.writeString(this.couponTitle);
        dest.writeString(this.couponIcon);
        dest.writeString(this.type);

        dest.writeInt(this.isReceived);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeString(this.endReceive);
        dest.writeString(this.ruleId);
        dest.writeInt(this.count);
        dest.writeInt(this.remainCount);
        dest.writeInt(this.isCardCoupon);
        dest.writeInt(this.isBbuyCard);
        dest.writeInt(this.receiveNum);
        dest.writeInt(this.useFirst);
        dest.writeString(this.desc);
        dest.writeString(this.title);
    }

    public int getUseFirst() {
        return useFirst;
    }

    public String getUseTimeStr() {
        return useTimeStr;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCouponIcon(String couponIcon) {
        this.couponIcon = couponIcon;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setEndReceive(String endReceive) {
        this.endReceive = endReceive;
    }

    public int getIsBbuyCard() {
        return isBbuyCard;
    }

    public int getIsCardCoupon() {
        return isCardCoupon;
    }

    public int getIsReceived() {
        // Per the field note, 0 means not received and 1 means received. The value stays -1 when
        // is_received was absent.
        return isReceived;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setUseTimeStr(String useTimeStr) {
        this.useTimeStr = useTimeStr;
    }

    public String getContent() {
        return content;
    }

    public void setIsCardCoupon(int isCardCoupon) {
        this.isCardCoupon = isCardCoupon;
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLimitValue(double limitValue) {
        this.limitValue = limitValue;
    }

    public void setIsBbuyCard(int isBbuyCard) {
        this.isBbuyCard = isBbuyCard;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Repeats the constructor's read sequence for an existing instance and overwrites every field.
     * The two must stay identical to each other and to writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.couponId = source.readString();
        this.value = source.readDouble();
        this.limitValue = source.readDouble();
        this.useCond = source.readString();
        this.content = source.readString();
        this.time = source.readString();
        this.useTimeStr = source.readString();
        this.range = source.readString();
        // The class loader of ShareInfo lets readParcelable resolve the class name that
        // writeParcelable recorded. It returns null when a null was written.
        this.shareInfo = source.readParcelable(ShareInfo.class.getClassLoader());
        this.shareTag = source.readString();
        this.couponTitle = source.readString();
        this.couponIcon = source.readString();
        this.type = source.readString();

        this.isReceived = source.readInt();
        this.appInfo = source.readParcelable(AppInfo.class.getClassLoader());
        this.endReceive = source.readString();
        this.ruleId = source.readString();
        this.count = source.readInt();
        this.remainCount = source.readInt();
        this.isCardCoupon = source.readInt();
        this.isBbuyCard = source.readInt();
        this.receiveNum = source.readInt();
        this.useFirst = source.readInt();
        this.desc = source.readString();
        this.title = source.readString();
    }

    /**
     * Reads the same sequence as readFromParcel, but inline. CREATOR uses this constructor, not
     * readFromParcel.
     */
    public CouponInfo(Parcel in) {
        this.couponId = in.readString();
        this.value = in.readDouble();
        this.limitValue = in.readDouble();
        this.useCond = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.useTimeStr = in.readString();
        this.range = in.readString();
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.shareTag = in.readString();
        this.couponTitle = in.readString();
        this.couponIcon = in.readString();
        this.type = in.readString();

        this.isReceived = in.readInt();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.endReceive = in.readString();
        this.ruleId = in.readString();
        this.count = in.readInt();
        this.remainCount = in.readInt();
        this.isCardCoupon = in.readInt();
        this.isBbuyCard = in.readInt();
        this.receiveNum = in.readInt();
        this.useFirst = in.readInt();
        this.desc = in.readString();
        this.title = in.readString();
    }

    /**
     * Android finds this field by name when unparceling. It must stay public, static and final.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };

    // Names the callers use for the same fields.
    public String getCouponType() {
        return type;
    }

    public String getCouponName() {
        // Returns couponTitle, from the coupontitle key, not title, from the title key. The two
        // are separate fields.
        return couponTitle;
    }

    public double getFullMoney() {
        // Both this alias and getReduceMoney return raw doubles, without the SdkUtils text
        // conversion that getValueText and getLimitValueText apply.
        return limitValue;
    }

    public double getReduceMoney() {
        return value;
    }
}
