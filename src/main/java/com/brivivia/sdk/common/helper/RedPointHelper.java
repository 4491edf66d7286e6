/*
 * Decides which red-dot badge to show and records what has been shown in AppSettingPreferences,
 * keyed by badge type. selectRedPoint is the main entry: it reads the server list, refreshes the
 * main-menu value and flag, and returns one badge in priority order. That order is daily VIP
 * first, then a local VIP badge, then the first list item passing shouldShowRedPoint. Shown state
 * is a stored version string and a last-shown time per type. The VIP badges use the pseudo types
 * TYPE_NONE and TYPE_NONE + (-1), which is -2, and checking the daily badge also records it as
 * shown for today.
 */
package com.brivivia.sdk.common.helper;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.common.utils.AppSettingPreferences;

import java.util.List;
import java.util.TimeZone;

/**
 * 连点器标签辅助类
 * 功能：管理连点器标签显示状态
 */
public class RedPointHelper {

    public static final int TYPE_NONE = -1;

    /**
     * 主菜单红点类型
     */
    public static final int TYPE_MAIN = 1;

    public static final int TYPE_GIFT = 13;

    public static final int TYPE_COUPON = 14;

    public static final int TYPE_TASK = 15;

    /**
     * VIP每日红点类型
     */
    public static final int TYPE_VIP_DAILY = 16;

    /**
     * Value of the last TYPE_MAIN item seen by selectRedPoint; reset to 0 at the start of every
     * call, so it stays 0 when the list is null, empty or has no main item.
     */
    public static int redPointValue;

    /**
     * 选择最优的连点器标签进行显示
     *
     * 选择策略：
     * 1. 优先显示VIP每日标签
     * 2. 其次显示VIP标签
     * 3. 再选择第一个需要显示的其它标签
     * 4. 如果没有标签，返回null
     *
     * @param infoList 连点器标签列表
     * @return 需要显示的标签，null表示不显示
     */
    public static RedPointInfo selectRedPoint(List<RedPointInfo> infoList) {
        redPointValue = 0;
        // 0. 如果需要显示vip标签
        RedPointInfo vipRedPointInfo = null;
        // The VIP candidate depends only on local config and the version stored under TYPE_NONE,
        // but it is returned only when infoList is non-empty.
        boolean shouldShowVipRedPoint = hasPendingVipTag();
        if (shouldShowVipRedPoint) {
            vipRedPointInfo = createVipRedPointInfo(true);
        }

        // 1. 选择最优的连点器标签进行显示
        if (null != infoList && !infoList.isEmpty()) {

            // 1.1 写入全局变量
            RedPointInfo dailyInfo = null;
                for (RedPointInfo item : infoList) {
                    if (item.getType() == TYPE_MAIN) {
                        // With several TYPE_MAIN items the last one's value wins. The stored flag
                        // is set to 1 if any of them passes shouldShowRedPoint, and in this class
                        // only saveRedPointTime clears it.
                        redPointValue = item.getValue();

                        if (shouldShowRedPoint(item)) {
                            //更新主页红点
                            AppSettingPreferences.getInstance().setSdkRedDotMsg(1);
                        }
                    }

                    if (item.getType() == TYPE_VIP_DAILY) {
                        // The last TYPE_VIP_DAILY item in the list is kept.
                        dailyInfo = item;
                    }
                }

            // 1.2 检查是否是需要弹出的VIP Daily弹窗
            boolean shouldShowDialog = shouldShowDailyRedPoint(dailyInfo);
            // shouldShowDailyRedPoint writes today's timestamp when it returns true, so this
            // branch wins at most once per local day.
            if (shouldShowDialog) {
                return dailyInfo;
            }

            // 1.3 展示VIP标签
            if (null != vipRedPointInfo) {
                // The VIP badge is dropped when preferences already report a version for
                // TYPE_NONE.
                boolean hasRedDotVip = AppSettingPreferences.getInstance().hasRedDotVersion(RedPointHelper.TYPE_NONE);
                if (!hasRedDotVip) {
                    return vipRedPointInfo;
                }
            }

            // 1.4 遍历选择其它标签
            for (RedPointInfo item : infoList) {
                // Returns the first passing item in list order, which can also be a main or daily
                // item; nothing is saved here, callers use saveRedPointState for that.
                if (shouldShowRedPoint(item)) {
                    return item;
                }
            }
        }

        return null;
    }

