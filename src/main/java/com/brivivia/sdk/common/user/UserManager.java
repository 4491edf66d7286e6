/*
 * Holds the logged-in account and the chosen sub-account as process-wide static state. The read
 * methods return a neutral default ("", 0, 0.0, or 1 for getUserType) whenever no user is set, so
 * callers need no null checks. setCurrentUser decodes the incoming record through UserStorage,
 * then updateCurrentUser swaps it in, drops the sub-account if the user id changed, and saves the
 * record. A sync broadcast follows the save. logout clears both statics and broadcasts
 * LOGOUT_SUCCESS. Each numeric balance has a paired *Text method that formats the same value to
 * three decimals.
 */
package com.brivivia.sdk.common.user;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.SdkGameIssueTypeInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.UserInfoSyncHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import java.util.List;

/**
 * 用户管理器
 */
public class UserManager {

    /**
     * 当前用户
     */
    public static UserInfo currentUser;
    /**
     * Only meaningful while currentUser is set. It is cleared by logout, by updateCurrentUser when
     * the user id changes, and by getSubAccount when it finds no user.
     */
    public static SubAccountInfo subAccount;

    /**
     * 获取超级卡到期时间
     */
    public static long getUserLong() {
        // Falls back to 0 when logged out.
        return hasCurrentUser() ? currentUser.getSupercardExpireTime() : 0;
    }

    /**
     * 获取超级卡状态，未登录时返回1
     */
    public static int getUserType() {
        // The fallback here is 1, unlike the 0 used by the other int accessors, so a logged-out
        // caller sees status 1.
        return hasCurrentUser() ? currentUser.getSupercardStatus() : 1;
    }

    /**
     * 返回用户的token
     */
    public static String getUserToken() {
        return hasCurrentUser() ? currentUser.getToken() : "";
    }

    /**
     * 获取账号 key = uidToutiao
     */
    public static String getAccountKey() {
        // Reads the same static through getCurrentUser, so the result matches the hasCurrentUser
        // style used elsewhere.
        UserInfo user = UserManager.getCurrentUser();
        return user != null ? user.getUidToutiao() : "";
    }

    /**
     * 返回用户渠道ID
     */
    public static String getUserCode() {
        return hasCurrentUser() ? currentUser.getUserChannelId() : "";
    }

    /**
     * 返回用户的头像地址
     */
    public static String getUserField() {
        return hasCurrentUser() ? currentUser.getUserHeadUrl() : "";
    }

    /**
     * 返回用户ID后缀
     */
    public static String getUserSuffix() {
        return hasCurrentUser() ? currentUser.getUserId() : "";
    }

    /**
     * 返回用户ID前缀
     */
    public static String getUserCategory() {
        return hasCurrentUser() ? currentUser.getUserIdPre() : "";
    }

    /**
     * 描述当前登录的用户
     */
    public static String describeCurrentUser() {
        if (!hasCurrentUser()) {
            return "未登录";
        }
        // Three newline-separated lines for diagnostic display. The id part comes from
        // getUserIdentity, so it is prefix plus suffix.
        return "userId：" + getUserIdentity()
                + "\nuserName：" + getUserName()
                + "\nisNewUser：" + isNewUser();
    }

    /**
     * 获取用户的用户名
     */
    public static String getUserName() {
        return hasCurrentUser() ? currentUser.getUserName() : "";
    }

    /**
     * 返回用户的称号图片地址
     */
    public static String getUserIcon() {
        return hasCurrentUser() ? currentUser.getUserTitleUrl() : "";
    }

    /**
     * 返回用户VIP等级
     */
    public static int getUserLevel() {
        return hasCurrentUser() ? currentUser.getIsVip() : 0;
    }

    /**
     * 获取用户当前的福利币数量
     */
    public static double getBalance() {
        return hasCurrentUser() ? currentUser.getWelfareCoin() : 0.0d;
    }

    /**
     * 获取用户当前的福利币数量，保留3位小数的字符串
     */
    public static String getBalanceText() {
        // Delegates to SdkUtils.formatDecimal with 3 digits; when logged out this formats 0.0.
        return SdkUtils.formatDecimal(getBalance(), 3);
    }

    /**
     * 返回用户今日到期的福利币数量
     */
    public static double getFrozenAmount() {
        return hasCurrentUser() ? currentUser.getWelfareCoinTodayExpireCount() : 0.0d;
    }

    /**
     * 获取用户今日到期的福利币数量，保留3位小数的字符串
     */
    public static String getFrozenAmountText() {
        return SdkUtils.formatDecimal(getFrozenAmount(), 3);
    }

    /**
     * 返回当前用户是否是新用户
     */
    public static boolean isNewUser() {
        UserInfo user = getCurrentUser();
        // Only the value 1 from getIsAppNewUser counts as new; 0 or any other code gives false.
        return user != null && user.getIsAppNewUser() == 1;
    }

    /**
     * 是否有当前用户
     */
    public static boolean hasCurrentUser() {
        return currentUser != null;
    }

