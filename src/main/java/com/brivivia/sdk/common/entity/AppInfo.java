/*
 * Holds the data for one app or game as Gson reads it from JSON through fromJson5 or fromJsonList,
 * and carries it between Android components as a Parcelable. Most fields take their JSON key from
 * @SerializedName, while otherAppInfo, filePath, virtualProgress and animKey are filled locally.
 * writeToParcel, readFromParcel and the Parcel constructor each walk the same fixed field order,
 * so all three must change together. createQuickenInfo makes a shallow clone, swaps in the quicken
 * id, URL, hash and size, and links the copy back to the original through otherAppInfo.
 * getPreferredDownloadUrl chooses between the regular and the origin download link.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.sdk.common.helper.SubpackHelper;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 简要应用信息
 */
public class AppInfo implements Parcelable, Cloneable {
    /**
     * These constants are plain ints, not an enum. Nothing in this class compares a field against
     * them, and Gson stores whatever integer the JSON carries in state, warmUpState or typeId
     * without checking that it is one of these values.
     */
    public static final int STATE_NOT_ONLINE = 0; // 未上架
    public static final int STATE_ONLINE = 1; // 在线
    public static final int STATE_TEST = 2; // 测试
    public static final int STATE_OFF_THE_LINE = 3; // 已下线
    public static final int STATE_CAN_ORDER = 4; // 可约号
    public static final int WARM_UP_STATE_CAN_ORDER = 0; // 可约号,未约号
    public static final int WARM_UP_STATE_HAS_ORDERED = 1;// 可约号，已约号
    public static final int TYPE_ID_H5 = 2;//限时H5时，typeId为2

    private AppInfo otherAppInfo;

    @SerializedName("appid")
    private String appId;
    @SerializedName("platform")
    private int platform;
    @SerializedName("apptype")
    private int appType; // 应用类型
    @SerializedName("icon")
    private String icon;
    @SerializedName("appname")
    private String appName;
    @SerializedName("classname")
    private String className;
    @SerializedName("margename")
    private String margeName;
    @SerializedName("traitclassname")
    private String traitClassName;
    @SerializedName("packagename")
    private String packageName;
    @SerializedName("packageaddress")
    private String downloadUrl;
    /**
     * A long read from the packagebytes key. On a copy made by createQuickenInfo it is replaced
     * with quickenSize.
     */
    @SerializedName("packagebytes")
    private long size;
    @SerializedName("filehash")
    private String fileHash;
    @SerializedName("versioncode")
    private int versionCode;
    @SerializedName("versionname")
    private String versionName;
    @SerializedName("oldversionname")
    private String oldVersionName;
    /**
     * tagList and tagsList are two separate lists read from the keys tag and tags. Each is
     * parceled as its own typed list, and genreTagsList is a third TagInfo list parceled near the
     * end of the layout.
     */
    @SerializedName("tag")
    private List<TagInfo> tagList;
    @SerializedName("tags")
    private List<TagInfo> tagsList;
    @SerializedName("weltag")
    private String welTag;
    @SerializedName("welcolor")
    private String welColor;
    @SerializedName("ratiotip")
    private List<String> rebateTag;//返利标签 列表
    @SerializedName("simpledesc")
    private String simpleIntro;
    @SerializedName("introduce")
    private String introduce;
    /**
     * A nested Parcelable object, separate from the string list rebateTag above. Each is written
     * and read in its own slot of the Parcel layout.
     */
    @SerializedName("fanliinfo")
    private GameRebateInfo gameRebateInfo;//differ from rebateTag
    @SerializedName("simplefuli")
    private String simpleCouponIntro;
    @SerializedName("summary")
    private String summary;
    @SerializedName("introducefuli")
    private String couponIntro;
    @SerializedName("download")
    private int downloadNum;
    @SerializedName("updatecontent")
    private String updateContent;
    /**
     * Treated as seconds: getOpenTimeMillis multiplies it by 1000, and it is parceled as a raw
     * long.
     */
    @SerializedName("opentime")
    private long openTime;
    @SerializedName("updatetime")
    private long updateTime; //单位:秒
    @SerializedName("acttype")
    private int actType;
    @SerializedName("serverlist")
    private List<ServerInfo> serverList;
    @SerializedName("viptableinfo")
    private List<SimpleVipInfo> simpleVipInfos;
    @SerializedName("fanliusernum")
    private int rebateUserNum;
    @SerializedName("totaluser")
    private int totalUserNum;
    @SerializedName("serverclass")
    private int serverClass; // 0: all  1:区服  2:游戏服
    @SerializedName("typeid")
    private int typeId;
    @SerializedName("iswdapp")
    private int isWdApp;
    @SerializedName("qq")
    private String qq;
    @SerializedName("qqurl")
    private String qqChatUrl;
    @SerializedName("qqtip")
    private String qqTip;
    @SerializedName("imglist")
    private List<ImageInfo> screenshotInfos;
    @SerializedName("sharedata")
    private ShareInfo shareInfo;
    @SerializedName("giftlist")
    private List<GiftInfo> giftInfos;
    @SerializedName("activitylist")
    private List<GameActivityInfo> gameActivityInfos;
    @SerializedName("warmupstate")
    private int warmUpState;
    @SerializedName("warmups")
    private int warmUpCount;
    @SerializedName("media_source")
    private String mediaSource; // 视频地址
    @SerializedName("media_height")
    private String mediaHeight; // 视频的高度
    @SerializedName("media_width")
    private String mediaWidth; // 视频的宽度
    @SerializedName("media_thumb_h")
    private String mediaThumbLandscape; // 视频缩略图（横屏）
    @SerializedName("media_thumb_l")
    private String mediaThumbPortrait; // 视频缩略图（竖屏）
    @SerializedName("coupon")
    private CouponInfo couponInfo; // 代金券信息
    @SerializedName("couponlist")
    private List<CouponInfo> couponList;
    @SerializedName("isrebate")
    private int isRebate;
    @SerializedName("support_coupon")
    private int isSupportCoupon; // 是否支持代金券 0 不支持 1 支持
    // 不存在接口，从外部初始化
    private String filePath; // 应用文件路径
    @SerializedName("give_coupon")
    private int giveCoupon;//0无礼包 1有限时礼包
    @SerializedName("h5url")
    private String h5Url;//H5地址

    /**
     * Not bound to any JSON key. A value set through setVirtualProgress survives a Parcel round
     * trip because it is written and read like the server fields.
     */
    private int virtualProgress; // 虚拟进度
    /**
     * Gets a fresh random UUID string on every construction, including construction by Gson, which
     * builds through the no-argument constructor. The Parcel constructor overwrites it with the
     * parceled value, so an object keeps its key across a Parcel. clone and createQuickenInfo copy
     * the reference, so a copy shares the original's key until setAnimKey changes one of them.
     */
    private String animKey = UUID.randomUUID().toString();
    @SerializedName("state")
    private int state;
    @SerializedName("warmuptime")
    private String warmUpTime;

