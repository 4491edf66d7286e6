/*
 * Holds the server's basic configuration: display texts, int switches, coupon permissions, two VIP
 * configs, a recommendation banner list and a channel id. Each field is bound to a JSON key by
 * SerializedName. parseFromJson fills it with Gson, and the Parcel methods pass all 36 fields
 * between components. writeToParcel, readFromParcel and the Parcel constructor must list the
 * fields in the same order, and that order differs from the declaration order. The getters at the
 * end return the same fields as the named getters, so both names always read one value.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 基础配置表 "OtherConfig"表的字段
 */
public class OtherConfigInfo implements Parcelable {

    /**
     * Gson matches on the SerializedName key, not the field name. The key string must match the
     * server JSON, while the Java name can change without affecting parsing.
     */
    @SerializedName("android_btgo_pkgname")
    private String appPackageName;
    @SerializedName("android_btgo_pkgname_user")
    private String appPackageNameUser;
    @SerializedName("box_recommend_title")
    private String boxRecommendTitle;
    @SerializedName("box_recommend_desc")
    private String boxRecommendDesc;
    /**
     * Stored as an int, not a boolean, so Gson expects a JSON number here. When the key is absent,
     * it stays 0.
     */
    @SerializedName("apply_fanli_insdk")
    private int isRebateInSdk;
    @SerializedName("apply_fanli_tips")
    private String floatViewRebateTips;
    @SerializedName("apply_fanli_downloadtips")
    private String floatViewRebateDownloadTips;
    @SerializedName("warning_tip")
    private String warningTip;
    @SerializedName("recharge_tips")
    private String rechargeTips;
    /**
     * A nested object that Gson parses into VipServiceConfigInfo. It is null when the key is
     * missing, and the Parcel methods pass it through writeParcelable and readParcelable.
     */
    @SerializedName("vip_service_conf")
    private VipServiceConfigInfo vipServiceConfigInfo;
    @SerializedName("coupon_tips")
    private String couponTips;
    @SerializedName("vip_sla")
    private String vipLicenceUrl;
    @SerializedName("recommend_act_imageurl")
    private String recommendActImageUrl;
    /**
     * The JumpInfo under key recommend_act_actobj. getFloatAdJumpInfo returns this same object.
     */
    @SerializedName("recommend_act_actobj")
    private JumpInfo recommendActActobj;
    @SerializedName("allow_blackcoin_coupon")
    private int allowBlackcoinCoupon;
    @SerializedName("allow_coin_coupon")
    private int allowCoinCoupon;
    @SerializedName("allow_welfarecoin_coupon")
    private int allowWelfareCoinCoupon;
    /**
     * The field says ticket, but the JSON key is allow_dianquan_coupon. getAllowTicketCoinCoupon
     * reads it.
     */
    @SerializedName("allow_dianquan_coupon")
    private int allowTicketCoinCoupon;
    @SerializedName("pushaddata")
    private int pushAdData;
    @SerializedName("alipay_tips")
    private String alipayTips;
    @SerializedName("is_pushadlog")
    private int isPushAdLog;
    /**
     * Starts at -1, not 0, so after parsing, -1 marks a key the JSON did not send. Gson builds
     * through the no-arg constructor, so this initializer holds when the key is omitted.
     */
    @SerializedName("is_hide_function")
    private int isHideFunction = -1;
    /**
     * Gson binds this int to key yyb_sh, and getIsShowMock returns it unchanged.
     */
    @SerializedName("yyb_sh")   //判断是否开启yyb审核模式
    private int isShowMock;
    @SerializedName("use_welfarecoin_pay")   //是否允许使用福利币支付
    private int useWelfareCoinPay;
    @SerializedName("sh_hiden_download")    //是否隐藏下载按钮
    private int shHidenDownload;
    @SerializedName("open_local_repack")    //是否开启本地分包。1为开启
    private int openClientSubpack;
    @SerializedName("dianquan_tips")    //代金票提示
    private String dianquanTips;
    @SerializedName("allow_subsidy_coin")
    private int allowUseSubsidyWithCoinCoupon;
    /**
     * Like isHideFunction, it starts at -1 so a missing key differs from a sent 0. isYhTradeMob
     * and isSdkInReview use the same -1 default.
     */
    @SerializedName("is_yh_mob")
    private int isYhMob = -1;
    @SerializedName("yh_trade_mod")  //是否是交易审核模式
    private int isYhTradeMob = -1;
    @SerializedName("sdk_inreview")
    private int isSdkInReview = -1;
    /**
     * A list of BannerMsgInfo that is null when absent from the JSON. It is parcelled with
     * writeTypedList, which keeps null as null.
     */
    @SerializedName("recommend_act_list")
    private List<BannerMsgInfo> recommendActList;
    /**
     * A second VipServiceConfigInfo from a different key than vipServiceConfigInfo.
     * getBalancePopupConfig also returns it.
     */
    @SerializedName("yuliang_vip_service_conf")//羽量专属会员配置信息
    private VipServiceConfigInfo yuliangUserConnect;
    @SerializedName("guoshen6")
    private int isGuoShen6;
    /**
     * Null, not empty, when the JSON lacks repack_channelid, so readers of getRepackChannelId must
     * allow null.
     */
    @SerializedName("repack_channelid")
    private String repackChannelId;
    /**
     * The last declared field and also the last value in the Parcel stream. It is 0 when absent
     * from the JSON.
     */
    @SerializedName("open_app_auth")
    private int openAppAuth;

