/*
 * Holds the SDK's configuration as one shared, process-wide object that callers fetch with
 * getInstance, which creates an empty instance on first use, or replace with setInstance. Most
 * members are plain getters and setters. The ControlInfo-backed getters return a fixed default
 * when no ControlInfo has been set, and the URL getters build a default address from the API
 * environment's base URL when their field is empty. A few setters also persist the value to
 * AppSettingPreferences or report classification arrays through RoleProperties. The Parcel
 * constructor and writeToParcel must handle the fields in the same order so that an instance
 * survives being passed through a Parcel.
 */
package com.brivivia.sdk.common.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ChuDianShuShuInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GameCloudHookConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.entity.SdkConnectionInfo;
import com.brivivia.sdk.common.entity.SdkEntryControlInfo;
import com.brivivia.sdk.common.entity.SdkGameIssueTypeInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.properties.RoleProperties;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.List;

/**
 * SDK Global Config
 *
 */
public class SdkGlobalConfig implements Parcelable {
    /**
     * Lets Android rebuild an instance from a Parcel. createFromParcel delegates to the Parcel
     * constructor, so it only works while that constructor reads fields in the exact order
     * writeToParcel writes them.
     */
    public static final Creator<SdkGlobalConfig> CREATOR = new Creator<SdkGlobalConfig>() {
        @Override
        public SdkGlobalConfig createFromParcel(Parcel in) {
            return new SdkGlobalConfig(in);
        }

        @Override
        public SdkGlobalConfig[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new SdkGlobalConfig[size];
        }
    };

    /**
     * Shared instance returned by getInstance. It stays null until getInstance creates it or
     * setInstance assigns it.
     */
    private static SdkGlobalConfig sGlobalConfig;

    //是否初始化成功
    private boolean isInit;
    //是否自动登录 default 1
    private int isAutoLogin = 1;
    //是否支持变速 default 0
    private int isSupportSpeed = 0;
    //变速工具提示
    private String toolSpeedTip = "";
    //是否开启会话验证，default 0
    private int isOpenSessionVerify = 0;
    //是否显示福利币流水，default 0
    private int isShowWelfareCoinRecord = 0;
    //是否显示兑换福利币，default 0
    private int isShowExchangeWelfareCoin = 0;
    // 是否开启聊天检测 default 0
    private int isOpenChatDetection = 0;
    // 盒子品牌id
    private int boxBrandId = 0;
    /**
     * Nested configuration objects such as this one are null until their setter runs or a Parcel
     * supplies them, so their getters can return null.
     */
    private AltIntroInfo altIntro;
    private RebateIntroInfo mRebateIntroInfo;
    /**
     * Source for every getControl* accessor. While it is null, those accessors return "", 0, or 5
     * for the interval.
     */
    private ControlInfo mControlInfo;
    private ChlConfInfo chlConfInfo;
    /**
     * Public, so callers can assign it directly without going through setUserWelfareConfigInfo.
     * The Parcel still carries whatever value is present.
     */
    public UserWelfareConfigInfo userWelfareConfigInfo;
    /**
     * Held separately from userWelfareConfigInfo and parceled right after it, so the two keep
     * their own values across a Parcel round trip.
     */
    public UserWelfareConfigInfo userWelfareConfigInfo1;
    public BtgoAppInfo btgoAppInfo;
    private GivingScoreInfo givingScoreInfo;
    /**
     * Public boolean that isShowWelfareCoupon() and setShowWelfareCoupon also read and write. It
     * is parceled as a single byte.
     */
    public boolean isShowWelfareCoupon;
    private String welfareTips;
    private OtherConfigInfo otherScatteredConfigInfo;
    private String licenseTips;
    private int virtualPayReportDelayTime;
    private int specialShieldProperty;
    private int specialShieldGamebox;
    private int specialShieldService;
    /**
     * Spelled with a lower-case "shield", unlike its siblings. It is exposed through
     * getSpecialShieldMoneyCard and setSpecialShieldMoneyCard.
     */
    private int specialshieldMoneyCard;
    private GameCloudConfigInfo gameCloudConfigInfo;
    private int privacyCode;
    /**
     * The four URL fields are optional. An empty or null value makes the matching getter fall back
     * to a path under the API base URL.
     */
    private String protocolUrl;
    private String protocolChildUrl;
    private String privacyUrl;
    private String sdkUrl;
    //是否灰度模式
    private int isGrayMode;
    private String sdkExchangeCodeTip;
    // 钱包卡片标题
    private String moneyCardTitle;
    // 钱包卡片副标题
    private String moneyCardSubTitle;
    /**
     * Set through setGamePlayClassify and setSubjectClassify, each of which reports both arrays
     * before storing its own.
     */
    private String[] gamePlayClassify;
    private String[] subjectClassify;
    /**
     * Kept as an unparsed string. Nothing in this class reads it as JSON.
     */
    private String promotionGameInfoJson;
    private int allowComment;
    //备案号
    private String filingNumber;
    private RegConnectionInfo regConnectionInfo;
    private SdkConnectionInfo sdkConnectionInfo;
    private ChuDianShuShuInfo chuDianShuShuInfo;
    //是否允许关闭登录页 default 0
    private int allowCloseLoginPage;
    private GameCloudHookConfigInfo gameCloudHookConfigInfo;
    private String[] linkUrlWords;
    /**
     * Parceled with writeTypedList, so every element must be a SdkEntryControlInfo that its
     * CREATOR can rebuild.
     */
    private List<SdkEntryControlInfo> entryControlInfos;
    private List<SdkGameIssueTypeInfo> sdkIssueTypeInfoList;
    //强制使用手机号登录 default 0
    private int forceUsePhoneLogin;
    private String smsCodeTips;
    //渠道类型
    private String buyMediaChannelType;
    private ServiceInfo mServiceInfo;
    //是否隐藏币相关入口（等级图标、币余额） default 0
    private int hideCoinFlag;
    //是否隐藏应用推荐入口 default 0
    private int hideAppEntranceFlag;
    //会员页联系客服的跳转
    private JumpInfo serviceJumpInfo;

