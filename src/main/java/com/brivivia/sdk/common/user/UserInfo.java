/*
 * Holds one user's profile, balances, flags and lists, and converts it between four forms. Gson
 * reads server JSON through the SerializedName keys. An Android Parcel carries every field.
 * toString writes a camelCase JSON string, and toSdkJson writes a shorter one. parseJsonObject
 * reads toString's keys back, and for many fields it falls back to the server's snake_case key, so
 * either format can refill an instance. writeToParcel and the two Parcel readers share one fixed
 * field order, and that order is the only thing that matches written values to fields.
 */
package com.brivivia.sdk.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.BankAccountInfo;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户实体
 */
public class UserInfo implements Parcelable {

    /**
     * 男用户
     */
    public static final int SEX_MEN = 2;

    /**
     * 女用户
     */
    public static final int SEX_WOMEN = 1;


    /**
     * 未开通
     */
    public static final int STATUS_UNOPEN = 1;

    /**
     * 有效
     */
    public static final int STATUS_VALID = 2;

    /**
     * 已过期
     */
    public static final int STATUS_EXPIRE = 3;

    /**
     * 长期
     */
    public static final int STATUS_LONGTERM = 4;

    /**
     * 账号登录
     */
    public static final int LOGIN_TYPE_ACCOUNT = 0;

    /**
     * 手机登录
     */
    public static final int LOGIN_TYPE_PHONE = 1;

    /**
     * 用户id
     */
    @SerializedName(value = "userid")
    private String userId = "0";

    /**
     * 用户名
     */
    @SerializedName(value = "username", alternate = {"showname"})
    private String userName = "";

    /**
     * 昵称 如果是openLogin 则是第三方的昵称
     */
    @SerializedName(value = "nickname")
    private String nickName = "";

    /**
     * 用户登陆token
     */
    @SerializedName(value = "token")
    private String token = "";

    /**
     * 用户性别
     */
    @SerializedName(value = "sex")
    private int sex = SEX_MEN;

    /**
     * 手机号码
     */
    @SerializedName(value = "phone")
    private String bindPhoneNum = "";

    /**
     * openLogin 头像（原来模式）
     */
    @SerializedName(value = "headurl")
    private String userHeadUrl = "";

    /**
     * 用户ID前缀，匹配礼包分类，如有此项，用户ID为前缀+普通ID
     */
    @SerializedName("user_prefix")
    private String userIdPre = "";

    /**
     * 游戏聊天禁言状态
     */
    @SerializedName(value = "game_ban_chat")
    private int gameBanChat = 0;

    /**
     * 用户平台币
     */
    @SerializedName(value = "coin")
    private double coin;

    /**
     * 用户银币
     */
    @SerializedName(value = "blackcoin")
    private double blackCoin;

    /**
     * 是否VIP用户
     */
    @SerializedName(value = "vip")
    private int isVip;

    /**
     * VIP用户名称
     */
    @SerializedName(value = "vipname")
    private String vipName;

    /**
     * 是否显示vip图标
     */
    @SerializedName(value = "showvipicon")
    private int showVipIcon;

    /**
     * 实名认证状态
     */
    @SerializedName(value = "isreg")
    private int isIdentityReg;

    /**
     * 实名认证姓名
     */
    @SerializedName(value = "name")
    private String cardName;

    /**
     * 实名认证身份证号
     */
    @SerializedName(value = "idcard")
    private String cardNumber;

    /**
     * 出生日期
     */
    @SerializedName(value = "birth")
    private String birthdate;

    /**
     * sdk登录 验证token
     */
    @SerializedName(value = "apptoken")
    private String appToken;

    /**
     * 登录类型
     */
    @SerializedName(value = "type")
    private int loginType;

    /**
     * 省份
     */
    @SerializedName(value = "province")
    private String province;

    /**
     * 市
     */
    @SerializedName(value = "city")
    private String city;

    /**
     * 钱包余额
     */
    @SerializedName(value = "money")
    private String money;

    /**
     * 平台币分成
     */
    @SerializedName(value = "coinshare")
    private float coinShare;

    /**
     * 是否官方用户
     */
    @SerializedName(value = "official")
    private int official;

    /**
     * 是否是代理
     */
    @SerializedName(value = "agents")
    private int isAgents;

    /**
     * 用户渠道标记
     */
    @SerializedName(value = "userchannelid")
    private String userChannelId;

    /**
     * 广告渠道标记
     */
    @SerializedName(value = "adchannelid")
    private String adChannelId;

    /**
     * 是否显示用户福利的小红点
     */
    @SerializedName(value = "isgivingcoupon")
    private int isShowWelfareTips;

    /**
     * 是否赠送过积分
     */
    @SerializedName(value = "isgivingscore")
    private int isGivingScore;

    /**
     * 用户积分
     */
    @SerializedName(value = "score")
    private int score;

    /**
     * 子账号列表
     */
    @SerializedName(value = "altlist")
    private List<SubAccountInfo> subAccountInfos;