    @SerializedName("show_thumb")
    private int showThumb; // 是否显示预览图

    /**
     * The four jiasu_ keys feed createQuickenInfo. A non-empty quickenAppId enables it, and the
     * other three replace downloadUrl, fileHash and size on the copy it returns.
     */
    @SerializedName("jiasu_packageaddress")
    private String quickenDownloadUrl; // 加速包下载地址
    @SerializedName("jiasu_packagebytes")
    private long quickenSize; // 加速包大小
    @SerializedName("jiasu_appid")
    private String quickenAppId; // 加速包appId
    @SerializedName("jiasu_filehash")
    private String quickenFileHash; // 加速包md5值
    @SerializedName("altaccountlist")
    private List<AccountRoleInfo> accountRoleInfoList; // 角色信息
    @SerializedName("starinfo")
    private ScoreInfo scoreInfo; //评论信息
    @SerializedName("discount_desc")
    private String discountDesc; //游戏折扣信息


    /**
     * discount and firstDiscount are floats taken from JSON as they are. No method here scales or
     * rounds them, and they are parceled with writeFloat.
     */
    @SerializedName("discount")
    private float discount; //游戏折扣
    @SerializedName("first_discount")
    private float firstDiscount; //游戏首充折扣

    // 视频直播数据
    @SerializedName("video_source")
    private String videoLiveSource; // 视频直播源
    @SerializedName("video_desc")
    private String videoLiveDesc; // 视频描述
    @SerializedName("video_icon")
    private String videoLiveIcon; // 视频图标

    @SerializedName("dynamic_opening")
    private int dynamicOpening; // 是否显示动态开服信息
    @SerializedName("is_task")
    private int isHasTryTask;//是否有试玩赚赏金活动
    @SerializedName("recommend_desc")
    private String recommendDesc;

    @SerializedName("user_recommend")
    private String userRecommend; // 应用推荐

    @SerializedName("game_features")
    private String gameFeatures; // 游戏特色/游戏亮点

    @SerializedName("open_server_tag")
    private String openServerTag; // 开服标签（新服、全新服、新区、新版本、全新版本、左上角显示的）

    @SerializedName("like_num")
    private int likeNum; // 点赞数量

    @SerializedName("comment_num")
    private int commentNum; // 评论数量

    @SerializedName("is_like")
    private int isLike; // 是否点赞(0:否， 1：是)

    @SerializedName("preheating_text")
    private String preheatingText; //左上角文案

    @SerializedName("danmu_config")
    private DanmuConfig danmuConfig; // 弹幕规则

    @SerializedName("version_features")
    private String versionFeatures;//更新内容

    @SerializedName("suffix_label")
    private String gameSuffixLabel;//游戏后缀标签

    @SerializedName("game_title")
    private String gameTitle;//游戏标题

    @SerializedName("is_original_recycle")
    private int isOrgRecycle;//是否支持原包返利

    @SerializedName("original_recycle_icon")
    private String orgRecycleIcon;//原包返利ICON

    @SerializedName("original_recycle_label")
    private String orgRecycleLabel;//原包返利标题

    @SerializedName("original_recycle_content")
    private String orgRecycleContent;//原包返利文案

    @SerializedName("support_dianquan")
    private int isSupportDianquan; // 点券 0 不支持 1 支持

    @SerializedName("support_welfarecoin")
    private int isSupportWelfareCoin; // 0 不支持 1 支持

    @SerializedName("support_coin")
    private int isSupportCoin; //游戏币 0 不支持 1 支持

    @SerializedName("popular_rank")
    private int popularRank;//人气榜 0~n
    @SerializedName("download_rank")
    private int downloadRank;//下载榜 0~n

    /**
     * A long read from coupon_money and parceled with writeLong, so large values are not truncated
     * to int.
     */
    @SerializedName("coupon_money")
    private long couponMoney;//代金券余额

    @SerializedName("cpname")
    private String cpNameStr;

    @SerializedName("authinfo")
    private String authInfoStr;

    @SerializedName("privacy")
    private String privacyStr;

    @SerializedName("giftnum")
    private String giftNumStr;

    @SerializedName("showbuoy")
    private int showBuoy;//控制是否浮标-数据分析  1、显示 2、不显示
    @SerializedName("playerobj")
    private PlayObj playobj;//地址对象（游戏内页大图2）

    @SerializedName("screen_type")//横竖屏类型
    private int screenOrientation;

    @SerializedName("giftvipinfo")
    private GiftVipInfo giftVipInfo;//礼包VIP信息 TYPE 1：编辑推荐 2：游戏活动

    @SerializedName("rankinfo")
    private AppRankInfo appRankInfo;//游戏周/月榜单上首信息

    @SerializedName("opentime_tag")
    private String openTimeStr;//开服时间

    @SerializedName("online_time")
    private String onlineTime;//上线时间

    @SerializedName("groupinfo")
    private GameChatGroupInfo groupInfo;//游戏聊天群信息

    @SerializedName("game_filing_number")
    private String gameFilingNumber;//备案号

    @SerializedName("real_video")
    private RealPlayVideoInfo realPlayVideoInfo;//官方真机视频

    @SerializedName("support_wuyou")
    private int isSupportWuYou;//是否支持无忧模式

    @SerializedName("wuyou_tips")
    private String wuYouTips;//无忧模式说明

    @SerializedName("conn_status")
    private int connStatus;//0：不显示   1：游戏互通  2：打游戏平台互通 ,3积木游戏互通

    @SerializedName("free_label")
    private String freeverTagStr;//免费版角标

    @SerializedName("free_title")
    private String freeverTitle;//免费版标题

    @SerializedName("free_desc")
    private String freeverContent;//免费版内容

    /**
     * Returned by getPreferredDownloadUrl instead of downloadUrl, but only while SubpackHelper
     * reports subpacking enabled and this string is non-empty.
     */
    @SerializedName("yuanbao_apk")
    private String originDownloadUrl;//元宝包链接

    @SerializedName("class_config")
    private List<TagInfo> genreTagsList; // 游戏类型 例如：战棋 卡牌 这种标签

    @SerializedName("newintroducefuli")
    private List<ExclusiveBenefitsInfo> exclusiveBenefitsInfoList;

    @SerializedName("playusertotal") //游戏活跃玩家数
    private String playusertotal;

    @SerializedName("appactivitytotal") //活跃玩家 需要刷新
    private int appActivityTotal;

    @SerializedName("exclusive_activity") //独家福利
    private List<DuJiaFuLiInfo> duJiaFuliInfoList;

    @SerializedName("adtime")
    private int adtime; //活动录入时添加的时间

    /**
     * The -1 initializer stays in place when the JSON lacks open_local_repack. Gson builds through
     * the no-argument constructor and only overwrites keys that are present, so -1 is kept apart
     * from an explicit 0 or 1. It is the last value in the Parcel layout.
     */
    @SerializedName("open_local_repack")
    private int isOpenLocalRepack = -1; // 补包开关 1:开启 0：关闭