    /**
     * Replaces the instance that getInstance returns, for example with a copy rebuilt through
     * CREATOR. Passing null makes the next getInstance call create a fresh default instance.
     */
    public static void setInstance(SdkGlobalConfig sdkGlobalConfig) {
        sGlobalConfig = sdkGlobalConfig;
    }

    /**
     * Creates the instance lazily. Because the method is synchronized, concurrent first callers
     * receive the same object. A newly created instance reports isInitialized() false and holds
     * only the field-initializer defaults, such as isAutoLogin 1.
     */
    public static synchronized SdkGlobalConfig getInstance() {
        if (sGlobalConfig == null) {
            sGlobalConfig = new SdkGlobalConfig();
        }
        return sGlobalConfig;
    }

    /**
     * Reads only the in-memory field. The copy that setSupportSpeed writes to
     * AppSettingPreferences is not consulted here.
     */
    public int getSupportSpeed() {
        return isSupportSpeed;
    }

    public String getLicenseTips() {
        return licenseTips;
    }

    public String[] getLinkUrlWords() {
        return linkUrlWords;
    }

    public String getMoneyCardSubTitle() {
        return moneyCardSubTitle;
    }

    public String getMoneyCardTitle() {
        return moneyCardTitle;
    }

    public OtherConfigInfo getOtherScatteredConfigInfo() {
        return otherScatteredConfigInfo;
    }

    /**
     * Returns ControlInfo's phone-bind tip, or "" when no ControlInfo is set, so callers can show
     * text without a null check on the config.
     */
    public String getControlNotice() {
        if (mControlInfo != null) {
            return mControlInfo.getPhonebindtip();
        }
        return "";
    }