    /**
     * 银行账号
     */
    @SerializedName(value = "settleaccount")
    private List<BankAccountInfo> bankAccountInfoList;

    /**
     * 勋章列表
     */
    @SerializedName(value = "medallist")
    private List<MedalInfo> medalList;

    /**
     * 是否是新注册用户
     */
    @SerializedName(value = "isnewuser")
    private int isNewUser;


    /**
     * 是否是APP平台新注册用户
     */
    @SerializedName(value = "isappnewuser")
    private int isAppNewUser;

    /**
     * 头条渠道标记
     */
    @SerializedName(value = "uid_toutiao")
    private String uidToutiao;

    /**
     * 福利币
     */
    @SerializedName(value = "welfare_coin")
    private double welfareCoin;

    /**
     * 点券
     */
    @SerializedName(value = "dianquan")
    private double dianquan;

    /**
     * 今天过期的福利币
     */
    @SerializedName(value = "today_expires_welfare_coin")
    private double welfareCoinTodayExpireCount;

    /**
     * 审核中的昵称
     */
    @SerializedName(value = "audit_nickname")
    private String auditNickname;

    /**
     * 审核中的头像
     */
    @SerializedName(value = "audit_headurl")
    private String auditHeadurl;

    /**
     * 是否允许修改昵称
     */
    @SerializedName("allow_update_nickname")
    private int allowUpdateNickname;

    /**
     * 是否允许修改头像
     */
    @SerializedName("allow_update_head")
    private int allowUpdateHead;

    /**
     * 是否弹出偏好选择
     */
    @SerializedName("is_popup_preferences")
    private int isPopupPreferences;

    /**
     * 青少年模式状态
     */
    @SerializedName("young_mod")
    private int youngModState;

    /**
     * 是否官方认证
     */
    @SerializedName("is_official_user")
    private int isOfficialCertification;

    /**
     * 官方认证时展示的图片
     */
    @SerializedName("official_user_icon")
    private String officialCertificationImgUrl;

    /**
     * 官方认证标题
     */
    @SerializedName("official_user_title")
    private String officialCertificationContent;

    /**
     * banner  用户详情界面点击进行跳转
     */
    @SerializedName("banner")
    private String banner;

    /**
     * 上次登录 ip
     */
    @SerializedName("last_ip")
    private String lastIp;

    /**
     * 连续登录天数
     */
    @SerializedName("login_days")
    private int loginDays;

    /**
     * 登录ip 所在地区
     */
    @SerializedName("ip_city")
    private String ipCity;

    /**
     * 超V卡状态
     */
    @SerializedName("supercard_status")
    private int supercardStatus;

    /**
     * 超V卡过期时间
     */
    @SerializedName("supercard_expire_time")
    private long supercardExpireTime;

    /**
     * 头像框链接
     */
    @SerializedName("head_border_icon")
    private String headFrameUrl;

    /**
     * 头像下边的称号
     */
    @SerializedName("title_icon")
    private String userTitleUrl;

    /**
     * 游戏兑换码信息列表
     */
    @SerializedName("giftinfo")
    private List<ExchangeCodeInfo> exchangeCodeInfoList;

    /**
     * 是否是品牌专区用户
     */
    @SerializedName("pinpai")
    private int brand;

    /**
     * Gson calls this no-arg constructor, so the field initializers stay in place for any key the
     * JSON omits: userId "0", userName "", sex SEX_MEN and the other empty strings.
     * parseJsonObject also starts from here, but it overwrites most of those defaults.
     */
    public UserInfo() {

    }

    public int getIsNewUser() {
        return isNewUser;
    }

    /**
     * Gson fills userName from either "username" or "showname" in server JSON. If neither key is
     * present, the initializer leaves it as an empty string rather than null.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsPopupPreferences() {
        return isPopupPreferences;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * This is an int flag, not a boolean. toString, parseJsonObject and the Parcel all carry the
     * raw number the server sent under "vip".
     */
    public int getIsVip() {
        return isVip;
    }

    /**
     * Gson fills this from "last_ip". parseJsonObject takes "lastIp" first and "last_ip" only when
     * that is missing.
     */
    public String getLastIp() {
        return lastIp;
    }

    public int getLoginDays() {
        return loginDays;
    }

    /**
     * parseJsonObject uses optInt, which gives 0 for a missing "loginType", so an absent value
     * reads as equal to LOGIN_TYPE_ACCOUNT.
     */
    public int getLoginType() {
        return loginType;
    }

    /**
     * Returns the stored list itself. It is null when the server JSON had no "medallist" and after
     * parseJsonObject, which never sets it. After a Parcel round trip it is a fresh list from
     * createTypedArrayList, or null if null was written.
     */
    public List<MedalInfo> getMedalList() {
        return medalList;
    }

    /**
     * money is kept as a String, unlike coin and the other balances, which are doubles. It goes
     * into the Parcel but into neither JSON string.
     */
    public String getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOfficial() {
        return official;
    }

