/*
 * Keeps the SDK's local settings in one preference store named "btgo_setting", reached through a
 * lazily created shared instance. Most members are getter/setter pairs over the base helper's
 * typed get and put calls, each read with a fixed default for a key that was never saved. Keys
 * ending in "_" are prefixes: per-user values append UserManager.getUserSuffix(), and some also
 * append a type or id, so each account keeps its own red dots, reminders and configs. Reminder
 * pairs store a time in seconds: "today" reminders store local midnight and show again once the
 * day changes, while three-day reminders store an expiry time and show again once now passes it.
 * Structured values such as speed config, gift-copy config, seen-ad info and the tips list are
 * stored as Gson JSON strings.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePreferenceHelper;
import com.brivivia.sdk.common.entity.GiftCopyConfigInfo;
import com.brivivia.sdk.common.entity.SdkAcceleratorConfigInfo;
import com.brivivia.sdk.common.entity.UserHasSeenAdInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * Every accessor reads or writes through the inherited getX/putX calls, so all values share the
 * one store opened in the constructor.
 */
public class AppSettingPreferences extends BasePreferenceHelper {
    /**
     * Set on the first getInstance call and returned by later calls; it is public and not final,
     * so any code can read or replace it.
     */
    public static AppSettingPreferences sInstance;

    /**
     * Prefs Key 避免和其他Key重复
     */
    public interface PrefKeys {
        /**
         * 服务器环境
         */
        String SERVER_HOST_TYPE = "SERVER_HOST_TYPE";

        /**
         * 用户 数据文件路径
         */
        String LAST_USER_DATA_FILE_PATH = "LAST_USER_DATA_FILE_PATH";

        /**
         * 用户中心红点记录
         */
        String USER_CENTER_RED_POINT_VERSION = "USER_CENTER_RED_POINT_VERSION";

        /**
         * 客服中心红点记录
         */
        String KEFU_CENTER_RED_POINT_VERSION = "KEFU_CENTER_RED_POINT_VERSION";

        /**
         * 私信列表最近一条消息的时间戳
         */
        String PERSONAL_MSG_LAST_TIME = "PERSONAL_MSG_LAST_TIME";

        /**
         * 系统消息列表最近一条消息的时间戳
         */
        String SYSTEM_MSG_LAST_TIME = "SYSTEM_MSG_LAST_TIME";

        /**
         * 文本推送消息ID
         */
        String TEXT_PUSH_MSG_ID = "TEXT_PUSH_MSG_ID";

        /**
         * 应用推送消息ID
         */
        String APP_PUSH_MSG_ID = "APP_PUSH_MSG_ID";

        /**
         * 应用更新推送消息ID
         */
        String UPDATE_PUSH_MSG_ID = "UPDATE_PUSH_MSG_ID";

        /**
         * 用户在APP内退出登录标记
         */
        String USER_IS_LOGOUT = "USER_IS_LOGOUT";

        /**
         * 用户是否自动登录
         */
        String USER_IS_AUTO_LOGIN = "USER_IS_AUTO_LOGIN";

        /**
         * 应用更新下载管理器RequestId
         */
        String UPDATE_DOWNLOAD_MANAGER_REQUEST_ID = "UPDATE_DOWNLOAD_MANAGER_REQUEST_ID";

        /**
         * 评论消息最后的ID
         */
        String COMMENT_MSG_LASTID = "COMMENT_MSG_LASTID";

        /**
         * 返利列表最近一次付款时间
         */
        String REBATE_LIST_LAST_PAY_TIME = "REBATE_LIST_LAST_PAY_TIME";

        /**
         * 是否显示下载APP 提醒
         */
        String IS_SHOW_DOWNLOAD_APP_TIP = "IS_SHOW_DOWNLOAD_APP_TIP";

        /**
         * 是否已启动过盒子App
         */
        String HAS_LAUNCHERED_BTGO_APP = "HAS_LAUNCHERED_BTGO_APP";

        /**
         * 上次SDK 上报App启动的时间
         */
        String LAST_REPORT_APP_START_TIME = "LAST_REPORT_APP_START_TIME";

        /**
         * 游戏活动提醒今日不再提醒的时间戳
         */
        String GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY = "GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_";

        /**
         * 公告提醒今日不再提醒的时间戳
         */
        String NOTICE_NO_REMINDER_TODAY = "NOTICE_NO_REMINDER_TODAY_";

        /**
         * 设置 红点版本
         */
        String SDK_RED_DOT_VERSION = "SDK_RED_DOT_VERSION_";

        /**
         * 设置 红点展示时间
         */
        String SDK_RED_DOT_LAST_TIME = "SDK_RED_DOT_LAST_TIME_";

        /**
         * 红点数字消息
         */
        String SDK_RED_DOT_MSG = "SDK_RED_DOT_MSG_";

        /**
         * 游戏活动红点最近更新时间
         */
        String SDK_GAME_HD_RED_DOT_LAST_TIME = "SDK_GAME_HD_RED_DOT_LAST_TIME";

        /**
         * 是否已确认隐私政策
         */
        String HAS_CONFIRM_PRIVACY_POLICY = "HAS_CONFIRM_PRIVACY_POLICY";

        /**
         * 调试用的 Screen Orientation
         */
        String SDK_DEBUG_SCREEN_ORIENTATION = "SDK_DEBUG_SCREEN_ORIENTATION";

        /**
         * 打开手机号注册
         */
        String SDK_IS_OPEN_PHONE_REG = "SDK_IS_OPEN_PHONE_REG";