    /**
     * The secondary switch takes priority: when it is on, the result is 1 whatever ControlInfo
     * says. Otherwise the result is ControlInfo's phone-registration state, or 0 without
     * ControlInfo.
     */
    public int getControlMode() {
        if (SwitchSettings.isSecondarySwitch()) {
            return 1;
        }

        if (mControlInfo != null) {
            return mControlInfo.getPhoneregstate();
        }
        return 0;
    }

    public int getPrivacyCode() {
        return privacyCode;
    }

    /**
     * A non-empty configured URL wins. Otherwise "/?" is stripped from the API base URL and
     * "/html/privacy.html" is appended, so a base of "host/?" gives "host/html/privacy.html". A
     * base without "/?" is used unchanged.
     */
    public String getPrivacyUrl() {
        if (!TextUtils.isEmpty(privacyUrl)) {
            return privacyUrl;
        } else {
            return ApiEnvironment.getUnionBaseUrl().replace("/?", "") + "/html/privacy.html";
        }
    }

    public String getPromotionGameInfoJson() {
        return promotionGameInfoJson;
    }

    /**
     * Same fallback rule as getPrivacyUrl, but it appends "/html/protocol_child.html".
     */
    public String getProtocolChildUrl() {
        if (!TextUtils.isEmpty(protocolChildUrl)) {
            return protocolChildUrl;
        } else {
            return ApiEnvironment.getUnionBaseUrl().replace("/?", "") + "/html/protocol_child.html";
        }
    }

    /**
     * Same fallback rule as getPrivacyUrl, but it appends "/html/protocol.html".
     */
    public String getProtocolUrl() {
        if (!TextUtils.isEmpty(protocolUrl)) {
            return protocolUrl;
        } else {
            return ApiEnvironment.getUnionBaseUrl().replace("/?", "") + "/html/protocol.html";
        }
    }