    public String getOfficialCertificationContent() {
        return officialCertificationContent;
    }

    public String getOfficialCertificationImgUrl() {
        return officialCertificationImgUrl;
    }

    public String getProvince() {
        return province;
    }

    public int getScore() {
        return score;
    }

    /**
     * This is SEX_MEN (2) on a fresh or Gson-built instance. parseJsonObject sets it to 0 when
     * "sex" is missing, so callers comparing against SEX_MEN and SEX_WOMEN can meet a third value.
     */
    public int getSex() {
        return sex;
    }

    public int getShowVipIcon() {
        return showVipIcon;
    }

    /**
     * Only Gson ("altlist") and the Parcel readers fill this list. toString and parseJsonObject
     * never touch it, so it is null after the JSON-string path.
     */
    public List<SubAccountInfo> getSubAccountInfos() {
        return subAccountInfos;
    }

    /**
     * This is a long from "supercard_expire_time". It is written with writeLong and read with
     * readLong, so those two calls must stay at matching positions in the Parcel order.
     */
    public long getSupercardExpireTime() {
        return supercardExpireTime;
    }

    /**
     * Gson reads "supercard_status". parseJsonObject tries "supercardStatus", then
     * "supercard_status", and gives 0 if both are missing.
     */
    public int getSupercardStatus() {
        return supercardStatus;
    }

    /**
     * This starts as an empty string. toString writes "" for null, and parseJsonObject restores it
     * from the "token" key, giving "" when that key is absent.
     */
    public String getToken() {
        return token;
    }

    public String getUidToutiao() {
        return uidToutiao;
    }

    public String getUserChannelId() {
        return userChannelId;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    /**
     * The value for a missing id depends on which path built the object. It is "0" through Gson
     * when "userid" is absent, and "" through parseJsonObject when "userId" is absent.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gson reads this from "user_prefix". parseJsonObject accepts "userIdPre" first, then
     * "user_prefix". Nothing in this class joins it to userId.
     */
    public String getUserIdPre() {
        return userIdPre;
    }

    public String getUserTitleUrl() {
        return userTitleUrl;
    }

    /**
     * 获取用户sdktoken
     */
    public String getAppToken() {
        return appToken;
    }

    /**
     * 返回VIP 名称
     */
    public String getVipName() {
        return this.vipName;
    }

    /**
     * 设置用户sdktoken
     */
    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    /**
     * parseJsonObject reads this with optDouble, which gives NaN rather than 0 when "welfareCoin"
     * is absent. The same holds for coin and dianquan.
     */
    public double getWelfareCoin() {
        return welfareCoin;
    }

    public void setIsAppNewUser(int isAppNewUser) {
        this.isAppNewUser = isAppNewUser;
    }

    /**
     * toString and the Parcel both write this value, but parseJsonObject never reads it, so it
     * stays 0.0 on that path.
     */
    public double getWelfareCoinTodayExpireCount() {
        return welfareCoinTodayExpireCount;
    }

    public void setIsGivingScore(int isGivingScore) {
        this.isGivingScore = isGivingScore;
    }

    /**
     * The Parcel carries this value, but neither JSON string includes it, so an instance rebuilt
     * by parseJsonObject has 0 here.
     */
    public int getYoungModState() {
        return youngModState;
    }

    public void setIsIdentityReg(int isIdentityReg) {
        this.isIdentityReg = isIdentityReg;
    }

    /**
     * 转换到SDK 的json字符串
     */
    public String toSdkJson() {
        // Builds a shorter JSON than toString, holding only ids, names, channel marks and the two
        // new-user flags. Each null field string is replaced by "" so that its key is still
        // present.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId != null ? userId : "");
            jsonObject.put("uidToutiao", uidToutiao != null ? uidToutiao : "");
            jsonObject.put("userName", userName != null ? userName : "");
            jsonObject.put("nickName", nickName != null ? nickName : "");
            // brandName is a fixed literal rather than a field, so it is the same for every user.
            jsonObject.put("brandName", "demobrand");
            jsonObject.put("userChannelId", userChannelId != null ? userChannelId : "");
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("isAppNewUser", isAppNewUser);
            jsonObject.put("adChannelId", adChannelId != null ? adChannelId : "");
            // channelId and toutiaoChannelId come from SdkUtils, not from this object. If either
            // call returns null, put removes the key instead of storing null, which is how
            // org.json treats a null value.
            jsonObject.put("channelId", SdkUtils.getApkChannelId());
            jsonObject.put("toutiaoChannelId", SdkUtils.getHumeChannel());
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure, including an exception from the SdkUtils calls, falls back to Object's
            // class-name-and-hash string. It does not use this class's own toString.
            return super.toString();
        }
    }

