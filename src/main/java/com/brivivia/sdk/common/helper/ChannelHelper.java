/*
 * Answers which distribution box the SDK runs under and derives channel-specific values from that.
 * Every predicate defers to BoxHelper checks, sometimes combined with flags read from
 * SdkGlobalConfig or SwitchSettings. getChannelName and getChannelPrefix share one precedence.
 * First comes a cached value when SdkUtil.isFromApp() holds, then a value from the
 * ChuDianShuShuInfo config, then a fixed literal picked by the first matching box check, and an
 * empty string when nothing matches. Several methods are equivalent aliases and return identical
 * results.
 */
package com.brivivia.sdk.common.helper;

import android.text.TextUtils;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.SwitchSettings;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * @desc 渠道工具
 */
public class ChannelHelper {
    /**
     * Returned by getChannelName only when isFromApp() is true and this value is non-empty.
     * Nothing here assigns it, so it stays empty unless set elsewhere.
     */
    public static String cachedBrandName = "";
    /**
     * Used the same way as cachedBrandName, but by getChannelPrefix.
     */
    public static String cachedChannelPrefix = "";

    /**
     * [sq、lw、ld]
     * @return
     */
    public static boolean isSqLwLdChannel() {
        if (BoxHelper.isSqBox() || BoxHelper.isLwBox() || BoxHelper.isLdBox()) {
            return true;
        }
        return false;
    }

    /**
     * [zz]
     *
     * @return
     */
    public static boolean isZzChannel() {
        return BoxHelper.isZzBox();
    }

    /**
     * [sq]
     * @return
     */
    public static boolean isSqChannel() {
        if (BoxHelper.isSqBox()) {
            return true;
        }
        return false;
    }

    public static boolean isYyOrQdChannel() {
        if (BoxHelper.isYyBox() || BoxHelper.isQdBox()) {
            return true;
        }
        return false;
    }


    public static boolean isZzOrCoreFlag() {
        // True on the zz box whatever the switch says, or on any box when
        // SwitchSettings.isPrimarySwitch() is on.
        if (isZzChannel() || SwitchSettings.isPrimarySwitch()) {
            return true;
        }
        return false;
    }

    /**
     * [lw、ld]
     *
     * @return
     */
    public static boolean isLwOrLdChannel() {
        if (BoxHelper.isLwBox() || BoxHelper.isLdBox()) {
            return true;
        }
        return false;
    }


    /**
     * [ly]
     * * @return
     */
    public static boolean isLyChannel() {
        return BoxHelper.isLyBox();
    }


    /**
     *  [ly]
     * @return
     */
    public static boolean isLyChannelAlt() {
        if (BoxHelper.isLyBox()) {
            return true;
        }
        return false;
    }

    /**
     * 返回当前渠道名称
     *
     * @return
     */
    public static String getChannelName() {
        String channelName = "";

        // An empty cache falls through to the config and box checks, so the cache path never
        // returns an empty string.
        if (SdkUtil.isFromApp() && !TextUtils.isEmpty(cachedBrandName)) {
            return cachedBrandName;
        }

        // A configured project name overrides every box literal. A null info or an empty name
        // falls through to the box checks in the order below, and the first match wins, so a
        // device passing several checks gets the earliest one.
        if (SdkGlobalConfig.getInstance().getChuDianShuShuInfo() != null && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getChuDianShuShuInfo().getThinkingProjectName())) {
            channelName = SdkGlobalConfig.getInstance().getChuDianShuShuInfo().getThinkingProjectName();
        } else if (BoxHelper.isBtgoBox()) {
            channelName = "abox";
        } else if (BoxHelper.isSqBox()) {
            channelName = "甲盒";
        } else if (BoxHelper.isZzBox()) {
            channelName = "乙盒";
        } else if (BoxHelper.isYyBox()) {
            channelName = "bbox";
        } else if (BoxHelper.isQdBox()) {
            channelName = "丙盒";
        } else if (BoxHelper.isLyBox()) {
            channelName = "丁盒";
        } else if (BoxHelper.isLwBox()) {
            channelName = "戊盒";
        } else if (BoxHelper.isLdBox()) {
            channelName = "己盒";
        }

