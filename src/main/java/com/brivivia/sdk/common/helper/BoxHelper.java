package com.brivivia.sdk.common.helper;

/**
 * @desc 游戏盒（渠道风味）判断：本 SDK 包属于哪一个盒子
 */
public class BoxHelper {
    public static final String BOX_BTGO = "btgo";
    public static final String BOX_SQ = "sq";
    public static final String BOX_ZZ = "zz";
    public static final String BOX_YY = "yy";
    public static final String BOX_QD = "qd";
    public static final String BOX_LY = "ly";
    public static final String BOX_LW = "lw";
    public static final String BOX_LD = "ld";

    /**
     * 本包所属的盒子
     */
    public static final String BOX = BOX_BTGO;

    public static boolean isBtgoBox() {
        return BOX_BTGO.equals(BOX);
    }

    public static boolean isSqBox() {
        return BOX_SQ.equals(BOX);
    }

    public static boolean isZzBox() {
        return BOX_ZZ.equals(BOX);
    }

    public static boolean isYyBox() {
        return BOX_YY.equals(BOX);
    }

    public static boolean isQdBox() {
        return BOX_QD.equals(BOX);
    }

    public static boolean isLyBox() {
        return BOX_LY.equals(BOX);
    }

    public static boolean isLwBox() {
        return BOX_LW.equals(BOX);
    }

    public static boolean isLdBox() {
        return BOX_LD.equals(BOX);
    }

    /**
     * 不属于以上任何一个盒子
     */
    public static boolean isOtherBox() {
        return !(isBtgoBox() || isSqBox() || isZzBox() || isYyBox() || isQdBox() || isLyBox() || isLwBox() || isLdBox());
    }

    /**
     * 是否受理游戏盒发来的登录广播
     */
    public static boolean isBoxLoginEnabled() {
        return true;
    }
}