    /**
     * The returned value comes from ControlInfo's real-name-auth content getter, whatever the
     * method name suggests. It returns "" without ControlInfo.
     */
    public String getControlTitle() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthContent();
        }
        return "";
    }

    /**
     * Returns ControlInfo's real-name-auth guide, or "" when no ControlInfo is set.
     */
    public String getControlContent() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthGuide();
        }
        return "";
    }

    /**
     * Returns ControlInfo's real-name-auth introduce value, or "" when no ControlInfo is set.
     */
    public String getControlLink() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthIntroduce();
        }
        return "";
    }

    /**
     * Returns ControlInfo's real-name-auth login-after value, or 0 when no ControlInfo is set.
     */
    public int getControlCode() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthLoginafter();
        }
        return 0;
    }

    /**
     * Returns ControlInfo's login-after tip string, or "" when no ControlInfo is set.
     */
    public String getControlFlag() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthLoginaftertip();
        }
        return "";
    }

    /**
     * Returns ControlInfo's real-name-auth pay value, or 0 when no ControlInfo is set.
     */
    public int getControlLevel() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthPay();
        }
        return 0;
    }

    /**
     * Returns ControlInfo's pay-before tip string, or "" when no ControlInfo is set.
     */
    public String getControlUrl() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthPaybeforetip();
        }
        return "";
    }

    /**
     * Returns ControlInfo's real-name-auth registration value, or 0 when no ControlInfo is set.
     */
    public int getRealnameauthRegFlag() {
        if (mControlInfo != null) {
            return mControlInfo.getRealnameauthReg();
        }
        return 0;
    }

    public RebateIntroInfo getRebateIntroInfo() {
        return mRebateIntroInfo;
    }

    public RegConnectionInfo getRegConnectionInfo() {
        return regConnectionInfo;
    }

    public SdkConnectionInfo getSdkConnectionInfo() {
        return sdkConnectionInfo;
    }

    public String getSdkExchangeCodeTip() {
        return sdkExchangeCodeTip;
    }

    public List<SdkGameIssueTypeInfo> getSdkIssueTypeInfoList() {
        return sdkIssueTypeInfoList;
    }

    /**
     * Same fallback rule as getPrivacyUrl, but it appends "/html/sdk.html".
     */
    public String getSdkUrl() {
        if (!TextUtils.isEmpty(sdkUrl)) {
            return sdkUrl;
        } else {
            return ApiEnvironment.getUnionBaseUrl().replace("/?", "") + "/html/sdk.html";
        }
    }

    public void setUserWelfareConfigInfo1(UserWelfareConfigInfo userWelfareConfigInfo1) {
        this.userWelfareConfigInfo1 = userWelfareConfigInfo1;
    }

    public ServiceInfo getServiceInfo() {
        return this.mServiceInfo;
    }

    public AltIntroInfo getAltIntro() {
        return altIntro;
    }

    public String getSmsCodeTips() {
        return smsCodeTips;
    }

    /**
     * Returns ControlInfo's bind-phone-state-for-pay value, or 0 when no ControlInfo is set.
     */
    public int getControlCategory() {
        if (mControlInfo != null) {
            return mControlInfo.getBindphonestatePay();
        }
        return 0;
    }

    public int getSpecialShieldGamebox() {
        return specialShieldGamebox;
    }

    public void setMoneyCardTitle(String moneyCardTitle) {
        this.moneyCardTitle = moneyCardTitle;
    }

    public int getSpecialShieldProperty() {
        return specialShieldProperty;
    }

    public BtgoAppInfo getBtgoAppInfo() {
        return btgoAppInfo;
    }

    public int getSpecialShieldService() {
        return specialShieldService;
    }

    public void setPromotionGameInfoJson(String promotionGameInfoJson) {
        this.promotionGameInfoJson = promotionGameInfoJson;
    }

    public int getSpecialShieldMoneyCard() {
        return specialshieldMoneyCard;
    }

    public ChlConfInfo getChlConfInfo() {
        return this.chlConfInfo;
    }

    public String[] getSubjectClassify() {
        return subjectClassify;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getToolSpeedTip() {
        return toolSpeedTip;
    }

    public ControlInfo getControlInfo() {
        return mControlInfo;
    }

    public UserWelfareConfigInfo getUserWelfareConfigInfo() {
        return userWelfareConfigInfo;
    }

    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;
    }

    public UserWelfareConfigInfo getUserWelfareConfigInfo1() {
        return userWelfareConfigInfo1;
    }

    /**
     * Falls back to 5 when ControlInfo is absent, unlike the other numeric ControlInfo accessors,
     * which fall back to 0.
     */
    public int getControlInterval() {
        if (mControlInfo != null) {
            return mControlInfo.getFcminterval();
        } else {
            return 5;
        }
    }

    public int getVirtualPayReportDelayTime() {
        return virtualPayReportDelayTime;
    }

    /**
     * Returns ControlInfo's fcm state, or 0 when no ControlInfo is set.
     */
    public int getControlCount() {
        if (mControlInfo != null) {
            return mControlInfo.getFcmstate();
        }
        return 0;
    }

    public String getWelfareTips() {
        return welfareTips;
    }

    public void setWelfareTips(String welfareTips) {
        this.welfareTips = welfareTips;
    }

    /**
     * Reads isInit, which only setInitialized or a Parcel changes. A default instance from
     * getInstance reports false.
     */
    public boolean isInitialized() {
        return isInit;
    }

    public boolean isShowWelfareCoupon() {
        return isShowWelfareCoupon;
    }

    public void setSpecialShieldService(int specialShieldService) {
        this.specialShieldService = specialShieldService;
    }

    public void setSpecialShieldMoneyCard(int specialshieldMoneyCard) {
        this.specialshieldMoneyCard = specialshieldMoneyCard;
    }

    public void setVirtualPayReportDelayTime(int virtualPayReportDelayTime) {
        this.virtualPayReportDelayTime = virtualPayReportDelayTime;
    }

    public String[] getGamePlayClassify() {
        return gamePlayClassify;
    }

    public GivingScoreInfo getGivingScoreInfo() {
        return givingScoreInfo;
    }

    /**
     * Defaults to 1 from the field initializer, but the Parcel constructor overwrites it with the
     * parceled value.
     */
    public int getAutoLogin() {
        return isAutoLogin;
    }

    public int getGrayMode() {
        return isGrayMode;
    }

    public int getOpenChatDetection() {
        return isOpenChatDetection;
    }

    /**
     * Leaves every field at its initializer value: isAutoLogin 1, toolSpeedTip "", the remaining
     * numbers 0 and the objects null.
     */
    public SdkGlobalConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field that is added,
     * removed or moved must change identically in both methods, or every later value is read from
     * the wrong position. Values read here replace the initializer defaults.
     */
    public SdkGlobalConfig(Parcel in) {
        // Booleans travel as one byte each, and any non-zero byte means true.
        isInit = in.readByte() != 0;
        // Passing the class's own loader lets readParcelable locate that type's CREATOR.
        mServiceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        mRebateIntroInfo = in.readParcelable(RebateIntroInfo.class.getClassLoader());
        mControlInfo = in.readParcelable(ControlInfo.class.getClassLoader());
        altIntro = in.readParcelable(AltIntroInfo.class.getClassLoader());
        chlConfInfo = in.readParcelable(ChlConfInfo.class.getClassLoader());
        userWelfareConfigInfo = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        userWelfareConfigInfo1 = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        btgoAppInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
        givingScoreInfo = in.readParcelable(GivingScoreInfo.class.getClassLoader());
        isShowWelfareCoupon = in.readByte() != 0;
        welfareTips = in.readString();
        otherScatteredConfigInfo = in.readParcelable(OtherConfigInfo.class.getClassLoader());
        licenseTips = in.readString();
        virtualPayReportDelayTime = in.readInt();
        specialShieldProperty = in.readInt();
        specialShieldGamebox = in.readInt();
        specialShieldService = in.readInt();
        specialshieldMoneyCard = in.readInt();
        gameCloudConfigInfo = in.readParcelable(GameCloudConfigInfo.class.getClassLoader());
        privacyCode = in.readInt();
        protocolUrl = in.readString();
        privacyUrl = in.readString();
        protocolChildUrl = in.readString();
        sdkUrl = in.readString();
        isGrayMode = in.readInt();
        sdkExchangeCodeTip = in.readString();
        moneyCardTitle = in.readString();
        moneyCardSubTitle = in.readString();
        // A null array written with writeStringArray comes back here as null rather than as an
        // empty array.
        gamePlayClassify = in.createStringArray();
        subjectClassify = in.createStringArray();
        isAutoLogin = in.readInt();
        promotionGameInfoJson = in.readString();
        allowComment = in.readInt();
        filingNumber = in.readString();
        regConnectionInfo = in.readParcelable(RegConnectionInfo.class.getClassLoader());
        sdkConnectionInfo = in.readParcelable(SdkConnectionInfo.class.getClassLoader());
        chuDianShuShuInfo = in.readParcelable(ChuDianShuShuInfo.class.getClassLoader());
        allowCloseLoginPage = in.readInt();
        gameCloudHookConfigInfo = in.readParcelable(GameCloudHookConfigInfo.class.getClassLoader());
        isSupportSpeed = in.readInt();
        toolSpeedTip = in.readString();
        linkUrlWords = in.createStringArray();
        // Must use the same element type that writeTypedList wrote, so that
        // SdkEntryControlInfo.CREATOR can rebuild each item.
        entryControlInfos = in.createTypedArrayList(SdkEntryControlInfo.CREATOR);
        isOpenSessionVerify = in.readInt();
        isShowWelfareCoinRecord = in.readInt();
        isShowExchangeWelfareCoin = in.readInt();
        sdkIssueTypeInfoList = in.createTypedArrayList(SdkGameIssueTypeInfo.CREATOR);
        forceUsePhoneLogin = in.readInt();
        smsCodeTips = in.readString();
        buyMediaChannelType = in.readString();
        isOpenChatDetection = in.readInt();
        boxBrandId = in.readInt();
        hideCoinFlag = in.readInt();
        hideAppEntranceFlag = in.readInt();
        // Last field read, matching the last field written in writeToParcel.
        serviceJumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor field by field, writing true as 1 and false as 0.
        dest.writeByte((byte) (isInit ? 1 : 0));
        dest.writeParcelable(mServiceInfo, flags);
        dest.writeParcelable(mRebateIntroInfo, flags);
        dest.writeParcelable(mControlInfo, flags);
        dest.writeParcelable(altIntro, flags);
        dest.writeParcelable(chlConfInfo, flags);
        dest.writeParcelable(userWelfareConfigInfo, flags);
        dest.writeParcelable(userWelfareConfigInfo1, flags);
        dest.writeParcelable(btgoAppInfo, flags);
        dest.writeParcelable(givingScoreInfo, flags);
        dest.writeByte((byte) (isShowWelfareCoupon ? 1 : 0));
        dest.writeString(welfareTips);
        dest.writeParcelable(otherScatteredConfigInfo, flags);
        dest.writeString(licenseTips);
        dest.writeInt(virtualPayReportDelayTime);
        dest.writeInt(specialShieldProperty);
        dest.writeInt(specialShieldGamebox);
        dest.writeInt(specialShieldService);
        dest.writeInt(specialshieldMoneyCard);
        dest.writeParcelable(gameCloudConfigInfo, flags);
        dest.writeInt(privacyCode);
        dest.writeString(protocolUrl);
        dest.writeString(privacyUrl);
        dest.writeString(protocolChildUrl);
        dest.writeString(sdkUrl);
        dest.writeInt(isGrayMode);
        dest.writeString(sdkExchangeCodeTip);
        dest.writeString(moneyCardTitle);
        dest.writeString(moneyCardSubTitle);
        dest.writeStringArray(gamePlayClassify);
        dest.writeStringArray(subjectClassify);
        dest.writeInt(isAutoLogin);
        dest.writeString(promotionGameInfoJson);
        dest.writeInt(allowComment);
        dest.writeString(filingNumber);
        dest.writeParcelable(regConnectionInfo, flags);
        dest.writeParcelable(sdkConnectionInfo, flags);
        dest.writeParcelable(chuDianShuShuInfo, flags);
        dest.writeInt(allowCloseLoginPage);
        dest.writeParcelable(gameCloudHookConfigInfo, flags);
        dest.writeInt(isSupportSpeed);
        dest.writeString(toolSpeedTip);
        dest.writeStringArray(linkUrlWords);
        // writeTypedList accepts a null list, and createTypedArrayList on the read side then
        // returns null.
        dest.writeTypedList(entryControlInfos);
        dest.writeInt(isOpenSessionVerify);
        dest.writeInt(isShowWelfareCoinRecord);
        dest.writeInt(isShowExchangeWelfareCoin);
        dest.writeTypedList(sdkIssueTypeInfoList);
        dest.writeInt(forceUsePhoneLogin);
        dest.writeString(smsCodeTips);
        dest.writeString(buyMediaChannelType);
        dest.writeInt(isOpenChatDetection);
        dest.writeInt(boxBrandId);
        dest.writeInt(hideCoinFlag);
        dest.writeInt(hideAppEntranceFlag);
        // Must stay the final write so that it lines up with the final read in the Parcel
        // constructor.
        dest.writeParcelable(serviceJumpInfo, flags);
    }

    public int getHideCoinFlag() {
        return hideCoinFlag;
    }

    public void setHideCoinFlag(int hideCoinFlag) {
        this.hideCoinFlag = hideCoinFlag;
    }

    public int getHideAppEntranceFlag() {
        return hideAppEntranceFlag;
    }

    public void setHideAppEntranceFlag(int hideAppEntranceFlag) {
        this.hideAppEntranceFlag = hideAppEntranceFlag;
    }

    public JumpInfo getServiceJumpInfo() {
        return serviceJumpInfo;
    }

    public void setServiceJumpInfo(JumpInfo serviceJumpInfo) {
        this.serviceJumpInfo = serviceJumpInfo;
    }

    public int getOpenSessionVerify() {
        return isOpenSessionVerify;
    }

    public int getShowExchangeWelfareCoin() {
        return isShowExchangeWelfareCoin;
    }

    public int getShowWelfareCoinRecord() {
        return isShowWelfareCoinRecord;
    }

    /**
     * The only method that sets the flag isInitialized reports. A Parcel round trip keeps its
     * value.
     */
    public void setInitialized(boolean initialized) {
        isInit = initialized;
    }

    public void setShowWelfareCoupon(boolean showWelfareCoupon) {
        isShowWelfareCoupon = showWelfareCoupon;
    }

    public void setLicenseTips(String licenseTips) {
        this.licenseTips = licenseTips;
    }

    public void setAutoLogin(int autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getBuyMediaChannelType() {
        return buyMediaChannelType;
    }

    public void setProtocolChildUrl(String protocolChildUrl) {
        this.protocolChildUrl = protocolChildUrl;
    }

    public ChuDianShuShuInfo getChuDianShuShuInfo() {
        return chuDianShuShuInfo;
    }

    public void setSdkExchangeCodeTip(String sdkExchangeCodeTip) {
        this.sdkExchangeCodeTip = sdkExchangeCodeTip;
    }

    /**
     * Updates the field and also persists the value to AppSettingPreferences. The Parcel
     * constructor assigns the field directly, so a rebuilt instance does not write preferences
     * again.
     */
    public void setSupportSpeed(int supportSpeed) {
        isSupportSpeed = supportSpeed;
        AppSettingPreferences.getInstance().setIsSupportSpeed(supportSpeed);
    }

    public void setSpecialShieldProperty(int specialShieldProperty) {
        this.specialShieldProperty = specialShieldProperty;
    }

    public int getForceUsePhoneLogin() {
        return forceUsePhoneLogin;
    }

    public GameCloudHookConfigInfo getGameCloudHookConfigInfo() {
        return gameCloudHookConfigInfo;
    }

    public GameCloudConfigInfo getGameCloudConfigInfo() {
        return gameCloudConfigInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.mServiceInfo = serviceInfo;
    }

    public int getAllowComment() {
        return allowComment;
    }

    public void setSubjectClassify(String[] subjectClassify) {
        // Reports the current gamePlayClassify together with the new subject array before storing
        // it. The order of the two setter calls therefore matters: only the second call reports
        // both new arrays.
        RoleProperties.reportClassifies(this.gamePlayClassify, subjectClassify);
        this.subjectClassify = subjectClassify;
    }

    public void setMoneyCardSubTitle(String moneyCardSubTitle) {
        this.moneyCardSubTitle = moneyCardSubTitle;
    }

    public int getBoxBrandId() {
        return boxBrandId;
    }


    public void setGrayMode(int grayMode) {
        isGrayMode = grayMode;
    }

    public void setOpenChatDetection(int openChatDetection) {
        isOpenChatDetection = openChatDetection;
        // Like setSupportSpeed, this stores the flag in memory and also persists it through
        // AppSettingPreferences as the chat-monitor setting.
        AppSettingPreferences.getInstance().setIsChatMonitor(openChatDetection);
    }

    public void setOpenSessionVerify(int openSessionVerify) {
        isOpenSessionVerify = openSessionVerify;
    }

    public void setShowExchangeWelfareCoin(int showExchangeWelfareCoin) {
        isShowExchangeWelfareCoin = showExchangeWelfareCoin;
    }

    public void setShowWelfareCoinRecord(int showWelfareCoinRecord) {
        isShowWelfareCoinRecord = showWelfareCoinRecord;
    }

    public void setPrivacyCode(int privacyCode) {
        this.privacyCode = privacyCode;
    }

    public void setSpecialShieldGamebox(int specialShieldGamebox) {
        this.specialShieldGamebox = specialShieldGamebox;
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public void setRebateIntroInfo(RebateIntroInfo rebateIntroInfo) {
        this.mRebateIntroInfo = rebateIntroInfo;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setForceUsePhoneLogin(int forceUsePhoneLogin) {
        this.forceUsePhoneLogin = forceUsePhoneLogin;
    }

    public List<SdkEntryControlInfo> getEntryControlInfos() {
        return entryControlInfos;
    }

    public void setSmsCodeTips(String smsCodeTips) {
        this.smsCodeTips = smsCodeTips;
    }

    public void setToolSpeedTip(String toolSpeedTip) {
        this.toolSpeedTip = toolSpeedTip;
    }

    /**
     * Replacing or clearing ControlInfo immediately changes what every getControl* accessor
     * returns, and null restores their fallback defaults.
     */
    public void setControlInfo(ControlInfo controlInfo) {
        this.mControlInfo = controlInfo;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public void setBoxBrandId(int boxBrandId) {
        this.boxBrandId = boxBrandId;
    }

    public void setAltIntro(AltIntroInfo altIntro) {
        this.altIntro = altIntro;
    }

    public void setLinkUrlWords(String[] linkUrlWords) {
        this.linkUrlWords = linkUrlWords;
    }

    public void setChlConfInfo(ChlConfInfo chlConfInfo) {
        this.chlConfInfo = chlConfInfo;
    }

    public void setSdkIssueTypeInfoList(List<SdkGameIssueTypeInfo> sdkIssueTypeInfoList) {
        this.sdkIssueTypeInfoList = sdkIssueTypeInfoList;
    }

    public void setUserWelfareConfigInfo(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo = userWelfareConfigInfo;
    }

    public void setBtgoAppInfo(BtgoAppInfo btgoAppInfo) {
        this.btgoAppInfo = btgoAppInfo;
    }

    public void setGivingScoreInfo(GivingScoreInfo givingScoreInfo) {
        this.givingScoreInfo = givingScoreInfo;
    }

    public void setOtherScatteredConfigInfo(OtherConfigInfo otherScatteredConfigInfo) {
        this.otherScatteredConfigInfo = otherScatteredConfigInfo;
    }

    public void setGameCloudConfigInfo(GameCloudConfigInfo gameCloudConfigInfo) {
        this.gameCloudConfigInfo = gameCloudConfigInfo;
    }

    public void setGamePlayClassify(String[] gamePlayClassify) {
        // Mirror of setSubjectClassify: it reports the new game-play array with the currently
        // stored subject array, then stores the new one.
        RoleProperties.reportClassifies(gamePlayClassify, this.subjectClassify);
        this.gamePlayClassify = gamePlayClassify;
    }

    public void setRegConnectionInfo(RegConnectionInfo regConnectionInfo) {
        this.regConnectionInfo = regConnectionInfo;
    }

    public void setSdkConnectionInfo(SdkConnectionInfo sdkConnectionInfo) {
        this.sdkConnectionInfo = sdkConnectionInfo;
    }

    public void setChuDianShuShuInfo(ChuDianShuShuInfo chuDianShuShuInfo) {
        this.chuDianShuShuInfo = chuDianShuShuInfo;
    }

    public int getAllowCloseLoginPage() {
        return allowCloseLoginPage;
    }

    public void setAllowCloseLoginPage(int allowCloseLoginPage) {
        this.allowCloseLoginPage = allowCloseLoginPage;
    }

    public void setGameCloudHookConfigInfo(GameCloudHookConfigInfo gameCloudHookConfigInfo) {
        this.gameCloudHookConfigInfo = gameCloudHookConfigInfo;
    }

    /**
     * Stores the caller's list reference as given. Changes made later by the caller are visible
     * through getEntryControlInfos and are written by writeToParcel.
     */
    public void setEntryControlInfos(List<SdkEntryControlInfo> entryControlInfos) {
        this.entryControlInfos = entryControlInfos;
    }

    public void setBuyMediaChannelType(String buyMediaChannelType) {
        this.buyMediaChannelType = buyMediaChannelType;
    }
}