        String SDK_IS_OPEN_ACCOUNT_LOGIN_IN_PHONE_PAGE = "SDK_IS_OPEN_ACCOUNT_LOGIN_IN_PHONE_PAGE";

        String HAS_REQUEST_PERMISSION_WHEN_LUANCH = "HAS_REQUEST_PERMISSION_WHEN_LUANCH";

        String HAS_REPORT_STATIS_ACTIVATION = "HAS_REPORT_STATIS_ACTIVATION";

        String HAS_SHOW_VIP_SERVICE_DIALOG = "HAS_SHOW_VIP_SERVICE_DIALOG";

        String APP_HAS_USED_ALIPAY = "APP_HAS_USED_ALIPAY";

        String PRIVACY_VERSION_CODE = "PRIVACY_VERSION_CODE";

        String TOU_TIAO_OAID_CACHE = "TOU_TIAO_OAID_CACHE";

        String IS_FIRST_LOAD_SDK_CONFIG = "IS_FIRST_LOAD_SDK_CONFIG";

        String PAY_TYPE_WHEN_CLICK_PAY_NOW = "PAY_TYPE_WHEN_CLICK_PAY_NOW";

        /**
         * Values that end in "_" are key prefixes rather than whole keys, and the accessors below
         * build the full key from them at each call.
         */
        String BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_";

        String BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_";

        String FIRST_INSTALL_DATE = "FIRST_INSTALL_DATE";

        String QIYU_APP_KEY = "QIYU_APP_KEY";

        String BOX_NOTICE_NO_REMINDER_THREEDAY = "BOX_NOTICE_NO_REMINDER_THREEDAY_";

        String APP_TIPS_LIST_JSON = "APP_TIPS_LIST_JSON";

        String SUPER_CARD_NO_REMINDER_THREEDAY = "SUPER_CARD_NO_REMINDER_THREEDAY_";

        String SHOW_SDK_PMD_TOP_NOTICE_TIMES = "SHOW_SDK_PMD_TOP_NOTICE_TIMES";

        String SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY = "SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY";
        String SHOW_SDK_PROMOTION_FLOAT_VIEW_ID = "SHOW_SDK_PROMOTION_FLOAT_VIEW_ID_";
        String IS_FIRST_OPEN_GAME = "IS_FIRST_OPEN_GAME";
        String IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED = "IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED";
        String IS_QJL_LOGIN_SUCCESS = "IS_QJL_LOGIN_SUCCESS";
        String APK_CHANNEL_ID = "APK_CHANNEL_ID";
        /**
         * The speed config, speed-guide and gift-copy keys are only written when the user suffix
         * is non-empty, so nothing is ever saved under the bare prefix.
         */
        String SDK_SPEED_CONFIG = "SDK_SPEED_CONFIG_";
        String SDK_SHOWED_SPEED_GUIDE = "SDK_SHOWED_SPEED_GUIDE_";
        String IS_SUPPORT_SPEED = "IS_SUPPORT_SPEED";
        String HAS_REPORT_STATIS_AGREE_PRIVACY_AGREEMENT = "HAS_REPORT_STATIS_AGREE_PRIVACY_AGREEMENT";
        String KEY_SDK_RECEIVE_BOX_BRAND = "KEY_SDK_RECEIVE_BOX_BRAND";
        String KEY_SDK_RECEIVE_BOX_BRAND_ID = "KEY_SDK_RECEIVE_BOX_BRAND_ID";
        String SDK_FLOAT_WINDOW_GIFT_COPY_CONFIG = "SDK_FLOAT_WINDOW_GIFT_COPY_CONFIG_";
        String SDK_FLOAT_WINDOW_SERVER_INFO_NO_REMINDER_TODAY = "SDK_FLOAT_WINDOW_SERVER_INFO_NO_REMINDER_TODAY_";
        String HAD_UNLOCK_DEBUG_PAGE = "HAD_UNLOCK_DEBUG_PAGE";
        String BUY_MEDIA_CHANNEL_TYPE = "BUY_MEDIA_CHANNEL_TYPE";
        String IS_CHAT_MONITOR = "IS_CHAT_MONITOR";
        String SDK_USER_HAS_SEEN_AD_INFO = "SDK_USER_HAS_SEEN_AD_INFO_";
    }

    /**
     * The name is the underlying store name passed to the base helper; getInstance always uses
     * "btgo_setting".
     */
    public AppSettingPreferences(Context context, String name) {
        super(context, name);
    }

    /**
     * Lazy singleton guarded by the class lock, so two threads cannot both create it. Only the
     * first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized AppSettingPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppSettingPreferences(context, "btgo_setting");
        }
        return sInstance;
    }

    /**
     * Falls back to FwManager.getContext(); the nested call re-enters the same class lock, which
     * Java allows.
     */
    public static synchronized AppSettingPreferences getInstance() {
        return getInstance(FwManager.getContext());
    }

    /**
     * Returns -1 when no host type has been saved, so callers can tell "unset" apart from any
     * saved value that is zero or greater.
     */
    public int getServerHostType() {
        return getInt(PrefKeys.SERVER_HOST_TYPE, -1);
    }

    public void setServerHostType(int hostType) {
        putInt(PrefKeys.SERVER_HOST_TYPE, hostType);
    }

    /**
     * 记录 user 数据文件的最近路径
     */
    public String getLastUserDataFilePath() {
        return getString(PrefKeys.LAST_USER_DATA_FILE_PATH, "");
    }