    /**
     * 是否已登录（有当前用户）
     */
    public static boolean isLoggedIn() {
        return hasCurrentUser();
    }

    /**
     * 已登录且配置下发了问题类型时，才开放游戏建议（问题反馈）入口
     */
    public static boolean isGameSuggestionEnabled() {
        List<SdkGameIssueTypeInfo> types = SdkGlobalConfig.getInstance().getSdkIssueTypeInfoList();
        // Needs both a user and a non-empty issue-type list from SdkGlobalConfig; a null or empty
        // list hides the entry even when logged in.
        return hasCurrentUser() && types != null && !types.isEmpty();
    }

    /**
     * 返回用户的 isNewUser 标记是否为1
     */
    public static boolean isVerified() {
        UserInfo user = UserManager.getCurrentUser();
        // Tests getIsNewUser, a different field from the getIsAppNewUser read by isNewUser.
        return user != null && user.getIsNewUser() == 1;
    }

    /**
     * 是否完成官方认证
     */
    public static boolean isAdultVerified() {
        // Only the value 1 counts as certified.
        return hasCurrentUser() && currentUser.getIsOfficialCertification() == 1;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // Outside the app context the event collection is closed first, before the user state is
        // cleared.
        if (!SdkUtil.isFromApp()) {
            // 游戏中退出时，结束采集数据
            SdkEvents.onExit();
        }
        // 清空当前用户信息
        currentUser = null;
        // Cleared together with the user, so getSubAccount and getSubAccountName return empty
        // right after logout.
        subAccount = null;
        // 发送注销消息
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.LOGOUT_SUCCESS));
    }

    /**
     * 检查是否开启了青少年模式
     */
    public static boolean isMinorRestricted() {
        UserInfo user = getCurrentUser();
        if (user == null) return false;
        // Blocks only in the app context when getYoungModState is 1. Every true result also shows
        // the toast, so each call that blocks displays the message again.
        if (SdkUtil.isFromApp() && user.getYoungModState() == 1) {
            ToastUtil.show("青少年模式下，禁止充值购买交易。");
            return true;
        }
        return false;
    }

    /**
     * 设置当前用户
     *
     * @param info 待设置的用户信息
     */
    public static void setCurrentUser(UserInfo info) {
        // A null argument leaves the current user untouched; updateCurrentUser, by contrast, would
        // accept null and clear the state.
        if (info == null) {
            return;
        }

        // These are captured before decryptUserFields mutates info in place, and are used only for
        // the before/after log.
        String userName = info.getUserName();
        String phone = info.getBindPhoneNum();

        // 取出的用户信息需解密
        UserStorage.decryptUserFields(info);

        LogUtil.d(UserStorage.TAG, "setCurrentUser,解密前,name=" + userName + ",phone=" + phone
                + "\n解密后,Name=" + info.getUserName() + ",phone=" + info.getBindPhoneNum());

        // The record is decoded first, then stored and persisted, and only then is the sync
        // broadcast sent, so listeners read the decoded record.
        updateCurrentUser(info);
        UserInfoSyncHelper.sendSyncBroadcast();
    }

    /**
     * 更新当前用户信息
     */
    public static void updateCurrentUser(UserInfo user) {
        // The sub-account is dropped when the new user is null, when there was no previous user,
        // or when the ids differ. TextUtils.equals treats two null ids as equal. Refreshing user
        // "123" with new balances keeps its sub-account.
        if (user == null || currentUser == null || !TextUtils.equals(user.getUserId(), currentUser.getUserId())) {
            // 账号Id为空或者与上次登录不同时，清空子账号信息
            subAccount = null;
        }
        // Assigned before saving. saveUser(null) returns false, so passing null clears the user
        // without writing anything.
        currentUser = user;
        // 写入用户信息
        UserStorage.saveUser(currentUser);
    }

    /**
     * 返回用户的广告渠道ID，未登录时返回包的渠道ID
     */
    public static String getUserIdString() {
        String result;
        UserInfo userInfo = getCurrentUser();
        // Logged in gives the ad channel id, with null mapped to "". Logged out gives the package
        // channel id converted to text.
        if (userInfo != null) {
            result = userInfo.getAdChannelId();
            if (result == null) {
                result = "";
            }
        } else {
            result = SdkUtils.getApkChannelId() + "";
        }
        return result;
    }

    /**
     * 返回用户页绑定的手机号码
     */
    public static String getPhone() {
        return hasCurrentUser() ? currentUser.getBindPhoneNum() : "";
    }

    /**
     * 返回用户页用户名
     */
    public static String getAccountName() {
        return hasCurrentUser() ? currentUser.getUserName() : "";
    }

    /**
     * 返回用户页黑币数
     */
    public static double getScore() {
        return hasCurrentUser() ? currentUser.getBlackCoin() : 0.0d;
    }

    /**
     * 返回用户页黑币数
     */
    public static String getScoreText() {
        return SdkUtils.formatDecimal(getScore(), 3);
    }

    /**
     * 返回用户页金币数
     */
    public static double getCoins() {
        return hasCurrentUser() ? currentUser.getCoin() : 0.0d;
    }

    /**
     * 返回用户页金币数
     */
    public static String getCoinsText() {
        return SdkUtils.formatDecimal(getCoins(), 3);
    }

    /**
     * 返回用户页子账号名
     */
    public static String getSubAccountName() {
        // Needs both a user and a selected sub-account; otherwise "".
        return hasCurrentUser() && subAccount != null ? subAccount.getAltId() : "";
    }

    /**
     * 获取当前的用户信息
     */
    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * 获取用户点券
     */
    public static double getPoints() {
        return hasCurrentUser() ? currentUser.getDianquan() : 0.0d;
    }

    /**
     * 获取用户点券
     */
    public static String getPointsText() {
        return SdkUtils.formatDecimal(getPoints(), 3);
    }

    /**
     * 获取用户头像框地址
     */
    public static String getAvatarUrl() {
        return hasCurrentUser() ? currentUser.getHeadFrameUrl() : "";
    }

    /**
     * 获取IP所在城市，为空时返回未知
     */
    public static String getNicknameOrUnknown() {
        if (hasCurrentUser()) {
            String ipCity = currentUser.getIpCity();
            // A null or empty city becomes 未知, while logged out gives "", so the two cases can be
            // told apart.
            return TextUtils.isEmpty(ipCity) ? "未知" : ipCity;
        }
        return "";
    }

    /**
     * 获取是否为代理
     */
    public static int getVipLevel() {
        return hasCurrentUser() ? currentUser.getIsAgents() : 0;
    }

    /**
     * 获取实名注册标记
     */
    public static int getStatus() {
        return hasCurrentUser() ? currentUser.getIsIdentityReg() : 0;
    }

    /**
     * 获取登录类型
     */
    public static int getCreditLevel() {
        return hasCurrentUser() ? currentUser.getLoginType() : 0;
    }

    /**
     * 获取用户昵称
     */
    public static String getRegion() {
        return hasCurrentUser() ? currentUser.getNickName() : "";
    }

    /**
     * 获取官方标记
     */
    public static int getGameCount() {
        return hasCurrentUser() ? currentUser.getOfficial() : 0;
    }

    /**
     * 获取官方认证内容
     */
    public static String getDeviceId() {
        return hasCurrentUser() ? currentUser.getOfficialCertificationContent() : "";
    }

    /**
     * 获取官方认证图片地址
     */
    public static String getChannel() {
        return hasCurrentUser() ? currentUser.getOfficialCertificationImgUrl() : "";
    }

    /**
     * 获取积分，字符串形式
     */
    public static String getCouponCount() {
        // The score is concatenated into text; when logged out the result is "0" rather than "".
        return hasCurrentUser() ? currentUser.getScore() + "" : "0";
    }

    /**
     * 获取性别
     */
    public static int getMessageCount() {
        return hasCurrentUser() ? currentUser.getSex() : 0;
    }

    /**
     * 获取完整用户ID（前缀+后缀）
     */
    public static String getUserIdentity() {
        // Concatenates prefix and suffix with no separator. Prefix "a" and suffix "123" give
        // "a123"; logged out gives "".
        return getUserCategory() + getUserSuffix();
    }

    /**
     * 获取子账号数目
     */
    public static int getSubAccountCount() {
        // Zero when logged out, when getIsVip is 0 or less, or when the list is null. Otherwise it
        // is the list size: isVip 2 with three entries gives 3.
        return hasCurrentUser() ? (currentUser.getIsVip() <= 0 || currentUser.getSubAccountInfos() == null ? 0 : currentUser.getSubAccountInfos().size()) : 0;
    }

    /**
     * 获取子账号
     */
    public static SubAccountInfo getSubAccount() {
        if (hasCurrentUser()) {
            return subAccount;
        }
        // Without a user, any leftover sub-account is discarded on this read.
        subAccount = null;
        return null;
    }

    /**
     * 设置子账号
     */
    public static void setSubAccount(SubAccountInfo info) {
        if (hasCurrentUser()) {
            // Ignored when logged out, so a sub-account cannot be set before login.
            subAccount = info;
        }
    }

    /**
     * 返回包的渠道ID
     */
    public static String getDeviceIdentity() {
        String result = "";
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            // Both branches produce the package channel id as text, whatever the login state.
            result = SdkUtils.getApkChannelId() + "";
        } else {
            result = SdkUtils.getApkChannelId() + "";
        }
        return result;
    }

    /**
     * 判断是否是当前用户。
     */
    public static boolean isCurrentUser(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        if (!hasCurrentUser()) return false;
        // Compares only against the id suffix from getUserId, not the prefixed identity. Empty
        // input or no user gives false.
        return userId.equals(getUserSuffix());
    }

    /**
     * YY渠道下保存品牌ID
     */
    public static void updateGameStatus(int value) {
        if (ChannelHelper.isYyChannelAlt()) {
            // Stored only on the YY channel; on other channels this does nothing.
            AppSettingPreferences.getInstance().setKeySdkReceiveBoxBrandId(value);
        }
    }
}
