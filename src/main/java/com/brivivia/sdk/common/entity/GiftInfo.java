/*
 * Models a gift pack from the server: its id, owning app id, name, content texts, total and
 * remaining counts, state, type, redeem code, expiry, usage method, icon, single-recharge amount
 * and a nested AppInfo. parse and parseList turn a JSON object or array into instances with Gson,
 * matching keys through the SerializedName annotations. As a Parcelable, writeToParcel, the Parcel
 * constructor and readFromParcel share one fixed field order, with giftContentDes last after the
 * nested AppInfo. A block of extra getters at the end exposes the same fields under other names,
 * so some fields are reachable through two or three accessors.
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
 * 礼包实体
 */
public class GiftInfo implements Parcelable {

    /**
     * State codes for the state field; setState takes any int and nothing here checks it against
     * these three.
     */
    public static final int STATE_AVAILABLE = 1; // 可领取可充值
    public static final int STATE_GOT = 2; // 已领取
    public static final int STATE_FINISH = 3; // 已领取完毕

    /**
     * Type codes for the type field; the values are not contiguous, and setType accepts any int.
     */
    public static final int TYPE_CHARGE_GIFT = 3; // 充值礼包
    public static final int TYPE_WARM_UP_GIFT = 9; // 游戏暖场
    public static final int TYPE_648_GIFT = 10; // 648专享
    public static final int TYPE_DU_JIA_GIFT = 11; // 独家
    public static final int TYPE_SAVE_MONEY_CARD_GIFT = 12; // 省钱卡
    public static final int TYPE_BLACK_COIN_GIFT = 13; // 黑币秒杀
    public static final int TYPE_BUILD_CONNECTION_GIFT = 14; // 建联礼包
    public static final int TYPE_DOWNLOAD_BOX_GIFT = 16; // 下载盒
    public static final int TYPE_SUPER_SAVE_MONEY_CARD_GIFT = 17;//至尊省钱卡
    public static final int TYPE_SUB_ACCOUNT_CHARGE_GIFT = 18;//小号充值
    public static final int TYPE_SUB_ACCOUNT_LOGIN_GIFT = 19;//小号登录领取黑币

    /**
     * ID
     */
    @SerializedName("id")
    private String id;
    /**
     * APPID
     */
    @SerializedName("appid")
    private String appId;
    /**
     * 礼包名称
     */
    @SerializedName("giftname")
    private String giftName;
    /**
     * 礼包内容
     */
    @SerializedName("giftcontent")
    private String giftContent;
    /**
     * 礼包内容描述
     */
    @SerializedName("giftcontentdesc")
    private String giftContentDes;
    /**
     * 礼包总个数
     */
    @SerializedName("totalnumber")
    private int count;
    /**
     * 礼包剩余数量
     */
    @SerializedName("leftnumber")
    private int remain;
    /**
     * 礼包状态
     */
    @SerializedName("state")
    private int state;
    /**
     * Gift category code; getType and getGiftType both return it unchanged.
     */
    @SerializedName("type")
    private int type;
    /**
     * 礼包描述
     */
    @SerializedName("desc")
    private String desc;
    /**
     * 已领取礼包的礼包码
     */
    @SerializedName("card")
    private String giftCode;
    /**
     * 礼包过期时间
     */
    @SerializedName("expiretime")
    private String expireTime;
    /**
     * 使用方法
     */
    @SerializedName("method")
    private String method;
    /**
     * 礼包icon
     */
    @SerializedName("icon")
    private String iconUrl;
    /**
     * 单笔充值
     */
    @SerializedName("single_recharge")
    private int singleRecharge;
    /**
     * Nested app details, filled by Gson from the appinfo object and carried through the parcel by
     * AppInfo's own Parcelable code; null when the JSON has no appinfo key.
     */
    @SerializedName("appinfo")
    private AppInfo appInfo;

    public GiftInfo() {
    }