    /**
     * 记录 user 数据文件的最近路径
     */
    public void setLastUserDataFilePath(String value) {
        putString(PrefKeys.LAST_USER_DATA_FILE_PATH, value);
    }

    public String getUserCenterRedPointVersion() {
        return getString(PrefKeys.USER_CENTER_RED_POINT_VERSION, "");
    }

    public void setUserCenterRedPointVersion(String value) {
        putString(PrefKeys.USER_CENTER_RED_POINT_VERSION, value);
    }

    public String getKefuCenterRedPointVersion() {
        return getString(PrefKeys.KEFU_CENTER_RED_POINT_VERSION, "");
    }

    public void setKefuCenterRedPointVersion(String value) {
        putString(PrefKeys.KEFU_CENTER_RED_POINT_VERSION, value);
    }

    /**
     * 上次上报App启动的时间
     */
    public long getLastReportAppStartTime() {
        return getLong(PrefKeys.LAST_REPORT_APP_START_TIME, 0);
    }

    /**
     * 上次上报App启动的时间
     */
    public void setLastReportAppStartTime(long value) {
        putLong(PrefKeys.LAST_REPORT_APP_START_TIME, value);
    }

    /**
     * 私信最后一条消息的时间戳
     */
    public long getPersonalMsgLastTime() {
        return getLong(PrefKeys.PERSONAL_MSG_LAST_TIME, 0);
    }

    /**
     * 私信最后一条消息的时间戳
     */
    public void setPersonalMsgLastTime(long value) {
        putLong(PrefKeys.PERSONAL_MSG_LAST_TIME, value);
    }

    /**
     * 评论消息最后一条的id
     */
    public String getCommentMsgLastId() {
        return getString(PrefKeys.COMMENT_MSG_LASTID, "");
    }

    /**
     * 评论消息最后一条的id
     */
    public void setCommentMsgLastId(String value) {
        putString(PrefKeys.COMMENT_MSG_LASTID, value);
    }

    /**
     * 系统消息最后一条消息的时间戳
     */
    public long getSystemMsgLastTime() {
        return getLong(PrefKeys.SYSTEM_MSG_LAST_TIME, 0);
    }

    /**
     * 系统消息最后一条消息的时间戳
     */
    public void setSystemMsgLastTime(long lastMsgTime) {
        putLong(PrefKeys.SYSTEM_MSG_LAST_TIME, lastMsgTime);
    }

    /**
     * The push message ids default to -1 when no id has been saved yet.
     */
    public int getTextPushMsgId() {
        return getInt(PrefKeys.TEXT_PUSH_MSG_ID, -1);
    }

    public void setTextPushMsgId(int msgId) {
        putInt(PrefKeys.TEXT_PUSH_MSG_ID, msgId);
    }

    public int getAppPushMsgId() {
        return getInt(PrefKeys.APP_PUSH_MSG_ID, -1);
    }

    public void setAppPushMsgId(int msgId) {
        putInt(PrefKeys.APP_PUSH_MSG_ID, msgId);
    }

    public int getUpdatePushMsgId() {
        return getInt(PrefKeys.UPDATE_PUSH_MSG_ID, -1);
    }

    public void setUpdatePushMsgId(int msgId) {
        putInt(PrefKeys.UPDATE_PUSH_MSG_ID, msgId);
    }

    /**
     * Defaults to 0 when no download request id has been saved.
     */
    public long getUpdateDownloadManagerRequestId() {
        return getLong(PrefKeys.UPDATE_DOWNLOAD_MANAGER_REQUEST_ID, 0);
    }

    public void setUpdateDownloadManagerRequestId(long value) {
        putLong(PrefKeys.UPDATE_DOWNLOAD_MANAGER_REQUEST_ID, value);
    }

    public boolean isUserLogout() {
        return getBoolean(PrefKeys.USER_IS_LOGOUT, false);
    }

    public void setUserIsLogout(boolean value) {
        putBoolean(PrefKeys.USER_IS_LOGOUT, value);
    }

    /**
     * Defaults to true, so auto login is on until something explicitly saves false.
     */
    public final boolean isUserAutoLogin() {
        return getBoolean(PrefKeys.USER_IS_AUTO_LOGIN, true);
    }

    public final void setUserIsAutoLogin(boolean value) {
        putBoolean(PrefKeys.USER_IS_AUTO_LOGIN, value);
    }

    public String getRebateListLastPayTime() {
        return getString(PrefKeys.REBATE_LIST_LAST_PAY_TIME, "");
    }

    public void setRebateListLastPayTime(String time) {
        putString(PrefKeys.REBATE_LIST_LAST_PAY_TIME, time);
    }

    /**
     * 判断是否显示下载游戏提示
     */
    public boolean isShowDownloadAppTip() {
        // Defaults to true: the tip shows until setShowDownloadAppTip(false) is saved.
        return getBoolean(PrefKeys.IS_SHOW_DOWNLOAD_APP_TIP, true);
    }

    /**
     * 设置  是否显示下载游戏提示
     */
    public void setShowDownloadAppTip(boolean value) {
        putBoolean(PrefKeys.IS_SHOW_DOWNLOAD_APP_TIP, value);
    }

    /**
     * 是否已启动过盒子App
     */
    public boolean hasLauncheredBtgoApp() {
        return getBoolean(PrefKeys.HAS_LAUNCHERED_BTGO_APP, false);
    }