    /**
     * No exception is caught here: malformed JSON throws from Gson to the caller, and a null input
     * returns null.
     */
    public static OtherConfigInfo parseFromJson(String json) {
        return new Gson().fromJson(json, OtherConfigInfo.class);
    }

    public JumpInfo getRecommendActActobj() {
        return recommendActActobj;
    }

    public String getRecommendActImageUrl() {
        return recommendActImageUrl;
    }

    public List<BannerMsgInfo> getRecommendActList() {
        return recommendActList;
    }

    public String getRepackChannelId() {
        return repackChannelId;
    }

    public int getShHidenDownload() {
        return shHidenDownload;
    }

    public int getUseWelfareCoinPay() {
        return useWelfareCoinPay;
    }

    public String getVipLicenceUrl() {
        return vipLicenceUrl;
    }

    public VipServiceConfigInfo getVipServiceConfigInfo() {
        return vipServiceConfigInfo;
    }

    public String getWarningTip() {
        return warningTip;
    }

    public VipServiceConfigInfo getYuliangUserConnect() {
        return yuliangUserConnect;
    }

    public int getAllowBlackcoinCoupon() {
        return allowBlackcoinCoupon;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppPackageNameUser(String appPackageNameUser) {
        this.appPackageNameUser = appPackageNameUser;
    }

    public void setBoxRecommendDesc(String boxRecommendDesc) {
        this.boxRecommendDesc = boxRecommendDesc;
    }

    public void setBoxRecommendTitle(String boxRecommendTitle) {
        this.boxRecommendTitle = boxRecommendTitle;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppPackageNameUser() {
        return appPackageNameUser;
    }

    public void setIsRebateInSdk(int isRebateInSdk) {
        this.isRebateInSdk = isRebateInSdk;
    }

    public void setFloatViewRebateTips(String floatViewRebateTips) {
        this.floatViewRebateTips = floatViewRebateTips;
    }

    public void setRechargeTips(String rechargeTips) {
        this.rechargeTips = rechargeTips;
    }

    public void setRecommendActImageUrl(String recommendActImageUrl) {
        this.recommendActImageUrl = recommendActImageUrl;
    }

    public String getFloatViewRebateDownloadTips() {
        return floatViewRebateDownloadTips;
    }

    public String getFloatViewRebateTips() {
        return floatViewRebateTips;
    }

    public void setWarningTip(String warningTip) {
        this.warningTip = warningTip;
    }

    public void setPushAdData(int pushAdData) {
        this.pushAdData = pushAdData;
    }

    public int getIsPushAdLog() {
        return isPushAdLog;
    }

    public int getIsRebateInSdk() {
        return isRebateInSdk;
    }

    public int getIsSdkInReview() {
        return isSdkInReview;
    }

    public int getIsShowMock() {
        return isShowMock;
    }

    public int getIsYhMob() {
        return isYhMob;
    }

    public int getIsYhTradeMob() {
        return isYhTradeMob;
    }

    public int getOpenAppAuth() {
        return openAppAuth;
    }

    /**
     * Writes the fields in a fixed order that readFromParcel and the Parcel constructor repeat
     * exactly. This is not the declaration order; for example, isYhTradeMob comes after
     * recommendActList. A new field must be added at the same position in all three methods, or
     * every later read gets the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appPackageName);
        dest.writeString(this.appPackageNameUser);
        dest.writeString(this.boxRecommendTitle);
        dest.writeString(this.boxRecommendDesc);
        dest.writeInt(this.isRebateInSdk);
        dest.writeString(this.floatViewRebateTips);
        dest.writeString(this.floatViewRebateDownloadTips);
        dest.writeString(this.warningTip);
        dest.writeString(this.rechargeTips);
        // writeParcelable records the object's class name before its data, and a null config is
        // written so that it comes back as null.
        dest.writeParcelable(this.vipServiceConfigInfo, flags);
        dest.writeString(this.couponTips);
        dest.writeString(this.vipLicenceUrl);
        dest.writeString(this.recommendActImageUrl);
        dest.writeParcelable(this.recommendActActobj, flags);
        dest.writeInt(this.allowBlackcoinCoupon);
        dest.writeInt(this.allowCoinCoupon);
        dest.writeInt(this.allowWelfareCoinCoupon);
        dest.writeInt(this.allowTicketCoinCoupon);
        dest.writeInt(this.pushAdData);
        dest.writeString(this.alipayTips);
        dest.writeInt(this.isPushAdLog);
        // Written as stored, so a -1 default from parsing is still -1 after a Parcel round trip.
        dest.writeInt(this.isHideFunction);
        dest.writeInt(this.isShowMock);
        dest.writeInt(this.useWelfareCoinPay);
        dest.writeInt(this.shHidenDownload);
        dest.writeInt(this.openClientSubpack);
        dest.writeString(this.dianquanTips);
        dest.writeInt(this.allowUseSubsidyWithCoinCoupon);
        dest.writeInt(this.isYhMob);
        dest.writeInt(this.isSdkInReview);
        // A null list writes a -1 length, and createTypedArrayList then returns null, so the read
        // side keeps null and empty apart.
        dest.writeTypedList(this.recommendActList);
        // Sits apart from isYhMob in the stream. Both read methods take it at this same position,
        // right after the list.
        dest.writeInt(this.isYhTradeMob);
        dest.writeParcelable(this.yuliangUserConnect, flags);
        dest.writeInt(this.isGuoShen6);
        dest.writeString(this.repackChannelId);
        // The last value in the stream. A new field goes after it and must be mirrored at the end
        // of both read methods.
        dest.writeInt(this.openAppAuth);
    }

    public int getOpenClientSubpack() {
        return openClientSubpack;
    }

    public int getPushAdData() {
        return pushAdData;
    }

    public String getRechargeTips() {
        return rechargeTips;
    }

    public void setVipServiceConfigInfo(VipServiceConfigInfo vipServiceConfigInfo) {
        this.vipServiceConfigInfo = vipServiceConfigInfo;
    }

    public void setAlipayTips(String alipayTips) {
        this.alipayTips = alipayTips;
    }

    public int getAllowCoinCoupon() {
        return allowCoinCoupon;
    }

    public int getAllowTicketCoinCoupon() {
        return allowTicketCoinCoupon;
    }

    public void setAllowWelfareCoinCoupon(int allowWelfareCoinCoupon) {
        this.allowWelfareCoinCoupon = allowWelfareCoinCoupon;
    }

    public int getAllowWelfareCoinCoupon() {
        return allowWelfareCoinCoupon;
    }

    public void setCouponTips(String couponTips) {
        this.couponTips = couponTips;
    }

    public void setIsPushAdLog(int isPushAdLog) {
        this.isPushAdLog = isPushAdLog;
    }

    public void setFloatViewRebateDownloadTips(String floatViewRebateDownloadTips) {
        this.floatViewRebateDownloadTips = floatViewRebateDownloadTips;
    }

    public String getBoxRecommendTitle() {
        return boxRecommendTitle;
    }

    public String getCouponTips() {
        return couponTips;
    }

    public String getDianquanTips() {
        return dianquanTips;
    }

    public void setIsYhTradeMob(int isYhTradeMob) {
        this.isYhTradeMob = isYhTradeMob;
    }

    public void setVipLicenceUrl(String vipLicenceUrl) {
        this.vipLicenceUrl = vipLicenceUrl;
    }

    public void setOpenClientSubpack(int openClientSubpack) {
        this.openClientSubpack = openClientSubpack;
    }

    public int getIsHideFunction() {
        return isHideFunction;
    }

    public void setShHidenDownload(int shHidenDownload) {
        this.shHidenDownload = shHidenDownload;
    }

    public void setUseWelfareCoinPay(int useWelfareCoinPay) {
        this.useWelfareCoinPay = useWelfareCoinPay;
    }

    public void setRecommendActActobj(JumpInfo recommendActActobj) {
        this.recommendActActobj = recommendActActobj;
    }

    public void setAllowCoinCoupon(int allowCoinCoupon) {
        this.allowCoinCoupon = allowCoinCoupon;
    }

    public void setAllowTicketCoinCoupon(int allowTicketCoinCoupon) {
        this.allowTicketCoinCoupon = allowTicketCoinCoupon;
    }

    public void setAllowUseSubsidyWithCoinCoupon(int allowUseSubsidyWithCoinCoupon) {
        this.allowUseSubsidyWithCoinCoupon = allowUseSubsidyWithCoinCoupon;
    }

    public int getAllowUseSubsidyWithCoinCoupon() {
        return allowUseSubsidyWithCoinCoupon;
    }

    public void setIsGuoShen6(int isGuoShen6) {
        this.isGuoShen6 = isGuoShen6;
    }

    public void setIsHideFunction(int isHideFunction) {
        this.isHideFunction = isHideFunction;
    }

    public void setDianquanTips(String dianquanTips) {
        this.dianquanTips = dianquanTips;
    }

    public String getBoxRecommendDesc() {
        return boxRecommendDesc;
    }

    public void setIsSdkInReview(int isSdkInReview) {
        this.isSdkInReview = isSdkInReview;
    }

    public void setIsShowMock(int isShowMock) {
        this.isShowMock = isShowMock;
    }

    public void setIsYhMob(int isYhMob) {
        this.isYhMob = isYhMob;
    }

    public void setRepackChannelId(String repackChannelId) {
        this.repackChannelId = repackChannelId;
    }

    public void setOpenAppAuth(int openAppAuth) {
        this.openAppAuth = openAppAuth;
    }

    public int getIsGuoShen6() {
        return isGuoShen6;
    }

    public void setAllowBlackcoinCoupon(int allowBlackcoinCoupon) {
        this.allowBlackcoinCoupon = allowBlackcoinCoupon;
    }

    public void setYuliangUserConnect(VipServiceConfigInfo yuliangUserConnect) {
        this.yuliangUserConnect = yuliangUserConnect;
    }

    public String getAlipayTips() {
        return alipayTips;
    }

    public void setRecommendActList(List<BannerMsgInfo> recommendActList) {
        this.recommendActList = recommendActList;
    }

    /**
     * Gson constructs through this no-arg constructor, which is why the -1 field initializers
     * apply to parsed objects.
     */
    public OtherConfigInfo() {
    }

    /**
     * Refills this instance from a Parcel with the same 36 reads as the Parcel constructor. The
     * Parcel must be positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.appPackageName = source.readString();
        this.appPackageNameUser = source.readString();
        this.boxRecommendTitle = source.readString();
        this.boxRecommendDesc = source.readString();
        this.isRebateInSdk = source.readInt();
        this.floatViewRebateTips = source.readString();
        this.floatViewRebateDownloadTips = source.readString();
        this.warningTip = source.readString();
        this.rechargeTips = source.readString();
        // Passes the VipServiceConfigInfo class loader so readParcelable can resolve the class
        // name that writeParcelable stored.
        this.vipServiceConfigInfo = source.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.couponTips = source.readString();
        this.vipLicenceUrl = source.readString();
        this.recommendActImageUrl = source.readString();
        this.recommendActActobj = source.readParcelable(JumpInfo.class.getClassLoader());
        this.allowBlackcoinCoupon = source.readInt();
        this.allowCoinCoupon = source.readInt();
        this.allowWelfareCoinCoupon = source.readInt();
        this.allowTicketCoinCoupon = source.readInt();
        this.pushAdData = source.readInt();
        this.alipayTips = source.readString();
        this.isPushAdLog = source.readInt();
        // Overwrites the -1 initializer with whatever value was parcelled.
        this.isHideFunction = source.readInt();
        this.isShowMock = source.readInt();
        this.useWelfareCoinPay = source.readInt();
        this.shHidenDownload = source.readInt();
        this.openClientSubpack = source.readInt();
        this.dianquanTips = source.readString();
        this.allowUseSubsidyWithCoinCoupon = source.readInt();
        this.isYhMob = source.readInt();
        this.isSdkInReview = source.readInt();
        // Rebuilds the BannerMsgInfo items through their CREATOR. The result is a new list, or
        // null if null was written.
        this.recommendActList = source.createTypedArrayList(BannerMsgInfo.CREATOR);
        this.isYhTradeMob = source.readInt();
        this.yuliangUserConnect = source.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.isGuoShen6 = source.readInt();
        this.repackChannelId = source.readString();
        this.openAppAuth = source.readInt();
    }

    /**
     * Used by CREATOR. The field initializers set -1 first, but the body overwrites every field
     * with the value read, so the parcelled data replaces each default.
     */
    public OtherConfigInfo(Parcel in) {
        this.appPackageName = in.readString();
        this.appPackageNameUser = in.readString();
        this.boxRecommendTitle = in.readString();
        this.boxRecommendDesc = in.readString();
        this.isRebateInSdk = in.readInt();
        this.floatViewRebateTips = in.readString();
        this.floatViewRebateDownloadTips = in.readString();
        this.warningTip = in.readString();
        this.rechargeTips = in.readString();
        this.vipServiceConfigInfo = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.couponTips = in.readString();
        this.vipLicenceUrl = in.readString();
        this.recommendActImageUrl = in.readString();
        this.recommendActActobj = in.readParcelable(JumpInfo.class.getClassLoader());
        this.allowBlackcoinCoupon = in.readInt();
        this.allowCoinCoupon = in.readInt();
        this.allowWelfareCoinCoupon = in.readInt();
        this.allowTicketCoinCoupon = in.readInt();
        this.pushAdData = in.readInt();
        this.alipayTips = in.readString();
        this.isPushAdLog = in.readInt();
        this.isHideFunction = in.readInt();
        this.isShowMock = in.readInt();
        this.useWelfareCoinPay = in.readInt();
        this.shHidenDownload = in.readInt();
        this.openClientSubpack = in.readInt();
        this.dianquanTips = in.readString();
        this.allowUseSubsidyWithCoinCoupon = in.readInt();
        this.isYhMob = in.readInt();
        this.isSdkInReview = in.readInt();
        this.recommendActList = in.createTypedArrayList(BannerMsgInfo.CREATOR);
        this.isYhTradeMob = in.readInt();
        this.yuliangUserConnect = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.isGuoShen6 = in.readInt();
        this.repackChannelId = in.readString();
        this.openAppAuth = in.readInt();
    }

    /**
     * Parcelable requires a public static field named CREATOR. Its createFromParcel builds through
     * the Parcel constructor.
     */
    public static final Creator<OtherConfigInfo> CREATOR = new Creator<OtherConfigInfo>() {
        @Override
        public OtherConfigInfo createFromParcel(Parcel source) {
            return new OtherConfigInfo(source);
        }

        @Override
        public OtherConfigInfo[] newArray(int size) {
            return new OtherConfigInfo[size];
        }
    };

    /**
     * Returns 0, so this object reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Names the callers use for the same fields.
    public String getFloatAdImageUrl() {
        // Returns the same value as getRecommendActImageUrl, so setRecommendActImageUrl changes
        // what both return.
        return recommendActImageUrl;
    }

    /**
     * Returns the JumpInfo object held in recommendActActobj itself, so changes a caller makes to
     * it show in this config.
     */
    public JumpInfo getFloatAdJumpInfo() {
        return recommendActActobj;
    }

    /**
     * Returns the list held in recommendActList itself. It may be null when the JSON had no
     * recommend_act_list key.
     */
    public List<BannerMsgInfo> getBannerMsgInfos() {
        return recommendActList;
    }

    /**
     * Reads alipayTips, which is filled from JSON key alipay_tips.
     */
    public String getPayTip() {
        return alipayTips;
    }

    /**
     * Reads couponTips, from JSON key coupon_tips; there is no separate HTML field.
     */
    public String getHtmlContent() {
        return couponTips;
    }

    /**
     * Reads vipLicenceUrl, which is filled from JSON key vip_sla.
     */
    public String getServiceLink() {
        return vipLicenceUrl;
    }

    /**
     * The int switch from JSON key allow_subsidy_coin, also returned by
     * getAllowUseSubsidyWithCoinCoupon.
     */
    public int getAllowCouponWithSubsidy() {
        return allowUseSubsidyWithCoinCoupon;
    }

    /**
     * Returns boxRecommendDesc, while getVipTip returns boxRecommendTitle. These are two distinct
     * fields.
     */
    public String getVipContent() {
        return boxRecommendDesc;
    }

    public String getVipTip() {
        return boxRecommendTitle;
    }

    /**
     * Reads isPushAdLog, set from JSON key is_pushadlog. It is 0 when the key is absent.
     */
    public int getReportSwitch() {
        return isPushAdLog;
    }

    /**
     * Returns yuliangUserConnect, the config under key yuliang_vip_service_conf, not
     * vipServiceConfigInfo.
     */
    public VipServiceConfigInfo getBalancePopupConfig() {
        return yuliangUserConnect;
    }

    /**
     * Reads openClientSubpack from key open_local_repack. It is 0 when the key is absent.
     */
    public int getRepackStatus() {
        return openClientSubpack;
    }
}