    public String getBindPhoneNum() {
        return bindPhoneNum;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Gson reads "coin" as a double and leaves 0.0 when the key is missing. parseJsonObject
     * instead gives NaN for a missing "coin".
     */
    public double getCoin() {
        return coin;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShowVipIcon(int showVipIcon) {
        this.showVipIcon = showVipIcon;
    }

    public void setOfficialCertificationImgUrl(String officialCertificationImgUrl) {
        this.officialCertificationImgUrl = officialCertificationImgUrl;
    }

    /**
     * Writes most fields as a camelCase JSON object whose keys parseJsonObject reads back, so a
     * renamed key here needs the same change there. blackCoin, money, coinShare,
     * isShowWelfareTips, isGivingScore, score, showVipIcon, youngModState and the four lists are
     * not written.
     */
    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            // The first strings, and later the channel and audit strings, are mapped from null to
            // "" so their keys are always present in the output.
            object.put("userId", userId != null ? userId : "");
            object.put("userName", userName != null ? userName : "");
            object.put("nickName", nickName != null ? nickName : "");
            object.put("token", token != null ? token : "");
            object.put("sex", sex);
            object.put("bindPhoneNum", bindPhoneNum != null ? bindPhoneNum : "");
            object.put("userHeadUrl", userHeadUrl != null ? userHeadUrl : "");
            // put rejects NaN and infinite doubles with a JSONException. A NaN in coin,
            // welfareCoin, dianquan or welfareCoinTodayExpireCount therefore sends the method to
            // the catch block below.
            object.put("coin", coin);
            object.put("isVip", isVip);

            // vipName and the other unguarded strings below are put as they are. A null value
            // makes put drop the key, and parseJsonObject then reads "" for it through optString.
            object.put("vipName", vipName);

            object.put("isIdentityReg", isIdentityReg);
            object.put("cardName", cardName);
            object.put("cardNumber", cardNumber);
            object.put("birthdate", birthdate);

            object.put("appToken", appToken);
            object.put("loginType", loginType);
            object.put("province", province);
            object.put("city", city);
            object.put("official", official);
            object.put("isAgents", isAgents);
            object.put("userChannelId", userChannelId != null ? userChannelId : "");
            object.put("isNewUser", isNewUser);
            object.put("isAppNewUser", isAppNewUser);
            object.put("adChannelId", adChannelId != null ? adChannelId : "");
            object.put("uidToutiao", uidToutiao != null ? uidToutiao : "");
            object.put("welfareCoin", welfareCoin);
            object.put("auditNickname", auditNickname != null ? auditNickname : "");
            object.put("auditHeadurl", auditHeadurl != null ? auditHeadurl : "");
            object.put("allowUpdateNickname", allowUpdateNickname);
            object.put("allowUpdateHead", allowUpdateHead);
            object.put("isPopupPreferences", isPopupPreferences);
            object.put("isOfficialCertification", isOfficialCertification);
            object.put("officialCertificationImgUrl", officialCertificationImgUrl);
            object.put("officialCertificationContent", officialCertificationContent);
            object.put("banner", banner);
            object.put("lastIp", lastIp);
            object.put("loginDays", loginDays);
            object.put("ipCity", ipCity);
            object.put("dianquan", dianquan);
            object.put("supercardStatus", supercardStatus);
            object.put("supercardExpireTime", supercardExpireTime);
            object.put("headFrameUrl", headFrameUrl);
            object.put("userTitleUrl", userTitleUrl);
            object.put("brand", brand);
            object.put("welfareCoinTodayExpireCount", welfareCoinTodayExpireCount);
            object.put("userIdPre", userIdPre);
            object.put("gameBanChat", gameBanChat);
            return object.toString();
        } catch (Exception e) {
            // On failure the result is Object's class-name-and-hash string. new JSONObject cannot
            // parse that text, so parseJsonObject returns null for it.
            return super.toString();
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors. Every value written is a
        // primitive, a string or a typed list.
        return 0;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsAgents() {
        return isAgents;
    }

    /**
     * Writes every field in one fixed order, which the UserInfo(Parcel) constructor and
     * readFromParcel repeat read for read. Adding, removing or moving a write here without the
     * same change in both readers shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString hands null back. Null strings therefore survive
        // the round trip as null, not as "".
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.token);
        dest.writeInt(this.sex);
        dest.writeString(this.bindPhoneNum);
        dest.writeString(this.userHeadUrl);
        // Each write type must match the read at the same position. coin and blackCoin go as
        // doubles, coinShare as a float, and supercardExpireTime as a long.
        dest.writeDouble(this.coin);
        dest.writeDouble(this.blackCoin);
        dest.writeInt(this.isVip);
        dest.writeString(this.vipName);
        dest.writeInt(this.isIdentityReg);
        dest.writeString(this.cardName);
        dest.writeString(this.cardNumber);
        dest.writeString(this.birthdate);
        dest.writeString(this.appToken);
        dest.writeInt(this.loginType);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.money);
        dest.writeFloat(this.coinShare);
        dest.writeInt(this.official);
        dest.writeInt(this.isAgents);
        dest.writeString(this.userChannelId);
        dest.writeInt(this.isShowWelfareTips);
        dest.writeInt(this.isGivingScore);
        dest.writeInt(this.score);
        // writeTypedList stores a null list as a marker that createTypedArrayList turns back into
        // null. Otherwise it writes the size and then each element through that element's own
        // writeToParcel, so the element classes' formats become part of this one.
        dest.writeTypedList(this.subAccountInfos);
        dest.writeTypedList(this.bankAccountInfoList);
        dest.writeTypedList(this.medalList);
        dest.writeInt(this.isNewUser);
        dest.writeInt(this.isAppNewUser);
        dest.writeInt(this.showVipIcon);
        dest.writeInt(this.youngModState);
        dest.writeString(this.adChannelId);
        dest.writeString(this.uidToutiao);
        dest.writeDouble(this.welfareCoin);
        dest.writeString(this.auditNickname);
        dest.writeString(this.auditHeadurl);
        dest.writeInt(this.allowUpdateNickname);
        dest.writeInt(this.allowUpdateHead);
        dest.writeInt(this.isPopupPreferences);
        dest.writeInt(this.isOfficialCertification);
        dest.writeString(this.officialCertificationImgUrl);
        dest.writeString(this.officialCertificationContent);
        dest.writeString(this.banner);
        dest.writeString(this.lastIp);
        dest.writeInt(this.loginDays);
        dest.writeString(this.ipCity);
        dest.writeDouble(this.dianquan);
        dest.writeInt(this.supercardStatus);
        dest.writeLong(this.supercardExpireTime);
        dest.writeString(this.headFrameUrl);
        dest.writeString(this.userTitleUrl);
        // exchangeCodeInfoList sits between userTitleUrl and brand, so both readers must create it
        // at that same point.
        dest.writeTypedList(this.exchangeCodeInfoList);
        dest.writeInt(this.brand);
        dest.writeDouble(this.welfareCoinTodayExpireCount);
        dest.writeString(this.userIdPre);
        dest.writeInt(this.gameBanChat);
    }

    public void setUserChannelId(String userChannelId) {
        this.userChannelId = userChannelId;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    /**
     * null is accepted here. toString and toSdkJson then write "" for the id, while the Parcel
     * keeps null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdPre(String userIdPre) {
        this.userIdPre = userIdPre;
    }

    public int getIsOfficialCertification() {
        return isOfficialCertification;
    }

    public void setUserTitleUrl(String userTitleUrl) {
        this.userTitleUrl = userTitleUrl;
    }

    public int getIsShowWelfareTips() {
        return isShowWelfareTips;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list show here
     * and in the next writeToParcel.
     */
    public void setSubAccountInfos(List<SubAccountInfo> subAccountInfos) {
        this.subAccountInfos = subAccountInfos;
    }

    public void setIsAgents(int isAgents) {
        this.isAgents = isAgents;
    }

    public String getAuditNickname() {
        return auditNickname;
    }

    /**
     * Only Gson ("settleaccount") and the Parcel readers fill this list. Neither JSON string
     * includes it.
     */
    public List<BankAccountInfo> getBankAccountInfoList() {
        return bankAccountInfoList;
    }

    public String getBanner() {
        return banner;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Only Gson and the Parcel carry this value, so it reads 0.0 after parseJsonObject.
     */
    public double getBlackCoin() {
        return blackCoin;
    }

    public void setIsShowWelfareTips(int isShowWelfareTips) {
        this.isShowWelfareTips = isShowWelfareTips;
    }

    public String getCardName() {
        return cardName;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public String getCity() {
        return city;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    /**
     * This is a float, not a double, so the Parcel uses writeFloat and readFloat for it.
     */
    public float getCoinShare() {
        return coinShare;
    }

    /**
     * There is no range check. Values other than SEX_MEN and SEX_WOMEN are stored and serialized
     * unchanged.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setOfficialCertificationContent(String officialCertificationContent) {
        this.officialCertificationContent = officialCertificationContent;
    }

    public void setSupercardStatus(int supercardStatus) {
        this.supercardStatus = supercardStatus;
    }

    public void setYoungModState(int youngModState) {
        this.youngModState = youngModState;
    }

    public String getIpCity() {
        return ipCity;
    }

    public void setUidToutiao(String uidToutiao) {
        this.uidToutiao = uidToutiao;
    }

    public int getIsAppNewUser() {
        return isAppNewUser;
    }

    public int getIsGivingScore() {
        return isGivingScore;
    }

    public int getIsIdentityReg() {
        return isIdentityReg;
    }

    public void setAllowUpdateNickname(int allowUpdateNickname) {
        this.allowUpdateNickname = allowUpdateNickname;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public String getAuditHeadurl() {
        return auditHeadurl;
    }

    public void setAuditHeadurl(String auditHeadurl) {
        this.auditHeadurl = auditHeadurl;
    }

    public void setAuditNickname(String auditNickname) {
        this.auditNickname = auditNickname;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsOfficialCertification(int isOfficialCertification) {
        this.isOfficialCertification = isOfficialCertification;
    }

    public void setIsPopupPreferences(int isPopupPreferences) {
        this.isPopupPreferences = isPopupPreferences;
    }

    /**
     * Gson fills this from "pinpai". parseJsonObject reads only "brand", so a server-format object
     * passed there leaves it at 0.
     */
    public int getBrand() {
        return brand;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getDianquan() {
        return dianquan;
    }

    /**
     * Gson fills this from "giftinfo", and the Parcel readers create it right after userTitleUrl.
     */
    public List<ExchangeCodeInfo> getExchangeCodeInfoList() {
        return exchangeCodeInfoList;
    }

    /**
     * This starts at 0. toString writes it, but parseJsonObject does not read it, so it returns to
     * 0 on that path.
     */
    public int getGameBanChat() {
        return gameBanChat;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public void setCoinShare(float coinShare) {
        this.coinShare = coinShare;
    }

    public int getAllowUpdateHead() {
        return allowUpdateHead;
    }

    public void setWelfareCoin(double welfareCoin) {
        this.welfareCoin = welfareCoin;
    }

    public void setWelfareCoinTodayExpireCount(double welfareCoinTodayExpireCount) {
        this.welfareCoinTodayExpireCount = welfareCoinTodayExpireCount;
    }

    public void setBankAccountInfoList(List<BankAccountInfo> bankAccountInfoList) {
        this.bankAccountInfoList = bankAccountInfoList;
    }

    public void setExchangeCodeInfoList(List<ExchangeCodeInfo> exchangeCodeInfoList) {
        this.exchangeCodeInfoList = exchangeCodeInfoList;
    }

    public void setGameBanChat(int gameBanChat) {
        this.gameBanChat = gameBanChat;
    }

    public void setBlackCoin(double blackCoin) {
        this.blackCoin = blackCoin;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setAllowUpdateHead(int allowUpdateHead) {
        this.allowUpdateHead = allowUpdateHead;
    }

    public void setSupercardExpireTime(long supercardExpireTime) {
        this.supercardExpireTime = supercardExpireTime;
    }

    /**
     * Refills an existing instance in the same sequence as the UserInfo(Parcel) constructor. The
     * Parcel's read position must sit at the start of data written by writeToParcel, and every
     * field, lists included, is overwritten.
     */
    public void readFromParcel(Parcel source) {
        this.userId = source.readString();
        this.userName = source.readString();
        this.nickName = source.readString();
        this.token = source.readString();
        this.sex = source.readInt();
        this.bindPhoneNum = source.readString();
        this.userHeadUrl = source.readString();
        this.coin = source.readDouble();
        this.blackCoin = source.readDouble();
        this.isVip = source.readInt();
        this.vipName = source.readString();
        this.isIdentityReg = source.readInt();
        this.cardName = source.readString();
        this.cardNumber = source.readString();
        this.birthdate = source.readString();
        this.appToken = source.readString();
        this.loginType = source.readInt();
        this.province = source.readString();
        this.city = source.readString();
        this.money = source.readString();
        this.coinShare = source.readFloat();
        this.official = source.readInt();
        this.isAgents = source.readInt();
        this.userChannelId = source.readString();
        this.isShowWelfareTips = source.readInt();
        this.isGivingScore = source.readInt();
        this.score = source.readInt();
        // createTypedArrayList builds each element with that type's CREATOR and returns a new
        // ArrayList, or null when the written list was null. Any list the instance held before is
        // replaced, not refilled.
        this.subAccountInfos = source.createTypedArrayList(SubAccountInfo.CREATOR);
        this.bankAccountInfoList = source.createTypedArrayList(BankAccountInfo.CREATOR);
        this.medalList = source.createTypedArrayList(MedalInfo.CREATOR);
        this.isNewUser = source.readInt();
        this.isAppNewUser = source.readInt();
        this.showVipIcon = source.readInt();
        this.youngModState = source.readInt();
        this.adChannelId = source.readString();
        this.uidToutiao = source.readString();
        this.welfareCoin = source.readDouble();
        this.auditNickname = source.readString();
        this.auditHeadurl = source.readString();
        this.allowUpdateNickname = source.readInt();
        this.allowUpdateHead = source.readInt();
        this.isPopupPreferences = source.readInt();
        this.isOfficialCertification = source.readInt();
        this.officialCertificationImgUrl = source.readString();
        this.officialCertificationContent = source.readString();
        this.banner = source.readString();
        this.lastIp = source.readString();
        this.loginDays = source.readInt();
        this.ipCity = source.readString();
        this.dianquan = source.readDouble();
        this.supercardStatus = source.readInt();
        this.supercardExpireTime = source.readLong();
        this.headFrameUrl = source.readString();
        this.userTitleUrl = source.readString();
        this.exchangeCodeInfoList = source.createTypedArrayList(ExchangeCodeInfo.CREATOR);
        this.brand = source.readInt();
        this.welfareCoinTodayExpireCount = source.readDouble();
        this.userIdPre = source.readString();
        this.gameBanChat = source.readInt();
    }

    public void setMedalList(List<MedalInfo> medalList) {
        this.medalList = medalList;
    }

    public int getAllowUpdateNickname() {
        return allowUpdateNickname;
    }

    public void setDianquan(double dianquan) {
        this.dianquan = dianquan;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    /**
     * CREATOR calls this constructor. The field initializers run first and are then overwritten,
     * so a null written for userId replaces the "0" default with null.
     */
    public UserInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.token = in.readString();
        this.sex = in.readInt();
        this.bindPhoneNum = in.readString();
        this.userHeadUrl = in.readString();
        this.coin = in.readDouble();
        this.blackCoin = in.readDouble();
        this.isVip = in.readInt();
        this.vipName = in.readString();
        this.isIdentityReg = in.readInt();
        this.cardName = in.readString();
        this.cardNumber = in.readString();
        this.birthdate = in.readString();
        this.appToken = in.readString();
        this.loginType = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.money = in.readString();
        this.coinShare = in.readFloat();
        this.official = in.readInt();
        this.isAgents = in.readInt();
        this.userChannelId = in.readString();
        this.isShowWelfareTips = in.readInt();
        this.isGivingScore = in.readInt();
        this.score = in.readInt();
        // The three lists are read at the same point writeToParcel wrote them, after score and
        // before isNewUser. Each reader needs its element type's CREATOR.
        this.subAccountInfos = in.createTypedArrayList(SubAccountInfo.CREATOR);
        this.bankAccountInfoList = in.createTypedArrayList(BankAccountInfo.CREATOR);
        this.medalList = in.createTypedArrayList(MedalInfo.CREATOR);
        this.isNewUser = in.readInt();
        this.isAppNewUser = in.readInt();
        this.showVipIcon = in.readInt();
        this.youngModState = in.readInt();
        this.adChannelId = in.readString();
        this.uidToutiao = in.readString();
        this.welfareCoin = in.readDouble();
        this.auditNickname = in.readString();
        this.auditHeadurl = in.readString();
        this.allowUpdateNickname = in.readInt();
        this.allowUpdateHead = in.readInt();
        this.isPopupPreferences = in.readInt();
        this.isOfficialCertification = in.readInt();
        this.officialCertificationImgUrl = in.readString();
        this.officialCertificationContent = in.readString();
        this.banner = in.readString();
        this.lastIp = in.readString();
        this.loginDays = in.readInt();
        this.ipCity = in.readString();
        this.dianquan = in.readDouble();
        this.supercardStatus = in.readInt();
        this.supercardExpireTime = in.readLong();
        this.headFrameUrl = in.readString();
        this.userTitleUrl = in.readString();
        this.exchangeCodeInfoList = in.createTypedArrayList(ExchangeCodeInfo.CREATOR);
        this.brand = in.readInt();
        this.welfareCoinTodayExpireCount = in.readDouble();
        this.userIdPre = in.readString();
        this.gameBanChat = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * 解析数据
     */
    public static List<UserInfo> parseList(String jsonStr) {
        // The anonymous TypeToken subclass keeps the ArrayList<UserInfo> element type at runtime,
        // so Gson builds UserInfo objects rather than generic maps. Gson returns null for null or
        // empty input and throws on malformed JSON.
        Type type = new TypeToken<ArrayList<UserInfo>>() {
        }.getType();
        return new Gson().fromJson(jsonStr, type);
    }

    /**
     * Reads one server-format object through the SerializedName keys, not toString's camelCase
     * keys. A toString result passed here fills only the fields whose keys match in both formats,
     * such as "token", "sex", "coin", "city" and "banner".
     */
    public static UserInfo fromJson6(String jsonStr) {
        return new Gson().fromJson(jsonStr, UserInfo.class);
    }

    /**
     * Rebuilds an instance from toString's camelCase JSON. For a missing key, optString gives "",
     * optInt and optLong give 0, and optDouble gives NaN.
     */
    public static UserInfo parseJsonObject(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Fields this method never sets keep the constructor defaults: blackCoin 0.0, money
            // null, score and youngModState 0, and the four lists null.
            UserInfo userInfo = new UserInfo();
            // 用户id
            userInfo.setUserId(jsonObject.optString("userId"));
            // Unlike the Gson path, these plain optString reads return "" for a missing key, so a
            // sparse input clears the defaults. For example, {"token":"t"} gives userId "",
            // userName "" and token "t".
            userInfo.setUserName(jsonObject.optString("userName"));
            userInfo.setNickName(jsonObject.optString("nickName"));
            userInfo.setToken(jsonObject.optString("token"));
            // optInt("sex") gives 0 when the key is absent, which is neither SEX_MEN nor
            // SEX_WOMEN.
            userInfo.setSex(jsonObject.optInt("sex"));
            userInfo.setBindPhoneNum(jsonObject.optString("bindPhoneNum"));
            userInfo.setUserHeadUrl(jsonObject.optString("userHeadUrl"));
            // optDouble returns NaN when "coin" is missing or not numeric. A NaN stored here is
            // later rejected by toString's put.
            userInfo.setCoin(jsonObject.optDouble("coin"));
            userInfo.setIsVip(jsonObject.optInt("isVip"));
            userInfo.setVipName(jsonObject.optString("vipName"));
            userInfo.setIsIdentityReg(jsonObject.optInt("isIdentityReg"));
            userInfo.setCardName(jsonObject.optString("cardName"));
            userInfo.setCardNumber(jsonObject.optString("cardNumber"));
            userInfo.setBirthdate(jsonObject.optString("birthdate"));
            userInfo.setAppToken(jsonObject.optString("appToken"));
            userInfo.setLoginType(jsonObject.optInt("loginType"));
            userInfo.setProvince(jsonObject.optString("province"));
            userInfo.setCity(jsonObject.optString("city"));
            userInfo.setOfficial(jsonObject.optInt("official"));
            userInfo.setIsAgents(jsonObject.optInt("isAgents"));
            userInfo.setUserChannelId(jsonObject.optString("userChannelId"));
            userInfo.setIsNewUser(jsonObject.optInt("isNewUser"));
            userInfo.setIsAppNewUser(jsonObject.optInt("isAppNewUser"));
            userInfo.setAdChannelId(jsonObject.optString("adChannelId"));
            userInfo.setUidToutiao(jsonObject.optString("uidToutiao"));
            userInfo.setWelfareCoin(jsonObject.optDouble("welfareCoin"));
            // The camelCase keys written by toString, such as "auditNickname", are read first,
            // and the snake_case server keys are used when those are missing.
            userInfo.setAuditNickname(jsonObject.optString("auditNickname", jsonObject.optString("audit_nickname")));
            userInfo.setAuditHeadurl(jsonObject.optString("auditHeadurl", jsonObject.optString("audit_headurl")));
            // With optInt(name, fallback), the camelCase value wins even when it is 0. For
            // example, {"allowUpdateNickname":0,"allow_update_nickname":1} yields 0, and only a
            // missing or non-numeric camelCase key lets the 1 through.
            userInfo.setAllowUpdateNickname(jsonObject.optInt("allowUpdateNickname", jsonObject.optInt("allow_update_nickname")));
            userInfo.setAllowUpdateHead(jsonObject.optInt("allowUpdateHead", jsonObject.optInt("allow_update_head")));

            userInfo.setIsPopupPreferences(jsonObject.optInt("isPopupPreferences", jsonObject.optInt("is_popup_preferences")));
            userInfo.setIsOfficialCertification(jsonObject.optInt("isOfficialCertification", jsonObject.optInt("is_official_user")));
            userInfo.setOfficialCertificationImgUrl(jsonObject.optString("officialCertificationImgUrl", jsonObject.optString("official_user_icon")));
            userInfo.setOfficialCertificationContent(jsonObject.optString("officialCertificationContent", jsonObject.optString("official_user_title")));

            // banner and dianquan use the same key in both formats, so a single lookup covers
            // either input.
            userInfo.setBanner(jsonObject.optString("banner"));
            userInfo.setLastIp(jsonObject.optString("lastIp", jsonObject.optString("last_ip")));
            userInfo.setLoginDays(jsonObject.optInt("loginDays", jsonObject.optInt("login_days")));
            userInfo.setIpCity(jsonObject.optString("ipCity", jsonObject.optString("ip_city")));

            // A missing "dianquan" gives NaN here as well, the same as coin and welfareCoin.
            userInfo.setDianquan(jsonObject.optDouble("dianquan"));

            userInfo.setSupercardStatus(jsonObject.optInt("supercardStatus", jsonObject.optInt("supercard_status")));
            // A missing "supercardExpireTime" falls back to "supercard_expire_time", and if both
            // keys are missing the result is 0.
            userInfo.setSupercardExpireTime(jsonObject.optLong("supercardExpireTime", jsonObject.optLong("supercard_expire_time")));

            userInfo.setHeadFrameUrl(jsonObject.optString("headFrameUrl", jsonObject.optString("head_border_icon")));
            userInfo.setUserTitleUrl(jsonObject.optString("userTitleUrl", jsonObject.optString("title_icon")));
            userInfo.setBrand(jsonObject.optInt("brand"));
            // "userIdPre" is read first, then "user_prefix". Both missing gives "", which replaces
            // the initializer's "".
            userInfo.setUserIdPre(jsonObject.optString("userIdPre", jsonObject.optString("user_prefix")));
            return userInfo;
        } catch (Exception e) {
        }
        // Any exception while parsing, such as from a null or malformed string, lands in the empty
        // catch block, so callers get null, never a partly filled instance.
        return null;
    }
}