    /**
     * 设置是否已启动过盒子App
     */
    public void setHasLauncheredBtgoApp(boolean hasReceivedNoticeMsg) {
        putBoolean(PrefKeys.HAS_LAUNCHERED_BTGO_APP, hasReceivedNoticeMsg);
    }

    /**
     * 游戏活动提示今日不再提示
     */
    public boolean shouldShowGameActivityNotice() {
        // Per-user key. The stored value is local midnight of the day the user asked not to be
        // reminded, so the notice stays hidden for the rest of that day and shows again once
        // getTodayStartTime moves past it. A stored 0 or a missing key means show.
        long lastTime = getLong(PrefKeys.GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY + UserManager.getUserSuffix(), 0);
        if (lastTime <= 0) {
            return true;
        }
        return lastTime < getTodayStartTime();
    }

    /**
     * 游戏活动提示今日不再提示
     */
    public void setGameActivityNoticeToday(boolean reminder) {
        // true stores today's midnight to hide the notice until tomorrow; false stores 0, which
        // shouldShowGameActivityNotice treats as "show".
        String key = PrefKeys.GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY + UserManager.getUserSuffix();
        if (reminder) {
            putLong(key, getTodayStartTime());
        } else {
            putLong(key, 0);
        }
    }

    /**
     * 公告提醒今日不再提醒
     */
    public boolean shouldShowNotice(String key) {
        // The key joins prefix, user suffix, "_" and the caller's key; for example suffix "42" and
        // key "a" give "NOTICE_NO_REMINDER_TODAY_42_a", so each notice is snoozed per user and per
        // id.
        long lastTime = getLong(PrefKeys.NOTICE_NO_REMINDER_TODAY + UserManager.getUserSuffix() + "_" + key, 0);
        if (lastTime <= 0) {
            return true;
        }
        return lastTime < getTodayStartTime();
    }

    /**
     * 公告提醒今日不再提醒
     */
    public void setNoticeReminderToday(String key, boolean reminder) {
        // Must build exactly the same key as shouldShowNotice, or the saved snooze would never be
        // read back.
        String finalKey = PrefKeys.NOTICE_NO_REMINDER_TODAY + UserManager.getUserSuffix() + "_" + key;
        if (reminder) {
            putLong(finalKey, getTodayStartTime());
        } else {
            putLong(finalKey, 0);
        }
    }

    /**
     * 获取指定类型的红点版本
     */
    public String getRedDotVersion(int type) {
        // Key is prefix + user suffix + "_" + type, so each red-dot type keeps its own version per
        // user; the empty default cannot be told apart from a saved empty string, which is why
        // hasRedDotVersion exists.
        return getString(PrefKeys.SDK_RED_DOT_VERSION + UserManager.getUserSuffix() + "_" + type, "");
    }

    /**
     * 设置指定类型的红点版本
     */
    public void setRedDotVersion(int type, String redDotVersion) {
        putString(PrefKeys.SDK_RED_DOT_VERSION + UserManager.getUserSuffix() + "_" + type, redDotVersion);
    }

    /**
     * 是否保存过该类型的红点版本
     */
    public boolean hasRedDotVersion(int type) {
        // Reads with the sentinel default "error" and reports true for any other value, so a saved
        // empty string counts as saved. A version saved as the literal "error" would read as not
        // saved. This relies on the base getter returning the given default for an unsaved key.
        String redDotVersion = getString(PrefKeys.SDK_RED_DOT_VERSION + UserManager.getUserSuffix() + "_" + type, "error");
        return !"error".equals(redDotVersion);
    }

    /**
     * 获取指定类型的红点更新时间
     */
    public long getRedDotLastTime(int type) {
        // Per-type red-dot time under prefix + user suffix + "_" + type; 0 when never set.
        return getLong(PrefKeys.SDK_RED_DOT_LAST_TIME + UserManager.getUserSuffix() + "_" + type, 0);
    }

    /**
     * 设置指定类型的红点更新时间
     */
    public void setRedDotLastTime(int type, long lastTime) {
        putLong(PrefKeys.SDK_RED_DOT_LAST_TIME + UserManager.getUserSuffix() + "_" + type, lastTime);
    }

    public long getSdkGameHdRedDotLastTime() {
        return getLong(PrefKeys.SDK_GAME_HD_RED_DOT_LAST_TIME + UserManager.getUserSuffix(), 0);
    }

    public void setSdkGameHdRedDotLastTime(long lastTime) {
        putLong(PrefKeys.SDK_GAME_HD_RED_DOT_LAST_TIME + UserManager.getUserSuffix(), lastTime);
    }

    /**
     * 红点数字消息数
     */
    public int getSdkRedDotMsg() {
        // Per-user count under prefix + user suffix; 0 when never set.
        return getInt(PrefKeys.SDK_RED_DOT_MSG + UserManager.getUserSuffix(), 0);
    }

    /**
     * 红点数字消息数
     */
    public void setSdkRedDotMsg(int lastMsgTime) {
        putInt(PrefKeys.SDK_RED_DOT_MSG + UserManager.getUserSuffix(), lastMsgTime);
    }

    /**
     * 是否已确认隐私政策
     */
    public boolean hasConfirmedPrivacyPolicy() {
        return getBoolean(PrefKeys.HAS_CONFIRM_PRIVACY_POLICY, false);
    }

