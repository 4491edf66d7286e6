/*
 * Holds the fixed string labels used in statistics events: page names, on-page actions, feature
 * and promotion entry names, ad actions and download results. It also holds four small static
 * helpers: three pass page names to BasePageNameDelegator, and one supplies a fallback name. The
 * class is abstract and has only static members, so it is used as a namespace and never
 * instantiated. The string values themselves are what gets reported, so editing one changes the
 * data sent, not just a code label.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

import com.brivivia.framework.base.BasePageNameDelegator;

public abstract class EventPages {

    /**
     * Constants prefixed PAGE_ name the page or dialog an event happened on.
     */
    public static final String PAGE_FLOAT_HOME = "浮窗首页";

    public static final String PAGE_AFTER_PAY_GUIDE = "完成支付后引流";

    public static final String PAGE_SDK_HOME_BOX_WELFARE = "sdk首页-盒子福利";

    public static final String PAGE_SDK_RECHARGE_DIALOG = "sdk充值弹窗";

    public static final String PAGE_SDK_SUPER_SAVING_CARD_DIALOG = "SDK超级省钱卡弹窗";

    public static final String PAGE_ACTIVITY_NOTICE = "活动公告页";

    /**
     * Holds exactly the same text as PAGE_FLOAT_HOME, so equals treats the two as one page and the
     * reported data cannot tell them apart.
     */
    public static final String PAGE_FLOAT_MAIN = "浮窗首页";

    public static final String PAGE_SUB_ACCOUNT_SELECT = "小号选择页";

    public static final String PAGE_BOX_WELFARE = "盒子福利";

    public static final String PAGE_SELL_SUB_ACCOUNT = "出售小号";

    public static final String PAGE_RECYCLE_SUB_ACCOUNT = "回收小号";

    public static final String PAGE_MANUAL_SERVICE = "人工客服";

    public static final String PAGE_ADD_QQ = "添加QQ";

    public static final String PAGE_ADD_WECHAT = "添加微信";

    /**
     * Constants prefixed ACTION_ describe what happened on a page and are reported alongside a
     * page name.
     */
    public static final String ACTION_SHOW = "界面显示";

    public static final String ACTION_CLICK_JUMP = "点击跳转";

    public static final String ACTION_CLICK_CLOSE = "点击关闭";

    public static final String ACTION_SCROLL_CLOSE = "滚动关闭";

    public static final String ACTION_NEVER_SHOW = "不再弹出";

    public static final String ACTION_NOT_SHOW_3_DAYS = "3天不再弹出";

    public static final String ACTION_LAUNCH = "启动";

    public static final String ACTION_DOWNLOAD = "下载";

    /**
     * Each feature group shares the text before the hyphen, and each constant's own part follows
     * it.
     */
    public static final String SPEEDER_OPEN = "加速器-加速器开启";

    public static final String SPEEDER_CLOSE = "加速器-加速器关闭";

    public static final String SPEEDER_ENTRY = "加速器-加速器入口";

    public static final String CLICKER_ENTRY = "连点器-连点器入口";

    public static final String CLICKER_CREATE_CLICK_PLAN = "连点器-创建连点方案";

    public static final String CLICKER_CREATE_RECORD_PLAN = "连点器-创建录制方案";

    public static final String CLICKER_RUN_CLICK_PLAN = "连点器-执行连点方案";

    public static final String CLICKER_RUN_RECORD_PLAN = "连点器-执行录制方案";

    public static final String CLOUD_HANGUP_ENTRY = "云挂机-云挂机入口";

    /**
     * Constants prefixed PROMO_ label promotion entries. Most come as pairs with the same text
     * before the hyphen, one for the jump and one for the close.
     */
    public static final String PROMO_SDK_LOGIN_CONTACT = "sdk登录建联推广";

    public static final String PROMO_SDK_RECHARGE_CONTACT = "sdk充值建联推广";

    public static final String PROMO_SDK_SERVICE_CENTER = "sdk客服中心推广";

    public static final String PROMO_SDK_FLOAT_SWITCH_JUMP = "sdk悬浮开关转跳";

    public static final String PROMO_SDK_FLOAT_SWITCH_CLOSE = "sdk悬浮开关关闭";

    public static final String PROMO_SDK_MARQUEE_JUMP = "sdk跑马灯转跳";

    public static final String PROMO_SDK_MARQUEE_CLOSE = "sdk跑马灯关闭";

    public static final String PROMO_BOX_NOT_LOGIN_CONTACT_DIALOG = "盒子未登录建联弹窗";

    public static final String PROMO_BOX_RECHARGE_CONTACT = "盒子充值建联推广";

    public static final String PROMO_BOX_DOWNLOAD_ENTRY = "盒子下载入口推广";

    public static final String PROMO_BOX_SAVING_CARD_PAY_SUCCESS_CONTACT = "盒子超省卡支付成功建联推广";

    public static final String PROMO_BOX_SAVING_CARD_PUSH_CONTACT = "盒子超省卡消息推送建联推广";

    public static final String PROMO_BOX_SERVICE_CENTER = "盒子客服中心推广";

    public static final String PROMO_LOGIN_PAGE_DIALOG_JUMP = "登录页建联弹窗-转跳";

    public static final String PROMO_LOGIN_PAGE_DIALOG_CLOSE = "登录页建联弹窗-关闭";

    public static final String PROMO_LOGIN_PAGE_BOTTOM_BANNER = "登录页建联底部banner";

    public static final String PROMO_NOT_LOGIN_DIALOG_CLOSE = "未登录建联弹窗-关闭";

    public static final String PROMO_NOT_LOGIN_DIALOG_FLOAT_JUMP = "未登录建联弹窗-浮窗转跳";

    public static final String PROMO_NOT_LOGIN_DIALOG_FLOAT_CLOSE = "未登录建联弹窗-浮窗关闭";

    public static final String PROMO_HOME_BOTTOM_JUMP = "首页底部推广-转跳";

    public static final String PROMO_HOME_BOTTOM_CLOSE = "首页底部推广-关闭";

    public static final String PROMO_RETAIN_DIALOG_JUMP = "推广挽留弹窗-转跳";

    public static final String PROMO_RETAIN_DIALOG_CLOSE = "推广挽留弹窗-关闭";

    public static final String PROMO_GAME_HALL_TOP_BANNER = "游戏大厅顶部建联banner推广";

    public static final String PROMO_SEARCH_PAGE_BANNER = "搜索页建联banner推广";

    public static final String PROMO_BOTTOM_TAB_CENTER_BUTTON = "底部tab中心按钮";

    public static final String PROMO_GAME_DETAIL_DIALOG_JUMP = "游戏详情页建联弹窗-转跳";

    public static final String PROMO_GAME_DETAIL_DIALOG_CLOSE = "游戏详情页建联弹窗-关闭";

    public static final String PROMO_GAME_DETAIL_FLOAT_BALL_JUMP = "游戏详情页建联悬浮球-转跳";

    public static final String PROMO_GAME_DETAIL_FLOAT_BALL_CLOSE = "游戏详情页建联悬浮球-关闭";

    public static final String PROMO_TRIAL_DETAIL_DIALOG_JUMP = "无忧试玩详情页建联弹窗-转跳";

    public static final String PROMO_TRIAL_DETAIL_DIALOG_CLOSE = "无忧试玩详情页建联弹窗-关闭";

    public static final String PROMO_TRIAL_DETAIL_SERVICE_BUTTON_JUMP = "无忧试玩详情页客服按钮-转跳";

    public static final String PROMO_TRIAL_INTRO_BANNER_JUMP = "无忧试玩介绍页banner推广-转跳";

    /**
     * The FIRST_DIALOG_ and SECOND_DIALOG_ groups, with REGISTER_PAGE_SHOW between them, cover
     * show, jump and close for the two dialogs and the registration page.
     */
    public static final String FIRST_DIALOG_SHOW = "首个（未登录）弹窗-显示";

    public static final String FIRST_DIALOG_JUMP = "首个（未登录）弹窗-转跳";

    public static final String FIRST_DIALOG_CLOSE = "首个（未登录）弹窗-关闭";

    public static final String REGISTER_PAGE_SHOW = "注册页面-显示";

    public static final String SECOND_DIALOG_SHOW = "二次弹窗-显示";

    public static final String SECOND_DIALOG_JUMP = "二次弹窗-转跳";

    public static final String SECOND_DIALOG_CLOSE = "二次弹窗-关闭";

    /**
     * Fallback name that defaultPageName returns when no page name is known.
     */
    public static final String PAGE_UNDEFINED = "未定义界面";

    /**
     * Constants prefixed AD_ label ad events, from exposure through clicks and the
     * close-confirmation dialog to the end of playback.
     */
    public static final String AD_CLICK = "点击广告";

    public static final String AD_CLICK_CLOSE = "点击关闭广告";

    public static final String AD_CLOSE_CONFIRM_DIALOG = "点击关闭二次确认弹窗";

    public static final String AD_CONFIRM_CONTINUE_PLAY = "点击二次确认弹窗中的继续播放";

    public static final String AD_EXPOSURE = "广告曝光";

    public static final String AD_PLAY_END = "播放结束";

    /**
     * Result labels reported after an app download or install.
     */
    public static final String DOWNLOAD_SUCCESS = "下载成功";

    public static final String INSTALL_SUCCESS = "安装成功";

    /**
     * Passes the varargs array unchanged to BasePageNameDelegator.buildPath; how the names are
     * combined is decided there.
     */
    public static String buildPagePath(String... pages) {
        return BasePageNameDelegator.buildPath(pages);
    }

    /**
     * Forwards to getPageSourceBySource with the same argument; nothing is checked or changed
     * here.
     */
    public static String getPageSource(String pageName) {
        return BasePageNameDelegator.getPageSourceBySource(pageName);
    }

    /**
     * Forwards to getPageNameBySource; the final modifier only stops the parameter from being
     * reassigned.
     */
    public static String getPageName(final String pageName) {
        return BasePageNameDelegator.getPageNameBySource(pageName);
    }

    /**
     * null and "" both give PAGE_UNDEFINED; a blank string such as " " is not empty for TextUtils
     * and is returned unchanged.
     */
    public static String defaultPageName(String currentPageName) {
        return TextUtils.isEmpty(currentPageName) ? EventPages.PAGE_UNDEFINED : currentPageName;
    }
}