    public static void setVipHintShown(boolean isShown) {
        // 1.1 设置本地标记
        if (isShown) {
            // isShown true stores an empty string under key -2 and saves a VIP info with an empty
            // version under TYPE_NONE. false stores "1" under key -2 and version "1" under
            // TYPE_NONE. hasPendingVipHint and hasPendingVipTag read these two keys.
            AppSettingPreferences.getInstance().setRedDotVersion(RedPointHelper.TYPE_NONE + (-1), "");
        } else {
            AppSettingPreferences.getInstance().setRedDotVersion(RedPointHelper.TYPE_NONE + (-1), "1");
        }

        // 1.2 保存状态
        saveRedPointState(createVipRedPointInfo(!isShown));
    }

    /**
     * 保存连点器标签状态
     *
     * 功能：
     * 1. 保存标签版本号
     * 2. 保存标签展示时间
     *
     * @param info 要保存状态的标签信息
     */
    public static void saveRedPointState(RedPointInfo info) {
        // After saving, the same version is hidden by shouldShowRedPoint, while a new version
        // shows again only if its show time is not earlier than the saved one.
        if (info == null) {
            return;
        }
        AppSettingPreferences preferences = AppSettingPreferences.getInstance();
        preferences.setRedDotVersion(info.getType(), info.getVersion());
        preferences.setRedDotLastTime(info.getType(), info.getShowTime());
    }

    /**
     * 检查是否有待显示的VIP标签
     *
     * VIP标签特点：
     * 1. 需要服务器下发VIP服务配置
     * 2. 使用TYPE_NONE + (-1)作为标记
     *
     * @return true表示有待显示的VIP标签，false表示没有
     */
    public static boolean hasPendingVipHint() {

        // Pending only when the server sent a VIP service config and nothing non-empty is stored
        // under key -2.
        OtherConfigInfo otherScatteredConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();

        if (null == otherScatteredConfigInfo) {
            return false;
        }

        // 1.1 判断服务器是否下发了VIP服务通知标签
        if (null == otherScatteredConfigInfo.getVipServiceConfigInfo()) {
            return false;
        }

        // 1.2 获取本地存储的VIP标签标记
        String prefVal = AppSettingPreferences.getInstance().getRedDotVersion(RedPointHelper.TYPE_NONE + (-1));

        // 1.3 判断是否需要显示vip服务通知标签
        return TextUtils.isEmpty(prefVal);
    }

    /**
     * 检查是否有待显示的VIP标签
     * @return true表示有待显示的VIP标签，false表示没有
     */
    public static boolean hasPendingVipTag() {

        // Same checks as hasPendingVipHint, but reads the version stored under TYPE_NONE (-1), the
        // key saveRedPointState uses for VIP infos.
        OtherConfigInfo otherScatteredConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();

        if (null == otherScatteredConfigInfo) {
            return false;
        }

        // 1.1 判断服务器是否下发了VIP服务通知标签
        if (null == otherScatteredConfigInfo.getVipServiceConfigInfo()) {
            return false;
        }

        // 1.2 获取本地存储的VIP标签标记
        String prefStr = AppSettingPreferences.getInstance().getRedDotVersion(RedPointHelper.TYPE_NONE);

        // 1.3 判断是否需要显示vip服务通知标签
        return TextUtils.isEmpty(prefStr);
    }

    /**
     * 检查是否应该显示主菜单红点
     *
     * @return true表示需要显示主菜单红点，false表示不需要
     */
    public static boolean isMainRedPointOn() {
        //存储状态为1表示需要显示红点，存储状态为0表示不需要显示
        return AppSettingPreferences.getInstance().getSdkRedDotMsg() == 1;
    }

    /**
     * 检查是否应该显示连点器标签
     *
     * 判断条件：
     * 1. 标签必须启用（getState != 0）
     * 2. 标签未过期
     * 3. 标签未提示 或 标签已更新
     *
     * @param info 要检查的标签信息
     * @return true表示需要显示标签，false表示不需要
     */
    public static boolean shouldShowRedPoint(RedPointInfo info) {
        if (info == null) {
            return false;
        }
        if (info.getState() == 0) {
            return false;
        }

        // Otherwise the badge shows when no version is stored or the stored version differs; for
        // example, stored "3" with server "4" shows, while stored "4" hides.
        AppSettingPreferences preferences = AppSettingPreferences.getInstance();
        // A stored last time later than the badge's show time hides it regardless of version;
        // equal times do not hide it.
        if (preferences.getRedDotLastTime(info.getType()) > info.getShowTime()) {
            return false;
        }

        // 1.2 获取本地存储的标签标记
        String prefVal = preferences.getRedDotVersion(info.getType());

        // 1.3 判断标签未提示 或 有更新 就得显示
        return TextUtils.isEmpty(prefVal) || !prefVal.equals(info.getVersion());
    }