    /**
     * 设置是否已确认隐私政策
     */
    public void setHasConfirmedPrivacyPolicy(boolean version) {
        putBoolean(PrefKeys.HAS_CONFIRM_PRIVACY_POLICY, version);
    }

    /**
     * 隐私政策版本号
     */
    public void setPrivacyVersionCode(int version) {
        putInt(PrefKeys.PRIVACY_VERSION_CODE, version);
    }

    /**
     * 隐私政策版本号
     */
    public int getPrivacyVersionCode() {
        return getInt(PrefKeys.PRIVACY_VERSION_CODE, 0);
    }

    public void setDebugScreenOrientation(int orientation) {
        putInt(PrefKeys.SDK_DEBUG_SCREEN_ORIENTATION, orientation);
    }

    public int getDebugScreenOrientation() {
        return getInt(PrefKeys.SDK_DEBUG_SCREEN_ORIENTATION, 0);
    }

    public boolean hasDebugScreenOrientation() {
        // -100 表示未保存过
        return getInt(PrefKeys.SDK_DEBUG_SCREEN_ORIENTATION, -100) != -100;
    }

    public boolean isSdkOpenPhoneReg() {
        return getBoolean(PrefKeys.SDK_IS_OPEN_PHONE_REG, false);
    }

    public void setSdkIsOpenPhoneReg(boolean sdkIsOpenPhoneReg) {
        putBoolean(PrefKeys.SDK_IS_OPEN_PHONE_REG, sdkIsOpenPhoneReg);
    }

    public boolean isOpenAccountLoginInPhonePage() {
        return getBoolean(PrefKeys.SDK_IS_OPEN_ACCOUNT_LOGIN_IN_PHONE_PAGE, false);
    }

    public void setSdkIsOpenAccountLoginInPhonePage(boolean sdkIsOpenAccountLoginInPhonePage) {
        putBoolean(PrefKeys.SDK_IS_OPEN_ACCOUNT_LOGIN_IN_PHONE_PAGE, sdkIsOpenAccountLoginInPhonePage);
    }

    public boolean isQjlLoginSuccess() {
        return getBoolean(PrefKeys.IS_QJL_LOGIN_SUCCESS, false);
    }

    public void setQjlLoginSuccess(boolean qjlLoginSuccess) {
        putBoolean(PrefKeys.IS_QJL_LOGIN_SUCCESS, qjlLoginSuccess);
    }

    public boolean hasRequestedPermissionWhenLaunch() {
        return getBoolean(PrefKeys.HAS_REQUEST_PERMISSION_WHEN_LUANCH, false);
    }

    public void setHasRequestedPermissionWhenLaunch(boolean hasRequestedPermissionWhenLaunch) {
        putBoolean(PrefKeys.HAS_REQUEST_PERMISSION_WHEN_LUANCH, hasRequestedPermissionWhenLaunch);
    }

    public boolean hasReportedStatisActivation() {
        return getBoolean(PrefKeys.HAS_REPORT_STATIS_ACTIVATION, false);
    }

    public void setHasReportedStatisActivation(boolean value) {
        putBoolean(PrefKeys.HAS_REPORT_STATIS_ACTIVATION, value);
    }

    public boolean hasReportedStatisAgreePrivacy() {
        return getBoolean(PrefKeys.HAS_REPORT_STATIS_AGREE_PRIVACY_AGREEMENT, false);
    }

    public void setHasReportedStatisAgreePrivacy(boolean value) {
        putBoolean(PrefKeys.HAS_REPORT_STATIS_AGREE_PRIVACY_AGREEMENT, value);
    }

    public boolean hasShowVipServiceDialog() {
        return getBoolean(PrefKeys.HAS_SHOW_VIP_SERVICE_DIALOG, false);
    }

    public void setHasShowVipServiceDialog(boolean hasShowVipServiceDialog) {
        putBoolean(PrefKeys.HAS_SHOW_VIP_SERVICE_DIALOG, hasShowVipServiceDialog);
    }

    public boolean hasUsedAlipay() {
        return getBoolean(PrefKeys.APP_HAS_USED_ALIPAY, false);
    }

    public void setAppHasUsedAlipay(boolean appHasUsedAlipay) {
        putBoolean(PrefKeys.APP_HAS_USED_ALIPAY, appHasUsedAlipay);
    }

    public String getTouTiaoOaidCache() {
        return getString(PrefKeys.TOU_TIAO_OAID_CACHE, "");
    }

    public void setTouTiaoOaidCache(String touTiaoOaidCache) {
        putString(PrefKeys.TOU_TIAO_OAID_CACHE, touTiaoOaidCache);
    }

    /**
     * Unlike the boolean flags, this one is an int that defaults to 1 when nothing has been saved.
     */
    public int getIsFirstLoadSdkConfig() {
        return getInt(PrefKeys.IS_FIRST_LOAD_SDK_CONFIG, 1);
    }

    public void setIsFirstLoadSdkConfig(int isFirstLoadSdkConfig) {
        putInt(PrefKeys.IS_FIRST_LOAD_SDK_CONFIG, isFirstLoadSdkConfig);
    }

    //点击立即支付时的支付方式
    public int getPayTypeWhenClickPayNow() {
        return getInt(PrefKeys.PAY_TYPE_WHEN_CLICK_PAY_NOW, 0);
    }

    public void setPayTypeWhenClickPayNow(int payType) {
        putInt(PrefKeys.PAY_TYPE_WHEN_CLICK_PAY_NOW, payType);
    }

    public long getFirstInstallDate() {
        return getLong(PrefKeys.FIRST_INSTALL_DATE, 0);
    }