        // Stays empty when neither the config nor any box check matches.
        return channelName;
    }


    public static boolean isLyChannelOther() {
        if (BoxHelper.isLyBox()) {
            return true;
        }
        return false;
    }

    public static boolean isYyChannel() {
        return BoxHelper.isYyBox();
    }

    public static boolean isYyChannelAlt() {
        return  BoxHelper.isYyBox();
    }

    public static boolean isSqZzYyQdLwLdChannel() {
        return BoxHelper.isSqBox() || BoxHelper.isZzBox() || BoxHelper.isYyBox() || BoxHelper.isQdBox()
                || BoxHelper.isLwBox() || BoxHelper.isLdBox();
    }

    /**
     * 获取渠道前缀
     * @return
     */
    public static String getChannelPrefix() {
        String prefix = "";

        if (SdkUtil.isFromApp() && !TextUtils.isEmpty(cachedChannelPrefix)) {
            return cachedChannelPrefix;
        }

        // Same precedence as getChannelName, with the user-id prefix from config ahead of the
        // per-box literals.
        if (SdkGlobalConfig.getInstance().getChuDianShuShuInfo() != null && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getChuDianShuShuInfo().getThinkingUseridPrefix())) {
            prefix = SdkGlobalConfig.getInstance().getChuDianShuShuInfo().getThinkingUseridPrefix();
        } else if (BoxHelper.isBtgoBox()) {
            prefix = "bt_";
        } else if (BoxHelper.isSqBox()) {
            prefix = "sq_";
        } else if (BoxHelper.isZzBox()) {
            prefix = "zz_";
        } else if (BoxHelper.isYyBox()) {
            prefix = "yy_";
        } else if (BoxHelper.isQdBox()) {
            prefix = "qd_";
        } else if (BoxHelper.isLyBox()) {
            prefix = "ly_";
        } else if (BoxHelper.isLwBox()) {
            prefix = "lw_";
        } else if (BoxHelper.isLdBox()) {
            prefix = "ld_";
        }
        return prefix;
    }

    public static boolean isSqLyLwChannel() {
        // isLwOrLdChannel also covers ld, so this is true for sq, ly, lw or ld.
        if (isSqChannel() || isLyChannel() || isLwOrLdChannel()) {
            return true;
        }
        return false;
    }

    /**
     * zz渠道且未开启特殊屏蔽
     *
     * @return
     */
    public static boolean isZzAndNoFlag() {
        // The special shield value must be exactly 0. Any other value, such as 1, makes this false
        // even on the zz box.
        if (BoxHelper.isZzBox() && SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isBtgoChannel() {
        return BoxHelper.isBtgoBox();
    }

    public static boolean isZzChannelAlt() {
        return BoxHelper.isZzBox();
    }

    public static boolean isOtherBoxChannel() {
        return BoxHelper.isOtherBox();
    }

    public  static boolean handleBtgoChannel() {
        if (isBtgoChannel()) {
            // Calls getApkChannelId only for its side effects and discards the value; the method
            // returns false on every path.
            SdkUtils.getApkChannelId();
        }
        return false;
    }

    public static boolean isNonBtgoChannel() {
        // False for the btgo and ly boxes. On the yy box it is true only when
        // getShowWelfareCoinRecord() equals 1, and on every other box it is true. For example, yy
        // with the flag at 0 gives false, and yy with 1 gives true.
        return !isBtgoChannel() && !isLyChannelAlt() && (!isYyChannel() || SdkGlobalConfig.getInstance().getShowWelfareCoinRecord() == 1);
    }

    public static boolean isNonBtgoChannelCopy() {
        // The De Morgan form of isNonBtgoChannel, which yields the same result for every
        // combination of inputs.
        return !(isBtgoChannel() || isLyChannelAlt() || (isYyChannel() && SdkGlobalConfig.getInstance().getShowWelfareCoinRecord() != 1));
    }

    /**
     * G 渠道（BTGO 盒子）：充值上报不按支付类型过滤，并定时上报历史订单
     */
    public static boolean isGChannel() {
        return isBtgoChannel();
    }

    /**
     * 配置了渠道品牌时按钮使用渠道的渐变色
     */
    public static boolean isGradientStyle() {
        return SdkUtils.hasChannelConfig();
    }

    /**
     * 渠道开放了福利币页面时，福利币不足可引导去兑换
     */
    public static boolean isExchangeSupportedChannel() {
        // Shares the rule of isNonBtgoChannel, so btgo, ly, and yy without the welfare flag at 1
        // cannot guide the player to exchange.
        return isNonBtgoChannel();
    }

    /**
     * 特殊渠道（sq、lw、ld）不显示补贴说明入口
     */
    public static boolean shouldHideSubsidyTips() {
        return isSqLwLdChannel();
    }

}
