/*
 * Holds the integer command codes that request batches put under the "cmd" key and that response
 * handlers compare against the cmd they receive. The tasks in this package build each entry with
 * one of these codes and pick out their own replies by the same value, so a code that is changed
 * here changes both what is sent and what is matched.
 */
package com.brivivia.sdk.data.remote;

public class ApiCmd {
    public static final int cmd825 = 825;
    public static final int cmd826 = 826;

    public static final int cmd827 = 827;
    public static final int cmd130 = 130;
    public static final int cmd256 = 256;

    public static final int cmd830 = 830;
    public static final int cmd835 = 835;

    public static final int cmd831 = 831;
    public static final int cmd832 = 832;

    public static final int cmd833 = 833;

    /**
     * 支付类型
     */
    public static final int PAY_TYPE = 208;

    public static final int cmd301 = 301;

    /**
     * token登录
     */
    public static final int LOGIN_TOKEN_PHONE = 111;

    /**
     * Sent by YmLoginTask; LoginTask treats a reply with this code like the other login codes,
     * filling userInfo and marking success.
     */
    public static final int LOGIN_YM_TOKEN = 123;

    /**
     * 子账号昵称修改
     */
    public static final int SUB_ACCOUNT_NICKNAME = 122;

    public static final int cmd131 = 131;

    public static final int cmd504 = 504;
    public static final int cmd801 = 801;

    public static final int cmd303 = 303;

    public static final int cmd10903 = 10903;

    /**
     * Sent right after the login entry in each LoginTask batch; LoginTask passes the reply body to
     * SdkUtil.handleAccountBind.
     */
    public static final int USER_PROFILE = 802;

    /**
     * vip信息
     */
    public static final int VIP_INFO = 803;

    /**
     * 手机短信登录
     */
    public static final int LOGIN_SMS = 101;

    /**
     * 返利介绍
     */
    public static final int REBATE_INTRO = 805;

    /**
     * 密码登录
     */
    public static final int LOGIN_PASSWORD = 102;

    public static final int cmd806 = 806;

    /**
     * Accepted by LoginTask as a login reply, alongside 101, 102 and 123.
     */
    public static final int cmd103 = 103;

    public static final int cmd807 = 807;

    public static final int cmd104 = 104;

    public static final int cmd808 = 808;

    public static final int cmd810 = 810;

    public static final int cmd106 = 106;

    public static final int cmd107 = 107;

    public static final int cmd812 = 812;

    public static final int cmd108 = 108;
    public static final int cmd108b = 108;
    public static final int cmd109 = 109;
    public static final int cmd813 = 813;
    public static final int cmd814 = 814;
    public static final int cmd817 = 817;
    /**
     * 活动弹窗接口
     */
    public static final int ACTIVITY_POPUP = 815;
    public static final int cmd816 = 816;
    public static final int cmd112 = 112;
    public static final int cmd113 = 113;
    public static final int cmd114 = 114;
    public static final int cmd10902 = 10902;
    public static final int cmd117 = 117;
    public static final int cmd121 = 121;
    public static final int cmd1101 = 1101;

    /**
     * 虚拟支付请求
     */
    public static final int VIRTUAL_PAID = 903;

    /**
     * 聊天消息
     */
    public static final int CHAT_MESSAGE = 904;

    public static final int cmd10701 = 10701;

    /**
     * 返利申请
     */
    public static final int REBATE_RECORD_SUBMIT = 704;

    /**
     * 返利信息查询
     */
    public static final int REBATE_INFO = 705;

    /**
     * 礼包列表
     */
    public static final int GIFT_LIST = 601;

    public static final int cmd602 = 602;
    public static final int cmd603 = 603;
    public static final int cmd604 = 604;
    public static final int cmd605 = 605;

    /**
     * 字符串列表请求
     */
    public static final int STRING_LIST = 701;
    public static final int cmd702 = 702;
    public static final int cmd703 = 703;

    public static final int cmd206 = 206;

    /**
     * TokenVerifyTask marks success on any reply with this code.
     */
    public static final int TOKEN_VERIFY = 401;     //token绑定手机验证
    public static final int cmd201 = 201;

    /**
     * 消息列表
     */
    public static final int MESSAGE_LIST = 501;

    public static final int cmd207 = 207;
    public static final int cmd264 = 264;
    public static final int cmd265 = 265;
    public static final int cmd266 = 266;

    public static final int cmd1601 = 1601;

    public static final int cmd1602 = 1602;

    public static final int cmd1603 = 1603;
    public static final int cmd1604 = 1604;

    public static final int cmd210 = 210;
    public static final int cmd302 = 302;
    public static final int cmd304 = 304;
    public static final int cmd305 = 305;
    public static final int cmd306 = 306;
    public static final int cmd307 = 307;
    public static final int cmd502 = 502;
    public static final int cmd202 = 202;
    public static final int cmd203 = 203;
    public static final int cmd205 = 205;
    public static final int cmd124 = 124;
    public static final int cmd125 = 125;
    public static final int cmd126 = 126;
    public static final int cmd129 = 129;
    public static final int cmd818 = 818;
    public static final int cmd819 = 819;
    public static final int cmd820 = 820;
    public static final int cmd821 = 821;
    public static final int cmd822 = 822;
    public static final int cmd823 = 823;
    public static final int cmd824 = 824;
    public static final int cmd901 = 901;
    public static final int cmd1001 = 1001;

}