    public void setFirstInstallDate(long firstInstallDate) {
        putLong(PrefKeys.FIRST_INSTALL_DATE, firstInstallDate);
    }

    /**
     * 仅在尚未保存过时保存首次安装时间
     */
    public void initFirstInstallDate(long userFirstInstallDate) {
        // Writes only when the argument is positive and no positive date is stored. Example:
        // stored 0 and argument 1700 saves 1700; a later call with 1800 sees 1700 and changes
        // nothing; an argument of 0 or less is always ignored.
        if (userFirstInstallDate > 0 && getFirstInstallDate() <= 0) {
            setFirstInstallDate(userFirstInstallDate);
        }
    }

    /**
     * 聊天监控标记，-1 表示未设置
     */
    public int getIsChatMonitor() {
        return getInt(PrefKeys.IS_CHAT_MONITOR, -1);
    }

    public void setIsChatMonitor(int isChatMonitor) {
        putInt(PrefKeys.IS_CHAT_MONITOR, isChatMonitor);
    }

    public int getIsFirstOpenGame() {
        return getInt(PrefKeys.IS_FIRST_OPEN_GAME, -1);
    }

    public void setIsFirstOpenGame(int isFirstOpenGame) {
        putInt(PrefKeys.IS_FIRST_OPEN_GAME, isFirstOpenGame);
    }

    public void setQiyuAppKey(String qiyuAppKey) {
        putString(PrefKeys.QIYU_APP_KEY, qiyuAppKey);
    }

    public String getQiyuAppKey() {
        return getString(PrefKeys.QIYU_APP_KEY, "");
    }

    /**
     * 是否显示盒子公告（三天内不再提醒）
     */
    public boolean shouldShowBoxNotice() {
        // Three-day snooze: the stored value is an expiry time in seconds from
        // getThreeDaysLaterTime, and the notice shows again once the current time in seconds
        // passes it. Zero or unset means show.
        long lastTime = getLong(PrefKeys.BOX_NOTICE_NO_REMINDER_THREEDAY + UserManager.getUserSuffix(), 0);
        if (lastTime <= 0) {
            return true;
        }
        return lastTime < System.currentTimeMillis() / 1000;
    }

    public void setBoxNoticeReminder(boolean reminder) {
        String key = PrefKeys.BOX_NOTICE_NO_REMINDER_THREEDAY + UserManager.getUserSuffix();
        // true stores local midnight of today plus three days, so the snooze lasts from about two
        // to three days depending on the hour it was set; false clears it to 0.
        if (reminder) {
            putLong(key, getThreeDaysLaterTime());
        } else {
            putLong(key, 0);
        }
    }

    /**
     * 是否显示建联VIP的弹窗
     */
    public boolean shouldShowBuildConnectionVipDialog() {
        // Same expiry scheme as the box notice, keyed per user; the value is compared with the
        // current time in seconds, not with today's start.
        long remind3days = getLong(PrefKeys.BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER + UserManager.getUserSuffix(), 0);
        if (remind3days <= 0) {
            return true;
        }
        return remind3days < System.currentTimeMillis() / 1000;
    }

    /**
     * 建联VIP弹窗三天提醒
     */
    public void setBuildConnectionVipDialogReminder(boolean reminder) {
        String key = PrefKeys.BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER + UserManager.getUserSuffix();
        if (reminder) {
            putLong(key, getThreeDaysLaterTime());
        } else {
            putLong(key, 0);
        }
    }

    /**
     * 建联VIP弹窗 今日不再提醒
     */
    public void setBuildConnectionVipDialogToday(boolean today) {
        // This separate per-user key holds the "today only" snooze;
        // shouldShowBuildConnectionVipDialog and shouldShowBuildConnectionVipDialogToday each read
        // their own key, so a caller checks both to honor both snoozes.
        String key = PrefKeys.BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY + UserManager.getUserSuffix();
        if (today) {
            putLong(key, getTodayStartTime());
        } else {
            putLong(key, 0);
        }
    }

    /**
     * 今日是否显示建联VIP的弹窗
     */
    public boolean shouldShowBuildConnectionVipDialogToday() {
        // True when unset, or when the saved midnight belongs to an earlier day than today's local
        // midnight.
        long today = getLong(PrefKeys.BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY + UserManager.getUserSuffix(), 0);
        if (today <= 0) {
            return true;
        }
        return today < getTodayStartTime();
    }

    /**
     * 设置买量渠道类型
     */
    public void setBuyMediaChannelType(String buyMediaChannelType) {
        putString(PrefKeys.BUY_MEDIA_CHANNEL_TYPE, buyMediaChannelType);
    }

    /**
     * 获取买量渠道类型
     */
    public String getBuyMediaChannelType() {
        return getString(PrefKeys.BUY_MEDIA_CHANNEL_TYPE, "");
    }

    /**
     * 是否显示游戏开服信息的提醒（今日不再提醒）
     */
    public boolean shouldShowFloatWindowServerInfo() {
        // Same "today" rule as the game activity notice, keyed per user with no extra id.
        long lastTime = getLong(PrefKeys.SDK_FLOAT_WINDOW_SERVER_INFO_NO_REMINDER_TODAY + UserManager.getUserSuffix(), 0);
        if (lastTime <= 0) {
            return true;
        }
        return lastTime < getTodayStartTime();
    }