    /**
     * The anonymous TypeToken subclass keeps the element type ArrayList<GiftInfo> past erasure so
     * Gson builds GiftInfo objects rather than maps; a null input yields null and malformed JSON
     * throws.
     */
    public static List<GiftInfo> parseList(String result) {
        Type type = new TypeToken<ArrayList<GiftInfo>>() {
        }.getType();
        return new Gson().fromJson(result, type);
    }

    /**
     * Keys absent from the JSON leave the ints at 0 and the strings and appInfo at null, since
     * Gson starts from the no-argument constructor.
     */
    public static GiftInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GiftInfo.class);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public String getGiftContentDes() {
        return giftContentDes;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public int getRemain() {
        return remain;
    }

    public int getSingleRecharge() {
        return singleRecharge;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format; the constructor and readFromParcel read the
        // same sixteen values in the same sequence, so a field added or moved must change all
        // three together or later fields read the wrong bytes.
        dest.writeString(id);
        dest.writeString(appId);
        dest.writeString(giftName);
        dest.writeString(giftContent);
        dest.writeInt(count);
        dest.writeInt(remain);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(giftCode);
        dest.writeString(method);
        dest.writeString(iconUrl);
        dest.writeString(expireTime);
        dest.writeInt(singleRecharge);
        // writeParcelable stores the class name before the data and writes a null marker when
        // appInfo is null, so the reader gets null back.
        dest.writeParcelable(appInfo, flags);
        dest.writeString(giftContentDes);
    }

    public GiftInfo(Parcel in) {
        id = in.readString();
        appId = in.readString();
        giftName = in.readString();
        giftContent = in.readString();
        count = in.readInt();
        remain = in.readInt();
        state = in.readInt();
        type = in.readInt();
        desc = in.readString();
        giftCode = in.readString();
        method = in.readString();
        iconUrl = in.readString();
        expireTime = in.readString();
        singleRecharge = in.readInt();
        // AppInfo's class loader lets readParcelable resolve the class name that writeParcelable
        // stored.
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        giftContentDes = in.readString();
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public void setGiftContentDes(String giftContentDes) {
        this.giftContentDes = giftContentDes;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setSingleRecharge(int singleRecharge) {
        this.singleRecharge = singleRecharge;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getAppId() {
        return appId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Overwrites every field of this existing instance, reading in the same order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        appId = source.readString();
        giftName = source.readString();
        giftContent = source.readString();
        count = source.readInt();
        remain = source.readInt();
        state = source.readInt();
        type = source.readInt();
        desc = source.readString();
        giftCode = source.readString();
        method = source.readString();
        iconUrl = source.readString();
        expireTime = source.readString();
        singleRecharge = source.readInt();
        this.appInfo = source.readParcelable(AppInfo.class.getClassLoader());
        giftContentDes = source.readString();
    }

    // Names the callers use for the same fields.
    public String getName() {
        return giftName;
    }

    /**
     * getValidPeriod and getValidTime both return expireTime unchanged.
     */
    public String getValidPeriod() {
        return expireTime;
    }

    public String getValidTime() {
        return expireTime;
    }

    /**
     * Returns desc, the gift description, not giftContentDes.
     */
    public String getCondition() {
        return desc;
    }

    public String getContent() {
        return giftContent;
    }

    /**
     * Returns giftContentDes; getDesc, not this method, returns desc.
     */
    public String getDescription() {
        return giftContentDes;
    }

    public int getStatus() {
        return state;
    }

    public String getCode() {
        return giftCode;
    }

    public int getGiftType() {
        return type;
    }

    /**
     * getUsage and getRemark both return the method field.
     */
    public String getUsage() {
        return method;
    }

    public String getGiftId() {
        return id;
    }

    /**
     * Same value as getName and getGiftName.
     */
    public String getTitle() {
        return giftName;
    }

    public String getRemark() {
        return method;
    }

    /**
     * Same value as getRemain; setRemain changes what both return.
     */
    public int getRemainCount() {
        return remain;
    }
}