    /**
     * 获取今日开始的时间戳（当天 00:00:00）
     *
     * @return 今日开始的时间戳（秒）
     */
    public static long getTodayStartSeconds() {
        // 当前时间（秒）
        long todaySeconds = System.currentTimeMillis() / 1000L;

        // 获取时区偏移量（毫秒转秒）
        TimeZone timeZone = TimeZone.getDefault();
        // Uses the raw zone offset, which excludes daylight saving. Example at UTC+8 (offset
        // 28800): at 09:00 local the epoch seconds are 86400*N + 3600, so (that + 28800) % 86400 =
        // 32400, and subtracting gives 86400*N - 28800, local midnight.
        long timeZoneOffset = timeZone.getRawOffset() / 1000L;

        // 获取当天零点（本地时区00:00:00）的时间戳（秒）
        return todaySeconds - ((todaySeconds + timeZoneOffset) % 86400L);
    }

    /**
     * 保存连点器标签时间戳
     *
     * @param type    连点器标签类型
     * @param timeSec 时间戳（秒）
     */
    public static void saveRedPointTime(int type, long timeSec) {
        // For TYPE_MAIN this also stores the personal message time and clears the main-dot flag
        // that selectRedPoint sets to 1.
        AppSettingPreferences preferences = AppSettingPreferences.getInstance();
        preferences.setRedDotLastTime(type, timeSec);

        // 如果是主菜单红点，同时记录清除状态
        if (type == RedPointHelper.TYPE_MAIN) {
            AppSettingPreferences.getInstance().setPersonalMsgLastTime(timeSec);
            //清除主页红点
            preferences.setSdkRedDotMsg(0);
        }
    }

    /**
     * 获取连点器标签时间戳
     *
     * @param type 连点器标签类型
     * @return 时间戳（秒）
     */
    public static long getRedPointTime(int type) {
        return AppSettingPreferences.getInstance().getRedDotLastTime(type);
    }


    /**
     * 创建VIP标签信息
     *
     * @return 初始化后的VIP标签信息
     */
    public static RedPointInfo createVipRedPointInfo(boolean isShowable) {
        // Type TYPE_NONE and show time 0; the version is "1" when showable and empty otherwise,
        // which is what setVipHintShown saves.
        RedPointInfo redPointInfo = new RedPointInfo();
        redPointInfo.setType(RedPointHelper.TYPE_NONE);
        redPointInfo.setTitle("VIP特权");
        redPointInfo.setShowTime(0L);
        if (isShowable) {
            redPointInfo.setVersion("1");
        } else {
            redPointInfo.setVersion("");
        }

        return redPointInfo;
    }

    public static int getRedPointValue() {
        return redPointValue;
    }

    /**
     * 检查是否应该显示VIP每日标签
     *
     * 判断条件：
     * 1. 标签必须启用（getState != 0）
     * 2. 今日尚未显示过
     *
     * @param info 要检查的标签信息
     * @return true表示需要显示标签，false表示不需要
     */
    public static boolean shouldShowDailyRedPoint(RedPointInfo info) {
        if (info == null) {
            return false;
        }
        LogUtil.d("RedDotHelper", "连点器标签,getState：" + info.getState());
        if (info.getState() == 0) {
            return false;
        }

        AppSettingPreferences preferences = AppSettingPreferences.getInstance();

        //每日只弹出一次
        long preDay = preferences.getRedDotLastTime(RedPointHelper.TYPE_VIP_DAILY);
        //today是今日00:00的时间戳
        long today = getTodayStartSeconds();
        // The stored time is a local midnight, so any later day's midnight is greater; a second
        // call on the same day finds today equal to preDay and returns false.
        boolean show = today > preDay;

        LogUtil.d("RedDotHelper", "连点器标签,preDay=" + preDay + ",today=" + today  + " ,show=" + show);
        if (show) {
            //更新Daily弹出状态的时间戳
            info.setShowTime(today);
            preferences.setRedDotLastTime(RedPointHelper.TYPE_VIP_DAILY, today);
        }

        return show;
    }
}