    public void setSdkFloatWindowServerInfoReminderToday(boolean reminder) {
        String key = PrefKeys.SDK_FLOAT_WINDOW_SERVER_INFO_NO_REMINDER_TODAY + UserManager.getUserSuffix();
        if (reminder) {
            putLong(key, getTodayStartTime());
        } else {
            putLong(key, 0);
        }
    }

    /**
     * Never returns null: an empty stored string, or any exception while reading or parsing,
     * yields a new default SdkAcceleratorConfigInfo. With an empty user suffix it reads the bare
     * prefix key, which setSpeedConfig never writes.
     */
    public SdkAcceleratorConfigInfo getSpeedConfig() {
        try {
            String json = getString(PrefKeys.SDK_SPEED_CONFIG + UserManager.getUserSuffix(), "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, SdkAcceleratorConfigInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SdkAcceleratorConfigInfo();
    }

    public void setSpeedConfig(SdkAcceleratorConfigInfo info) {
        // Without a user suffix the config is dropped rather than saved under the bare prefix
        // shared by all users.
        String uid = UserManager.getUserSuffix();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String json = new Gson().toJson(info);
        putString(PrefKeys.SDK_SPEED_CONFIG + uid, json);
    }

    /**
     * Same pattern as getSpeedConfig: the per-user JSON is parsed if present, otherwise or on any
     * exception a new default GiftCopyConfigInfo is returned.
     */
    public GiftCopyConfigInfo getFloatWindowGiftCopyConfig() {
        try {
            String json = getString(PrefKeys.SDK_FLOAT_WINDOW_GIFT_COPY_CONFIG + UserManager.getUserSuffix(), "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, GiftCopyConfigInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new GiftCopyConfigInfo();
    }

    public void setFloatWindowGiftCopyConfig(GiftCopyConfigInfo info) {
        // Skips saving when there is no user suffix, mirroring setSpeedConfig.
        String uid = UserManager.getUserSuffix();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        String json = new Gson().toJson(info);
        putString(PrefKeys.SDK_FLOAT_WINDOW_GIFT_COPY_CONFIG + uid, json);
    }

    public boolean hasUnlockedDebugPage() {
        return getBoolean(PrefKeys.HAD_UNLOCK_DEBUG_PAGE, false);
    }

    public void setHadUnlockDebugPage(boolean hadUnlockDebugPage) {
        putBoolean(PrefKeys.HAD_UNLOCK_DEBUG_PAGE, hadUnlockDebugPage);
    }

    public boolean isForceRegGuideDialogShowed() {
        return getBoolean(PrefKeys.IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED, false);
    }

    public void setForceRegGuideDialogShowed(boolean value) {
        putBoolean(PrefKeys.IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED, value);
    }

    /**
     * 是否支持加速，-1 表示未设置
     */
    public int getIsSupportSpeed() {
        // Returns -1 when never saved, so callers can tell "unknown" from a saved answer.
        return getInt(PrefKeys.IS_SUPPORT_SPEED, -1);
    }

    public void setIsSupportSpeed(int isSupportSpeed) {
        putInt(PrefKeys.IS_SUPPORT_SPEED, isSupportSpeed);
    }

    /**
     * With no user suffix this reports true, as if the guide were already shown, so no user-less
     * state ever leads to showing it; otherwise the per-user flag defaults to false.
     */
    public boolean isShowedSpeedGuide() {
        String uid = UserManager.getUserSuffix();
        if (TextUtils.isEmpty(uid)) {
            return true;
        }
        return getBoolean(PrefKeys.SDK_SHOWED_SPEED_GUIDE + uid, false);
    }

    public void setShowedSpeedGuide(boolean showedSpeedGuide) {
        // Ignored when there is no user suffix, so the flag only exists per user.
        String uid = UserManager.getUserSuffix();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        putBoolean(PrefKeys.SDK_SHOWED_SPEED_GUIDE + uid, showedSpeedGuide);
    }

    /**
     * 是否显示超级卡通知的提醒
     */
    public boolean shouldShowSuperCard() {
        // Three-day expiry check on a per-user key, as in shouldShowBoxNotice.
        long lastTime = getLong(PrefKeys.SUPER_CARD_NO_REMINDER_THREEDAY + UserManager.getUserSuffix(), 0);
        if (lastTime <= 0) {
            return true;
        }
        return lastTime < System.currentTimeMillis() / 1000;
    }

    public void setSuperCardReminder(boolean reminder) {
        String key = PrefKeys.SUPER_CARD_NO_REMINDER_THREEDAY + UserManager.getUserSuffix();
        if (reminder) {
            putLong(key, getThreeDaysLaterTime());
        } else {
            putLong(key, 0);
        }
    }

    /**
     * 顶部走马灯通知 显示的次数
     */
    public int getShowSdkPmdTopNoticeTimes() {
        // Global count, not per user; it stays 0 until a caller saves a count.
        return getInt(PrefKeys.SHOW_SDK_PMD_TOP_NOTICE_TIMES, 0);
    }

    public void setShowSdkPmdTopNoticeTimes(int times) {
        putInt(PrefKeys.SHOW_SDK_PMD_TOP_NOTICE_TIMES, times);
    }

    /**
     * 是否显示顶部走马灯通知的弹窗
     */
    public boolean shouldShowPmdTopNotice() {
        // Unlike the other three-day snoozes, this key has no user suffix, so one snooze applies
        // to every account on the device.
        long remind3days = getLong(PrefKeys.SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY, 0);
        if (remind3days <= 0) {
            return true;
        }
        return remind3days < System.currentTimeMillis() / 1000;
    }

    /**
     * 顶部走马灯通知 三天提醒
     */
    public void setShowSdkPmdTopNoticeReminder(boolean reminder) {
        if (reminder) {
            putLong(PrefKeys.SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY, getThreeDaysLaterTime());
        } else {
            putLong(PrefKeys.SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY, 0);
        }
    }

    /**
     * An empty or null id returns 0 without reading; otherwise the count is stored under the
     * prefix + id.
     */
    public int getPromotionFloatViewId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        return getInt(PrefKeys.SHOW_SDK_PROMOTION_FLOAT_VIEW_ID + id, 0);
    }

    public void setPromotionFloatViewId(String id, int times) {
        // Empty or null ids are not saved, so the bare prefix key is never written.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        putInt(PrefKeys.SHOW_SDK_PROMOTION_FLOAT_VIEW_ID + id, times);
    }

    public void setApkChannelId(long channelId) {
        putLong(PrefKeys.APK_CHANNEL_ID, channelId);
    }

    public long getApkChannelId() {
        return getLong(PrefKeys.APK_CHANNEL_ID, 0);
    }

    /**
     * 本地时区今天零点之后三天的时间（秒）
     */
    public final long getThreeDaysLaterTime() {
        // Seconds, not millis. Example with a +8h raw offset (28800 s) and now = 100000: (100000 +
        // 28800) % 86400 = 42400, today's start = 57600, result = 57600 + 259200 = 316800.
        long nowTimeSeconds = System.currentTimeMillis() / 1000;
        // getRawOffset leaves out daylight saving, so the day boundary follows the zone's standard
        // time.
        long zoneOffset = TimeZone.getDefault().getRawOffset() / 1000;
        long mod = (nowTimeSeconds + zoneOffset) % 86400;
        long todayStartTime = nowTimeSeconds - mod;
        return todayStartTime + 86400 * 3;
    }

    /**
     * 本地时区今天零点的时间（秒）
     */
    public final long getTodayStartTime() {
        // Example with offset 28800 and now = 100000: mod = 42400 and the result is 57600, and
        // 57600 + 28800 = 86400 is exactly a local midnight.
        long nowTimeSeconds = System.currentTimeMillis() / 1000;
        long zoneOffset = TimeZone.getDefault().getRawOffset() / 1000;
        long mod = (nowTimeSeconds + zoneOffset) % 86400;
        return nowTimeSeconds - mod;
    }

    /**
     * 保存提示列表的 json
     */
    public void setAppTipsListJson(String time) {
        putString(PrefKeys.APP_TIPS_LIST_JSON, time);
    }

    /**
     * Gives "" when the list is null or empty, or on any exception; otherwise picks a uniformly
     * random entry.
     */
    public String getRandomAppTip() {
        try {
            // Reads through the shared getInstance() object rather than this instance, so it reads
            // the shared store.
            List<String> appTipsList = getInstance().getAppTipsList();
            if (appTipsList == null || appTipsList.size() == 0) {
                return "";
            }
            // nextInt(size) gives 0..size-1, which is why the empty list must be handled before
            // this call.
            int index = new Random().nextInt(appTipsList.size());
            return appTipsList.get(index);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses the stored JSON as a list of strings; if parsing throws it returns null, and with
     * nothing stored the result may be null, so callers must check.
     */
    public List<String> getAppTipsList() {
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            String json = getString(PrefKeys.APP_TIPS_LIST_JSON, "");
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public UserHasSeenAdInfo getUserHasSeenAdInfo() {
        // Returns null when there is no user suffix or no saved JSON. There is no try here, so a
        // parse failure from Gson reaches the caller.
        if (TextUtils.isEmpty(UserManager.getUserSuffix())) {
            return null;
        }
        String json = getString(PrefKeys.SDK_USER_HAS_SEEN_AD_INFO + UserManager.getUserSuffix(), "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, UserHasSeenAdInfo.class);
        }
        return null;
    }

    public void setUserHasSeenAdInfo(UserHasSeenAdInfo info) {
        // Without a user suffix nothing is saved, matching the read side, which then returns null.
        if (TextUtils.isEmpty(UserManager.getUserSuffix())) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(info);
        putString(PrefKeys.SDK_USER_HAS_SEEN_AD_INFO + UserManager.getUserSuffix(), json);
    }

    public void setKeySdkReceiveBoxBrand(String keyBoxBrand) {
        // Non-empty brands are upper-cased in the default locale before saving, so reads return
        // the upper-cased form; null or empty values are passed through unchanged.
        if (!TextUtils.isEmpty(keyBoxBrand)) {
            keyBoxBrand = keyBoxBrand.toUpperCase();
        }
        putString(PrefKeys.KEY_SDK_RECEIVE_BOX_BRAND, keyBoxBrand);
    }

    public String getKeySdkReceiveBoxBrand() {
        return getString(PrefKeys.KEY_SDK_RECEIVE_BOX_BRAND, "");
    }

    public int getKeySdkReceiveBoxBrandId() {
        // Brand id defaults to 0 when never saved.
        return getInt(PrefKeys.KEY_SDK_RECEIVE_BOX_BRAND_ID, 0);
    }

    public void setKeySdkReceiveBoxBrandId(int keyBoxBrand) {
        putInt(PrefKeys.KEY_SDK_RECEIVE_BOX_BRAND_ID, keyBoxBrand);
    }
}