    /**
     * Gson calls this constructor when it parses, so the initializers for animKey and
     * isOpenLocalRepack run before any JSON values are applied.
     */
    public AppInfo() {
    }

    public void setServerClass(int serverClass) {
        this.serverClass = serverClass;
    }

    /**
     * Builds a new Gson on each call and parses the whole string into one AppInfo. Unknown keys
     * are ignored, and missing keys leave field defaults. Returns null when parsing throws, for
     * example on malformed JSON or text where an int field expects a number. Gson also returns
     * null for a null input, so callers must check for null either way.
     */
    public static AppInfo fromJson5(String rawStr) {
        Gson mGson = new Gson();
        try {
            return mGson.fromJson(rawStr, AppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getWuYouTips() {
        return wuYouTips;
    }

    public void setMediaThumbLandscape(String mediaThumbLandscape) {
        this.mediaThumbLandscape = mediaThumbLandscape;
    }

    public int getPlatform() {
        return platform;
    }

    public String getFileHash() {
        return fileHash;
    }

    public String getPlayusertotal() {
        return playusertotal;
    }

    public void setMediaWidth(String mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public int getPopularRank() {
        return popularRank;
    }

    public void setOldVersionName(String oldVersionName) {
        this.oldVersionName = oldVersionName;
    }

    public String getPreheatingText() {
        return preheatingText;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getPrivacyStr() {
        return privacyStr;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getQq() {
        return qq;
    }

    public void setVirtualProgress(int virtualProgress) {
        this.virtualProgress = virtualProgress;
    }

    public String getQqChatUrl() {
        return qqChatUrl;
    }

    public List<GameActivityInfo> getGameActivityInfos() {
        return gameActivityInfos;
    }

    public String getQqTip() {
        return qqTip;
    }

    public void setWarmUpState(int warmUpState) {
        this.warmUpState = warmUpState;
    }

    public String getQuickenAppId() {
        return quickenAppId;
    }

    public void setOrgRecycleLabel(String orgRecycleLabel) {
        this.orgRecycleLabel = orgRecycleLabel;
    }

    /**
     * Derives a second AppInfo describing the quicken package of the same app. The copy shares
     * every other field with this object. Example: with appId "a1", quickenAppId "q1" and
     * quickenSize 2048, the copy has appId "q1", size 2048 and otherAppInfo pointing at this
     * object. This object's own appId stays "a1".
     */
    public AppInfo createQuickenInfo() {
        // TextUtils.isEmpty treats null and "" alike, so an object parsed without the jiasu_appid
        // key yields null here and never reaches clone.
        if (TextUtils.isEmpty(getQuickenAppId())) {
            return null;
        }

        // clone is shallow, so lists such as serverList and giftInfos, and nested objects such as
        // couponInfo, are the same instances in both objects. A list changed through one object
        // changes in the other too. The copy also keeps originDownloadUrl, so
        // getPreferredDownloadUrl on it still returns that link while subpacking is on and the
        // link is non-empty.
        AppInfo quickenAppInfo = clone();
        // Only appId, downloadUrl, fileHash and size are swapped. The quicken fields themselves
        // remain on the copy unchanged.
        quickenAppInfo.setAppId(getQuickenAppId());
        quickenAppInfo.setDownloadUrl(getQuickenDownloadUrl());
        quickenAppInfo.setFileHash(getQuickenFileHash());
        quickenAppInfo.setSize(getQuickenSize());
        // Links the copy back to this object. When the copy is parceled, this whole object is
        // written nested inside it through writeParcelable.
        quickenAppInfo.setOtherAppInfo(this);

        return quickenAppInfo;
    }

    public GameRebateInfo getGameRebateInfo() {
        return gameRebateInfo;
    }

    public String getQuickenDownloadUrl() {
        return quickenDownloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getQuickenFileHash() {
        return quickenFileHash;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public long getQuickenSize() {
        return quickenSize;
    }

    public void setPreheatingText(String preheatingText) {
        this.preheatingText = preheatingText;
    }

    public RealPlayVideoInfo getRealPlayVideoInfo() {
        return realPlayVideoInfo;
    }

    public List<GiftInfo> getGiftInfos() {
        return giftInfos;
    }

    public List<String> getRebateTag() {
        return rebateTag;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getRebateUserNum() {
        return rebateUserNum;
    }

    public void setQqChatUrl(String qqChatUrl) {
        this.qqChatUrl = qqChatUrl;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setQqTip(String qqTip) {
        this.qqTip = qqTip;
    }

    public ScoreInfo getScoreInfo() {
        return scoreInfo;
    }

    public void setQuickenAppId(String quickenAppId) {
        this.quickenAppId = quickenAppId;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getH5Url() {
        return h5Url;
    }

    public List<ImageInfo> getScreenshotInfos() {
        return screenshotInfos;
    }

    public String getIcon() {
        return icon;
    }

    public int getServerClass() {
        return serverClass;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<ServerInfo> getServerList() {
        return serverList;
    }

    public void setSimpleCouponIntro(String simpleCouponIntro) {
        this.simpleCouponIntro = simpleCouponIntro;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setSimpleIntro(String simpleIntro) {
        this.simpleIntro = simpleIntro;
    }

    public int getShowBuoy() {
        return showBuoy;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getShowThumb() {
        return showThumb;
    }

    /**
     * Object.clone copies every field value, so references to lists and nested objects are shared
     * rather than duplicated. Because the class implements Cloneable, Object.clone does not throw
     * CloneNotSupportedException here, so the catch branch and the null return are not reached for
     * a plain AppInfo.
     */
    @Override
    public AppInfo clone() {
        try {
            return (AppInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setTraitClassName(String traitClassName) {
        this.traitClassName = traitClassName;
    }

    public String getSimpleCouponIntro() {
        return simpleCouponIntro;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getSimpleIntro() {
        return simpleIntro;
    }

    public int getActType() {
        return actType;
    }

    public void setUserRecommend(String userRecommend) {
        this.userRecommend = userRecommend;
    }

    public List<SimpleVipInfo> getSimpleVipInfos() {
        return simpleVipInfos;
    }

    /**
     * createQuickenInfo uses this setter on its copy to put quickenAppId in place of the regular
     * id.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getIsSupportCoupon() {
        return isSupportCoupon;
    }

    public long getSize() {
        return size;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getState() {
        return state;
    }

    public void setAuthInfoStr(String authInfoStr) {
        this.authInfoStr = authInfoStr;
    }

    public void setVideoLiveDesc(String videoLiveDesc) {
        this.videoLiveDesc = videoLiveDesc;
    }

    public String getSummary() {
        return summary;
    }

    public String getAppId() {
        return appId;
    }

    public void setVideoLiveIcon(String videoLiveIcon) {
        this.videoLiveIcon = videoLiveIcon;
    }

    public List<TagInfo> getTagList() {
        return tagList;
    }

    public String getAppName() {
        return appName;
    }

    public int getIsWdApp() {
        return isWdApp;
    }

    public List<TagInfo> getTagsList() {
        return tagsList;
    }

    public void setScreenshotInfos(List<ImageInfo> screenshotInfos) {
        this.screenshotInfos = screenshotInfos;
    }

    public void setWarmUpTime(String warmUpTime) {
        this.warmUpTime = warmUpTime;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public int getAppType() {
        return appType;
    }

    public String getMargeName() {
        return margeName;
    }

    public String getTraitClassName() {
        return traitClassName;
    }

    /**
     * downloadUrl is the fallback that getPreferredDownloadUrl returns whenever the origin link is
     * not chosen. createQuickenInfo overwrites it on its copy.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setWelTag(String welTag) {
        this.welTag = welTag;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getClassName() {
        return className;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setTagsList(List<TagInfo> tagsList) {
        this.tagsList = tagsList;
    }

    public String getMediaThumbLandscape() {
        return mediaThumbLandscape;
    }

    /**
     * Returns the raw value, in seconds per the field's note. Unlike openTime, it has no
     * millisecond helper, so callers convert it themselves.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setIsOrgRecycle(int isOrgRecycle) {
        this.isOrgRecycle = isOrgRecycle;
    }

    public String getMediaThumbPortrait() {
        return mediaThumbPortrait;
    }

    public String getUserRecommend() {
        return userRecommend;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public String getMediaWidth() {
        return mediaWidth;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getCouponIntro() {
        return couponIntro;
    }

    public String getOldVersionName() {
        return oldVersionName;
    }

    public String getVersionFeatures() {
        return versionFeatures;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setIsSupportDianquan(int isSupportDianquan) {
        this.isSupportDianquan = isSupportDianquan;
    }

    public String getOpenServerTag() {
        return openServerTag;
    }

    public String getVideoLiveDesc() {
        return videoLiveDesc;
    }

    public void setGameSuffixLabel(String gameSuffixLabel) {
        this.gameSuffixLabel = gameSuffixLabel;
    }

    /**
     * Raw value in seconds. Use getOpenTimeMillis where milliseconds are needed.
     */
    public long getOpenTime() {
        return openTime;
    }

    public String getVideoLiveIcon() {
        return videoLiveIcon;
    }

    public DanmuConfig getDanmuConfig() {
        return danmuConfig;
    }

    /**
     * Converts seconds to milliseconds with long arithmetic, so there is no int overflow. Example:
     * openTime 1,700,000,000 returns 1,700,000,000,000. An openTime of 0, the default when the key
     * is missing, returns 0.
     */
    public long getOpenTimeMillis() {
        return openTime * 1000;
    }

    public String getVideoLiveSource() {
        return videoLiveSource;
    }

    public void setIsWdApp(int isWdApp) {
        this.isWdApp = isWdApp;
    }

    public String getOpenTimeStr() {
        return openTimeStr;
    }

    public int getVirtualProgress() {
        return virtualProgress;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getOrgRecycleContent() {
        return orgRecycleContent;
    }

    public int getWarmUpCount() {
        return warmUpCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getOrgRecycleIcon() {
        return orgRecycleIcon;
    }

    public int getWarmUpState() {
        return warmUpState;
    }


    // 下面是Parcelable实现

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout. readFromParcel and the Parcel
        // constructor must read the same types in the same order, since Parcel stores no field
        // names. Inserting, removing or reordering one write without the matching reads shifts
        // every later value into the wrong field.
        dest.writeParcelable(this.otherAppInfo, flags);
        dest.writeString(this.appId);
        dest.writeInt(this.platform);
        dest.writeInt(this.appType);
        dest.writeString(this.icon);
        dest.writeString(this.appName);
        dest.writeString(this.className);
        dest.writeString(this.margeName);
        dest.writeString(this.traitClassName);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.size);
        dest.writeString(this.fileHash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.oldVersionName);
        // writeTypedList accepts null, and createTypedArrayList on the reading side then gives
        // null back, so a list missing from the JSON stays null after a round trip rather than
        // becoming empty.
        dest.writeTypedList(this.tagList);
        dest.writeTypedList(this.tagsList);
        dest.writeString(this.welTag);
        dest.writeString(this.welColor);
        // Strings use writeStringList, and the readers pair it with createStringArrayList. A typed
        // list reader here would misread the layout.
        dest.writeStringList(this.rebateTag);
        dest.writeString(this.simpleIntro);
        dest.writeString(this.introduce);
        // writeParcelable records the object's class name before its contents, and writes a null
        // marker for null. readParcelable needs a class loader that can find that class, which is
        // why the readers pass one for each nested type.
        dest.writeParcelable(this.gameRebateInfo, flags);
        dest.writeString(this.simpleCouponIntro);
        dest.writeString(this.summary);
        dest.writeString(this.couponIntro);
        dest.writeInt(this.downloadNum);
        dest.writeString(this.updateContent);
        dest.writeLong(this.openTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.actType);
        dest.writeTypedList(this.serverList);
        dest.writeTypedList(this.simpleVipInfos);
        dest.writeInt(this.rebateUserNum);
        dest.writeInt(this.totalUserNum);
        dest.writeInt(this.serverClass);
        dest.writeInt(this.typeId);
        dest.writeInt(this.isWdApp);
        dest.writeString(this.qq);
        dest.writeString(this.qqChatUrl);
        dest.writeString(this.qqTip);
        dest.writeTypedList(this.screenshotInfos);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeTypedList(this.giftInfos);
        dest.writeTypedList(this.gameActivityInfos);
        dest.writeInt(this.warmUpState);
        dest.writeInt(this.warmUpCount);
        dest.writeString(this.mediaSource);
        dest.writeString(this.mediaHeight);
        dest.writeString(this.mediaWidth);
        dest.writeString(this.mediaThumbLandscape);
        dest.writeString(this.mediaThumbPortrait);
        dest.writeParcelable(this.couponInfo, flags);
        dest.writeTypedList(this.couponList);
        dest.writeInt(this.isRebate);
        dest.writeInt(this.isSupportCoupon);
        dest.writeString(this.filePath);
        // virtualProgress, animKey and filePath are local fields with no server key, yet they are
        // parceled like the rest, so they survive being passed to another component.
        dest.writeInt(this.virtualProgress);
        dest.writeString(this.animKey);
        dest.writeInt(this.state);
        dest.writeString(this.warmUpTime);
        dest.writeInt(this.showThumb);
        dest.writeInt(this.giveCoupon);
        dest.writeString(this.h5Url);
        dest.writeString(this.quickenDownloadUrl);
        dest.writeLong(this.quickenSize);
        dest.writeString(this.quickenAppId);
        dest.writeString(this.quickenFileHash);
        dest.writeTypedList(this.accountRoleInfoList);
        dest.writeParcelable(this.scoreInfo, flags);
        dest.writeString(this.discountDesc);
        dest.writeFloat(this.discount);
        dest.writeFloat(this.firstDiscount);
        dest.writeString(this.videoLiveSource);
        dest.writeString(this.videoLiveDesc);
        dest.writeString(this.videoLiveIcon);
        dest.writeInt(this.dynamicOpening);
        dest.writeInt(this.isHasTryTask);
        dest.writeString(this.recommendDesc);
        dest.writeString(this.userRecommend);
        dest.writeString(this.gameFeatures);
        dest.writeString(this.openServerTag);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.isLike);
        dest.writeString(this.preheatingText);
        dest.writeParcelable(this.danmuConfig, flags);
        dest.writeString(this.versionFeatures);
        dest.writeString(this.gameSuffixLabel);
        dest.writeString(this.gameTitle);
        dest.writeInt(this.isOrgRecycle);
        dest.writeString(this.orgRecycleIcon);
        dest.writeString(this.orgRecycleLabel);
        dest.writeString(this.orgRecycleContent);
        dest.writeInt(this.isSupportDianquan);
        dest.writeInt(this.isSupportWelfareCoin);
        dest.writeInt(this.isSupportCoin);
        dest.writeInt(this.popularRank);
        dest.writeInt(this.downloadRank);
        dest.writeLong(this.couponMoney);
        dest.writeString(this.cpNameStr);
        dest.writeString(this.authInfoStr);
        dest.writeString(this.privacyStr);
        dest.writeString(this.giftNumStr);
        dest.writeInt(this.showBuoy);
        dest.writeParcelable(this.playobj, flags);
        dest.writeInt(this.screenOrientation);
        dest.writeParcelable(this.giftVipInfo, flags);
        dest.writeParcelable(this.appRankInfo, flags);
        dest.writeString(this.openTimeStr);
        dest.writeString(this.onlineTime);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeString(this.gameFilingNumber);
        dest.writeParcelable(this.realPlayVideoInfo, flags);
        dest.writeInt(this.isSupportWuYou);
        dest.writeString(this.wuYouTips);
        dest.writeInt(this.connStatus);
        dest.writeString(this.freeverTagStr);
        dest.writeString(this.freeverTitle);
        dest.writeString(this.freeverContent);
        dest.writeString(this.originDownloadUrl);
        dest.writeTypedList(this.genreTagsList);
        dest.writeTypedList(this.exclusiveBenefitsInfoList);
        dest.writeString(this.playusertotal);
        dest.writeInt(this.appActivityTotal);
        dest.writeTypedList(this.duJiaFuliInfoList);
        dest.writeInt(this.adtime);
        // Last field written. New fields should be appended here and at the end of both readers,
        // keeping the three sequences in step.
        dest.writeInt(this.isOpenLocalRepack);
    }

    /**
     * Refills an existing instance from a Parcel in exactly the constructor's order. It overwrites
     * every parceled field, including animKey and otherAppInfo, so nothing set on this instance
     * beforehand survives for those fields.
     */
    public void readFromParcel(Parcel in) {
        // Uses AppInfo's own class loader to rebuild the nested link. That nested object is read
        // by the same field sequence, so this recursion ends where the writer wrote null.
        this.otherAppInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.appId = in.readString();
        this.platform = in.readInt();
        this.appType = in.readInt();
        this.icon = in.readString();
        this.appName = in.readString();
        this.className = in.readString();
        this.margeName = in.readString();
        this.traitClassName = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.size = in.readLong();
        this.fileHash = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.oldVersionName = in.readString();
        // createTypedArrayList builds a new ArrayList through TagInfo.CREATOR, or returns null
        // when the writer passed a null list.
        this.tagList = in.createTypedArrayList(TagInfo.CREATOR);
        this.tagsList = in.createTypedArrayList(TagInfo.CREATOR);
        this.welTag = in.readString();
        this.welColor = in.readString();
        this.rebateTag = in.createStringArrayList();
        this.simpleIntro = in.readString();
        this.introduce = in.readString();
        this.gameRebateInfo = in.readParcelable(GameRebateInfo.class.getClassLoader());
        this.simpleCouponIntro = in.readString();
        this.summary = in.readString();
        this.couponIntro = in.readString();
        this.downloadNum = in.readInt();
        this.updateContent = in.readString();
        this.openTime = in.readLong();
        this.updateTime = in.readLong();
        this.actType = in.readInt();
        this.serverList = in.createTypedArrayList(ServerInfo.CREATOR);
        this.simpleVipInfos = in.createTypedArrayList(SimpleVipInfo.CREATOR);
        this.rebateUserNum = in.readInt();
        this.totalUserNum = in.readInt();
        this.serverClass = in.readInt();
        this.typeId = in.readInt();
        this.isWdApp = in.readInt();
        this.qq = in.readString();
        this.qqChatUrl = in.readString();
        this.qqTip = in.readString();
        this.screenshotInfos = in.createTypedArrayList(ImageInfo.CREATOR);
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.giftInfos = in.createTypedArrayList(GiftInfo.CREATOR);
        this.gameActivityInfos = in.createTypedArrayList(GameActivityInfo.CREATOR);
        this.warmUpState = in.readInt();
        this.warmUpCount = in.readInt();
        this.mediaSource = in.readString();
        this.mediaHeight = in.readString();
        this.mediaWidth = in.readString();
        this.mediaThumbLandscape = in.readString();
        this.mediaThumbPortrait = in.readString();
        this.couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        this.couponList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.isRebate = in.readInt();
        this.isSupportCoupon = in.readInt();
        this.filePath = in.readString();
        this.virtualProgress = in.readInt();
        // Replaces the random key this instance received at construction with the one that was
        // written.
        this.animKey = in.readString();
        this.state = in.readInt();
        this.warmUpTime = in.readString();
        this.showThumb = in.readInt();
        this.giveCoupon = in.readInt();
        this.h5Url = in.readString();
        this.quickenDownloadUrl = in.readString();
        this.quickenSize = in.readLong();
        this.quickenAppId = in.readString();
        this.quickenFileHash = in.readString();
        this.accountRoleInfoList = in.createTypedArrayList(AccountRoleInfo.CREATOR);
        this.scoreInfo = in.readParcelable(ScoreInfo.class.getClassLoader());
        this.discountDesc = in.readString();
        this.discount = in.readFloat();
        this.firstDiscount = in.readFloat();
        this.videoLiveSource = in.readString();
        this.videoLiveDesc = in.readString();
        this.videoLiveIcon = in.readString();
        this.dynamicOpening = in.readInt();
        this.isHasTryTask = in.readInt();
        this.recommendDesc = in.readString();
        this.userRecommend = in.readString();
        this.gameFeatures = in.readString();
        this.openServerTag = in.readString();
        this.likeNum = in.readInt();
        this.commentNum = in.readInt();
        this.isLike = in.readInt();
        this.preheatingText = in.readString();
        this.danmuConfig = in.readParcelable(DanmuConfig.class.getClassLoader());
        this.versionFeatures = in.readString();
        this.gameSuffixLabel = in.readString();
        this.gameTitle = in.readString();
        this.isOrgRecycle = in.readInt();
        this.orgRecycleIcon = in.readString();
        this.orgRecycleLabel = in.readString();
        this.orgRecycleContent = in.readString();
        this.isSupportDianquan = in.readInt();
        this.isSupportWelfareCoin = in.readInt();
        this.isSupportCoin = in.readInt();
        this.popularRank = in.readInt();
        this.downloadRank = in.readInt();
        this.couponMoney = in.readLong();
        this.cpNameStr = in.readString();
        this.authInfoStr = in.readString();
        this.privacyStr = in.readString();
        this.giftNumStr = in.readString();
        this.showBuoy = in.readInt();
        this.playobj = in.readParcelable(PlayObj.class.getClassLoader());
        this.screenOrientation = in.readInt();
        this.giftVipInfo = in.readParcelable(GiftVipInfo.class.getClassLoader());
        this.appRankInfo = in.readParcelable(AppRankInfo.class.getClassLoader());
        this.openTimeStr = in.readString();
        this.onlineTime = in.readString();
        this.groupInfo = in.readParcelable(GameChatGroupInfo.class.getClassLoader());
        this.gameFilingNumber = in.readString();
        this.realPlayVideoInfo = in.readParcelable(RealPlayVideoInfo.class.getClassLoader());
        this.isSupportWuYou = in.readInt();
        this.wuYouTips = in.readString();
        this.connStatus = in.readInt();
        this.freeverTagStr = in.readString();
        this.freeverTitle = in.readString();
        this.freeverContent = in.readString();
        this.originDownloadUrl = in.readString();
        this.genreTagsList = in.createTypedArrayList(TagInfo.CREATOR);
        this.exclusiveBenefitsInfoList = in.createTypedArrayList(ExclusiveBenefitsInfo.CREATOR);
        this.playusertotal = in.readString();
        this.appActivityTotal = in.readInt();
        this.duJiaFuliInfoList = in.createTypedArrayList(DuJiaFuLiInfo.CREATOR);
        this.adtime = in.readInt();
        this.isOpenLocalRepack = in.readInt();
    }

    /**
     * Field initializers run before this body, giving animKey a new UUID and isOpenLocalRepack -1.
     * Both are then overwritten by the parceled values, so the sender's values win. The sequence
     * must match writeToParcel exactly, as readFromParcel does.
     */
    public AppInfo(Parcel in) {
        this.otherAppInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.appId = in.readString();
        this.platform = in.readInt();
        this.appType = in.readInt();
        this.icon = in.readString();
        this.appName = in.readString();
        this.className = in.readString();
        this.margeName = in.readString();
        this.traitClassName = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.size = in.readLong();
        this.fileHash = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.oldVersionName = in.readString();
        this.tagList = in.createTypedArrayList(TagInfo.CREATOR);
        this.tagsList = in.createTypedArrayList(TagInfo.CREATOR);
        this.welTag = in.readString();
        this.welColor = in.readString();
        this.rebateTag = in.createStringArrayList();
        this.simpleIntro = in.readString();
        this.introduce = in.readString();
        this.gameRebateInfo = in.readParcelable(GameRebateInfo.class.getClassLoader());
        this.simpleCouponIntro = in.readString();
        this.summary = in.readString();
        this.couponIntro = in.readString();
        this.downloadNum = in.readInt();
        this.updateContent = in.readString();
        this.openTime = in.readLong();
        this.updateTime = in.readLong();
        this.actType = in.readInt();
        this.serverList = in.createTypedArrayList(ServerInfo.CREATOR);
        this.simpleVipInfos = in.createTypedArrayList(SimpleVipInfo.CREATOR);
        this.rebateUserNum = in.readInt();
        this.totalUserNum = in.readInt();
        this.serverClass = in.readInt();
        this.typeId = in.readInt();
        this.isWdApp = in.readInt();
        this.qq = in.readString();
        this.qqChatUrl = in.readString();
        this.qqTip = in.readString();
        this.screenshotInfos = in.createTypedArrayList(ImageInfo.CREATOR);
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.giftInfos = in.createTypedArrayList(GiftInfo.CREATOR);
        this.gameActivityInfos = in.createTypedArrayList(GameActivityInfo.CREATOR);
        this.warmUpState = in.readInt();
        this.warmUpCount = in.readInt();
        this.mediaSource = in.readString();
        this.mediaHeight = in.readString();
        this.mediaWidth = in.readString();
        this.mediaThumbLandscape = in.readString();
        this.mediaThumbPortrait = in.readString();
        this.couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        this.couponList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.isRebate = in.readInt();
        this.isSupportCoupon = in.readInt();
        this.filePath = in.readString();
        this.virtualProgress = in.readInt();
        // Restoring the written key here is what keeps animKey stable across a Parcel hop instead
        // of changing on every transfer.
        this.animKey = in.readString();
        this.state = in.readInt();
        this.warmUpTime = in.readString();
        this.showThumb = in.readInt();
        this.giveCoupon = in.readInt();
        this.h5Url = in.readString();
        this.quickenDownloadUrl = in.readString();
        this.quickenSize = in.readLong();
        this.quickenAppId = in.readString();
        this.quickenFileHash = in.readString();
        this.accountRoleInfoList = in.createTypedArrayList(AccountRoleInfo.CREATOR);
        this.scoreInfo = in.readParcelable(ScoreInfo.class.getClassLoader());
        this.discountDesc = in.readString();
        this.discount = in.readFloat();
        this.firstDiscount = in.readFloat();
        this.videoLiveSource = in.readString();
        this.videoLiveDesc = in.readString();
        this.videoLiveIcon = in.readString();
        this.dynamicOpening = in.readInt();
        this.isHasTryTask = in.readInt();
        this.recommendDesc = in.readString();
        this.userRecommend = in.readString();
        this.gameFeatures = in.readString();
        this.openServerTag = in.readString();
        this.likeNum = in.readInt();
        this.commentNum = in.readInt();
        this.isLike = in.readInt();
        this.preheatingText = in.readString();
        this.danmuConfig = in.readParcelable(DanmuConfig.class.getClassLoader());
        this.versionFeatures = in.readString();
        this.gameSuffixLabel = in.readString();
        this.gameTitle = in.readString();
        this.isOrgRecycle = in.readInt();
        this.orgRecycleIcon = in.readString();
        this.orgRecycleLabel = in.readString();
        this.orgRecycleContent = in.readString();
        this.isSupportDianquan = in.readInt();
        this.isSupportWelfareCoin = in.readInt();
        this.isSupportCoin = in.readInt();
        this.popularRank = in.readInt();
        this.downloadRank = in.readInt();
        this.couponMoney = in.readLong();
        this.cpNameStr = in.readString();
        this.authInfoStr = in.readString();
        this.privacyStr = in.readString();
        this.giftNumStr = in.readString();
        this.showBuoy = in.readInt();
        this.playobj = in.readParcelable(PlayObj.class.getClassLoader());
        this.screenOrientation = in.readInt();
        this.giftVipInfo = in.readParcelable(GiftVipInfo.class.getClassLoader());
        this.appRankInfo = in.readParcelable(AppRankInfo.class.getClassLoader());
        this.openTimeStr = in.readString();
        this.onlineTime = in.readString();
        this.groupInfo = in.readParcelable(GameChatGroupInfo.class.getClassLoader());
        this.gameFilingNumber = in.readString();
        this.realPlayVideoInfo = in.readParcelable(RealPlayVideoInfo.class.getClassLoader());
        this.isSupportWuYou = in.readInt();
        this.wuYouTips = in.readString();
        this.connStatus = in.readInt();
        this.freeverTagStr = in.readString();
        this.freeverTitle = in.readString();
        this.freeverContent = in.readString();
        this.originDownloadUrl = in.readString();
        this.genreTagsList = in.createTypedArrayList(TagInfo.CREATOR);
        this.exclusiveBenefitsInfoList = in.createTypedArrayList(ExclusiveBenefitsInfo.CREATOR);
        this.playusertotal = in.readString();
        this.appActivityTotal = in.readInt();
        this.duJiaFuliInfoList = in.createTypedArrayList(DuJiaFuLiInfo.CREATOR);
        this.adtime = in.readInt();
        this.isOpenLocalRepack = in.readInt();
    }

    /**
     * The Android Parcel framework looks up a public static CREATOR field on every Parcelable
     * class. createFromParcel delegates to the Parcel constructor, and readParcelable calls on
     * otherAppInfo go through this same field.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            // Allocates an array of nulls for Parcel's typed-array reads. The elements are filled
            // by createFromParcel.
            return new AppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getOrgRecycleLabel() {
        return orgRecycleLabel;
    }

    public String getWarmUpTime() {
        return warmUpTime;
    }

    /**
     * 获取可用的下载链接
     */
    public String getPreferredDownloadUrl() {
        // Example: with subpacking enabled and originDownloadUrl "o", it returns "o". With
        // subpacking disabled, or originDownloadUrl null or "", it returns downloadUrl, which may
        // itself be null. The helper is checked first, so the origin field is read only when
        // subpacking is on.
        return SubpackHelper.isSubpackEnabled() && !TextUtils.isEmpty(getOriginDownloadUrl()) ? getOriginDownloadUrl() : downloadUrl;
    }

    public String getOriginDownloadUrl() {
        return originDownloadUrl;
    }

    public String getWelColor() {
        return welColor;
    }

    public void setMediaHeight(String mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    /**
     * Returns the original object on a copy made by createQuickenInfo. Otherwise it returns
     * whatever setOtherAppInfo or a Parcel put there, often null.
     */
    public AppInfo getOtherAppInfo() {
        return otherAppInfo;
    }

    public String getWelTag() {
        return welTag;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setShowBuoy(int showBuoy) {
        this.showBuoy = showBuoy;
    }

    public void setMediaThumbPortrait(String mediaThumbPortrait) {
        this.mediaThumbPortrait = mediaThumbPortrait;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOpenServerTag(String openServerTag) {
        this.openServerTag = openServerTag;
    }

    public void setOpenTimeStr(String openTimeStr) {
        this.openTimeStr = openTimeStr;
    }

    public void setWarmUpCount(int warmUpCount) {
        this.warmUpCount = warmUpCount;
    }

    public String getGameFeatures() {
        return gameFeatures;
    }

    public String getGameFilingNumber() {
        return gameFilingNumber;
    }

    /**
     * A non-empty value here makes getPreferredDownloadUrl return it whenever subpacking is
     * enabled.
     */
    public void setOriginDownloadUrl(String originDownloadUrl) {
        this.originDownloadUrl = originDownloadUrl;
    }

    public String getGameSuffixLabel() {
        return gameSuffixLabel;
    }

    public void setPlayusertotal(String playusertotal) {
        this.playusertotal = playusertotal;
    }

    public List<TagInfo> getGenreTagsList() {
        return genreTagsList;
    }

    public void setPrivacyStr(String privacyStr) {
        this.privacyStr = privacyStr;
    }

    public String getGiftNumStr() {
        return giftNumStr;
    }

    public GiftVipInfo getGiftVipInfo() {
        return giftVipInfo;
    }

    public int getGiveCoupon() {
        return giveCoupon;
    }

    public GameChatGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setQuickenDownloadUrl(String quickenDownloadUrl) {
        this.quickenDownloadUrl = quickenDownloadUrl;
    }

    public void setQuickenFileHash(String quickenFileHash) {
        this.quickenFileHash = quickenFileHash;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public int getIsHasTryTask() {
        return isHasTryTask;
    }

    public int getIsLike() {
        return isLike;
    }

    /**
     * Returns -1 when the JSON never set open_local_repack, because the field initializer is kept
     * in that case.
     */
    public int getIsOpenLocalRepack() {
        return isOpenLocalRepack;
    }

    public int getIsOrgRecycle() {
        return isOrgRecycle;
    }

    public int getIsRebate() {
        return isRebate;
    }

    /**
     * Setting the same key on two objects makes them indistinguishable to anything keyed on
     * getAnimKey. Clones already share the original's key.
     */
    public void setAnimKey(String animKey) {
        this.animKey = animKey;
    }

    public int getIsSupportCoin() {
        return isSupportCoin;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setVersionFeatures(String versionFeatures) {
        this.versionFeatures = versionFeatures;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsSupportDianquan() {
        return isSupportDianquan;
    }

    public void setConnStatus(int connStatus) {
        this.connStatus = connStatus;
    }

    public int getIsSupportWelfareCoin() {
        return isSupportWelfareCoin;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getIsSupportWuYou() {
        return isSupportWuYou;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getRebateTag and
     * are written on the next parcel.
     */
    public void setRebateTag(List<String> rebateTag) {
        this.rebateTag = rebateTag;
    }

    public void setVideoLiveSource(String videoLiveSource) {
        this.videoLiveSource = videoLiveSource;
    }

    public void setDynamicOpening(int dynamicOpening) {
        this.dynamicOpening = dynamicOpening;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setServerList(List<ServerInfo> serverList) {
        this.serverList = serverList;
    }

    public void setWelColor(String welColor) {
        this.welColor = welColor;
    }

    public void setSimpleVipInfos(List<SimpleVipInfo> simpleVipInfos) {
        this.simpleVipInfos = simpleVipInfos;
    }

    public String getMediaHeight() {
        return mediaHeight;
    }

    public void setWuYouTips(String wuYouTips) {
        this.wuYouTips = wuYouTips;
    }

    /**
     * On a copy from createQuickenInfo this value is overwritten with quickenFileHash, so set it
     * on the original if the regular hash is meant.
     */
    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getConnStatus() {
        return connStatus;
    }

    public void setIsRebate(int isRebate) {
        this.isRebate = isRebate;
    }

    public void setIsSupportCoin(int isSupportCoin) {
        this.isSupportCoin = isSupportCoin;
    }

    public void setIsSupportCoupon(int isSupportCoupon) {
        this.isSupportCoupon = isSupportCoupon;
    }

    public long getCouponMoney() {
        return couponMoney;
    }

    public void setIsSupportWelfareCoin(int isSupportWelfareCoin) {
        this.isSupportWelfareCoin = isSupportWelfareCoin;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setPopularRank(int popularRank) {
        this.popularRank = popularRank;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getDynamicOpening() {
        return dynamicOpening;
    }

    public List<ExclusiveBenefitsInfo> getExclusiveBenefitsInfoList() {
        return exclusiveBenefitsInfoList;
    }

    public void setShowThumb(int showThumb) {
        this.showThumb = showThumb;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getFirstDiscount() {
        return firstDiscount;
    }

    public String getFreeverContent() {
        return freeverContent;
    }

    public String getFreeverTagStr() {
        return freeverTagStr;
    }

    public String getFreeverTitle() {
        return freeverTitle;
    }

    public void setOrgRecycleContent(String orgRecycleContent) {
        this.orgRecycleContent = orgRecycleContent;
    }

    public void setOrgRecycleIcon(String orgRecycleIcon) {
        this.orgRecycleIcon = orgRecycleIcon;
    }

    /**
     * Becomes the size of the copy produced by createQuickenInfo. Changing it afterwards does not
     * touch copies already made.
     */
    public void setQuickenSize(long quickenSize) {
        this.quickenSize = quickenSize;
    }

    /**
     * A copy from createQuickenInfo gets quickenSize here instead of this value.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public void setGameActivityInfos(List<GameActivityInfo> gameActivityInfos) {
        this.gameActivityInfos = gameActivityInfos;
    }

    public void setGenreTagsList(List<TagInfo> genreTagsList) {
        this.genreTagsList = genreTagsList;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setCouponIntro(String couponIntro) {
        this.couponIntro = couponIntro;
    }

    public void setCpNameStr(String cpNameStr) {
        this.cpNameStr = cpNameStr;
    }

    public void setGiveCoupon(int giveCoupon) {
        this.giveCoupon = giveCoupon;
    }

    public void setIsHasTryTask(int isHasTryTask) {
        this.isHasTryTask = isHasTryTask;
    }

    public void setTagList(List<TagInfo> tagList) {
        this.tagList = tagList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setFreeverContent(String freeverContent) {
        this.freeverContent = freeverContent;
    }

    public void setFreeverTagStr(String freeverTagStr) {
        this.freeverTagStr = freeverTagStr;
    }

    public void setFreeverTitle(String freeverTitle) {
        this.freeverTitle = freeverTitle;
    }

    public void setGameFeatures(String gameFeatures) {
        this.gameFeatures = gameFeatures;
    }

    public void setGameFilingNumber(String gameFilingNumber) {
        this.gameFilingNumber = gameFilingNumber;
    }

    public String getCpNameStr() {
        return cpNameStr;
    }

    public void setIsSupportWuYou(int isSupportWuYou) {
        this.isSupportWuYou = isSupportWuYou;
    }

    public void setGiftNumStr(String giftNumStr) {
        this.giftNumStr = giftNumStr;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public int getDownloadRank() {
        return downloadRank;
    }

    public List<DuJiaFuLiInfo> getDuJiaFuliInfoList() {
        return duJiaFuliInfoList;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<AppInfo> available at
     * runtime, which erasure would otherwise lose, so Gson builds AppInfo elements rather than
     * maps. Each element goes through the no-argument constructor and gets its own animKey. A
     * parse that throws returns a new empty list, but Gson returns null for a null input, so
     * callers can still receive null.
     */
    public static List<AppInfo> fromJsonList(String mJson) {
        Type type = new TypeToken<ArrayList<AppInfo>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            return gson.fromJson(mJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setAppActivityTotal(int appActivityTotal) {
        this.appActivityTotal = appActivityTotal;
    }

    public void setExclusiveBenefitsInfoList(List<ExclusiveBenefitsInfo> exclusiveBenefitsInfoList) {
        this.exclusiveBenefitsInfoList = exclusiveBenefitsInfoList;
    }

    public String getAnimKey() {
        return animKey;
    }

    public int getAppActivityTotal() {
        return appActivityTotal;
    }

    public void setGiftInfos(List<GiftInfo> giftInfos) {
        this.giftInfos = giftInfos;
    }

    public void setDownloadRank(int downloadRank) {
        this.downloadRank = downloadRank;
    }

    public AppRankInfo getAppRankInfo() {
        return appRankInfo;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getAuthInfoStr() {
        return authInfoStr;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * Any value set here replaces the -1 default, which then no longer shows that the JSON omitted
     * the key.
     */
    public void setIsOpenLocalRepack(int isOpenLocalRepack) {
        this.isOpenLocalRepack = isOpenLocalRepack;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public void setDuJiaFuliInfoList(List<DuJiaFuLiInfo> duJiaFuliInfoList) {
        this.duJiaFuliInfoList = duJiaFuliInfoList;
    }

    public int getAdtime() {
        return adtime;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<AccountRoleInfo> getAccountRoleInfoList() {
        return accountRoleInfoList;
    }

    public void setFirstDiscount(float firstDiscount) {
        this.firstDiscount = firstDiscount;
    }

    public void setAdtime(int adtime) {
        this.adtime = adtime;
    }

    public void setMargeName(String margeName) {
        this.margeName = margeName;
    }

    public void setRebateUserNum(int rebateUserNum) {
        this.rebateUserNum = rebateUserNum;
    }

    /**
     * Accepts any AppInfo, including null. Writing this object to a Parcel writes the linked one
     * nested inside it, and that one's own link after it, so the chain is written to its end.
     */
    public void setOtherAppInfo(AppInfo otherAppInfo) {
        this.otherAppInfo = otherAppInfo;
    }

    public void setGameRebateInfo(GameRebateInfo gameRebateInfo) {
        this.gameRebateInfo = gameRebateInfo;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setAccountRoleInfoList(List<AccountRoleInfo> accountRoleInfoList) {
        this.accountRoleInfoList = accountRoleInfoList;
    }

    public void setScoreInfo(ScoreInfo scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDanmuConfig(DanmuConfig danmuConfig) {
        this.danmuConfig = danmuConfig;
    }

    public void setCouponMoney(long couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setGiftVipInfo(GiftVipInfo giftVipInfo) {
        this.giftVipInfo = giftVipInfo;
    }

    public void setAppRankInfo(AppRankInfo appRankInfo) {
        this.appRankInfo = appRankInfo;
    }

    public void setGroupInfo(GameChatGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setRealPlayVideoInfo(RealPlayVideoInfo realPlayVideoInfo) {
        this.realPlayVideoInfo = realPlayVideoInfo;
    }

    // Names the callers use for the same fields.
    public String getIconUrl() {
        // Reads the same icon field as getIcon, so setIcon changes what both return.
        return icon;
    }
}
