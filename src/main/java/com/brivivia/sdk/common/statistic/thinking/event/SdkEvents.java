/*
 * Sends SDK-level analytics events through ThinkingAnalyticsFacade: login and register results,
 * dialog shows and clicks, purchases, jumps and arbitrary named events. It also times account and
 * role online sessions. The account timer keeps its start time in the shared onlineStartTime
 * field, which startAccountOnlineDuration and endAccountOnlineDuration read and change under the
 * class lock. A successful onAuthResult starts this timer, and onExit stops it before flushing.
 * Most senders build a fresh EventProperties, and any exception is printed rather than passed to
 * the caller.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;
import com.brivivia.sdk.common.statistic.thinking.properties.EventProperties;
import com.brivivia.sdk.common.statistic.thinking.properties.OnlineTimeProperties;
import com.brivivia.sdk.common.user.UserManager;

public class SdkEvents {

    /**
     * 账号在线计时开始时间，-1 表示未在计时
     */
    public static long onlineStartTime = -1;

    /**
     * 用户注册失败
     *
     * @param errorMsg
     */
    public static void onRegisterFailed(String errorMsg) {
        // Failures are reported through the same builder as register results, with the success
        // flag set to false.
        trackRegister(false, errorMsg);
    }

    /**
     * 登录或注册结果，成功时登录统计账号并开始账号在线计时
     *
     * @param issueType
     * @param isSuc
     * @param errorMsg
     */
    public static void onAuthResult(int issueType, boolean isSuc, String errorMsg) {
        if (isSuc) {
            // The analytics identity is switched to the current user before timing starts, so the
            // account duration event is linked to that user.
            ThinkingAnalyticsFacade.login(UserManager.getUserSuffix());
            startAccountOnlineDuration();
        } else {
            // An issueType of 1 is treated as a register failure, and every other value as a login
            // failure.
            if (issueType == 1) {
                onRegisterFailed(errorMsg);
            } else {
                onLoginFailed(errorMsg);
            }
        }
    }

    /**
     * 用户登陆失败
     *
     * @param errorMsg
     */
    public static void onLoginFailed(String errorMsg) {
        trackLogin(false, errorMsg);
    }

    /**
     * 悬浮窗点击事件
     */
    public static void onFloatBoxClick() {
        // Sent with no properties at all.
        ThinkingAnalyticsFacade.track("sdk_float_box_click");
    }


    /**
     * 用户登陆
     *
     * @param successStatus
     * @param errorMsg
     */
    public static void trackLogin(boolean successStatus, String errorMsg) {
        // The error message is attached only when non-empty, so a successful login with an empty
        // message sends just the success flag.
        try{
            EventProperties eventProperties = new EventProperties();
            eventProperties.setSuccess(successStatus);
            if (!TextUtils.isEmpty(errorMsg)) {
                eventProperties.setErrMsg(errorMsg);
            }
            ThinkingAnalyticsFacade.track("login", eventProperties.getProperties());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 用户注册
     *
     * @param successStatus
     * @param errorMsg
     */
    public static void trackRegister(boolean successStatus, String errorMsg) {
        try{
            EventProperties eventProperties = new EventProperties();
            eventProperties.setSuccess(successStatus);
            if (!TextUtils.isEmpty(errorMsg)) {
                eventProperties.setErrMsg(errorMsg);
            }
            ThinkingAnalyticsFacade.track("register", eventProperties.getProperties());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 礼包领取
     */
    public static void onGiftGet() {
        ThinkingAnalyticsFacade.track("sdk_gift_get");
    }

    /**
     * 进入游戏信息
     */
    public static void onEnterGameInfo() {
        ThinkingAnalyticsFacade.track("sdk_enter_game_info");
    }

    /**
     * 优惠券领取
     */
    public static void onCouponGet() {
        ThinkingAnalyticsFacade.track("sdk_coupon_get");
    }

    /**
     * 角色信息
     * @param roleId
     * @param roleName
     */
    public static void onRoleInfo(String roleId, String roleName) {
        // The updatable key joins the ID and name with an underscore, so "7" and "Ann" give
        // "7_Ann". Through string concatenation, a null part appears as the text null.
        ThinkingAnalyticsFacade.trackUpdatable("sdk_role_info", roleId + "_" + roleName, null);
    }

    /**
     * 结束角色在线计时
     */
    public static void endRoleOnlineDuration() {
        // This closes the timer that startRoleOnlineDuration opened, which works because both use
        // the same event name.
        ThinkingAnalyticsFacade.track("sdk_role_online_duration");
    }

    /**
     * 结束账号在线计时，并累计在线秒数
     */
    public static void endAccountOnlineDuration() {
        // Start and end lock on the class so a concurrent start and end cannot both see the same
        // onlineStartTime value.
        synchronized (SdkEvents.class) {
            if (!ThinkingAnalyticsFacade.ENABLED) {
                // When analytics is disabled, the timer is reset without sending anything.
                onlineStartTime = -1;
                return;
            }
            // Values of zero or below mean no session is running, so a second end call does
            // nothing.
            if (onlineStartTime > 0) {
                ThinkingAnalyticsFacade.track("sdk_account_online_duration");
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - onlineStartTime;
                // Sessions shorter than a second are not added to online time, but the duration
                // event above is still sent. For example, a start at 10,000 ms and an end at
                // 12,700 ms gives 2,700 ms, which reports 2 seconds.
                if (duration >= 1000) {
                    OnlineTimeProperties.reportGameOnlineTime((int) (duration / 1000));
                }
                // Resetting the field here lets the next login start a fresh session.
                onlineStartTime = -1;
            }
        }
    }

    /**
     * 开始角色在线计时
     */
    public static void startRoleOnlineDuration() {
        ThinkingAnalyticsFacade.timeEvent("sdk_role_online_duration");
    }

    /**
     * 开始账号在线计时，已在计时则忽略
     */
    public static void startAccountOnlineDuration() {
        synchronized (SdkEvents.class) {
            if (!ThinkingAnalyticsFacade.ENABLED) {
                onlineStartTime = -1;
                return;
            }
            // A timer that is already running is left alone, so repeated successful logins do not
            // restart the count.
            if (onlineStartTime <= 0) {
                ThinkingAnalyticsFacade.timeEvent("sdk_account_online_duration");
                onlineStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * VIP购买
     *
     * @param vipOptionInfo
     */
    public static void onVipBuy(VipOptionInfo vipOptionInfo) {
        // A null option records nothing. Otherwise the option is stored as JSON under the VIP info
        // property.
        if (vipOptionInfo == null) {
            return;
        }
        try{
            EventProperties eventProperties = new EventProperties();
            eventProperties.setVipInfo(EventJsonBuilder.toJson(vipOptionInfo));
            ThinkingAnalyticsFacade.track("sdk_vip_buy", eventProperties.getProperties());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * VIP客服弹窗操作事件
     */
    public static void onVipServiceDialogOp(String sourcePage) {
        // The operation comes from sourcePage and is required to be non-empty.
        if (TextUtils.isEmpty(sourcePage)) {
            return;
        }
        try{
            EventProperties eventProperties = new EventProperties();
            eventProperties.setOperation(sourcePage);
            ThinkingAnalyticsFacade.track("conn_vip_service_dialog_op", eventProperties.getProperties());
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void onForceConnectionDialogCloseClick(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            // Dialog IDs go into the view name property. This method and the dialog senders below
            // do not check for empty IDs.
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_force_connection_dialog_close_click", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动弹窗显示
     * @param dialogId
     */
    public static void onActivityDialogShow(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_activity_dialog_show", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动弹窗点击
     * @param dialogId
     */
    public static void onActivityDialogClick(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_activity_dialog_click", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VIP客服页面操作
     * @param sourcePage
     * @param eventClassify
     */
    public static void onVipServicePageOp(String sourcePage, String eventClassify) {
        // The path is built before the empty check on eventClassify, so that check decides alone
        // whether anything is recorded.
        String pagePath = EventPages.buildPagePath(sourcePage);
        if (TextUtils.isEmpty(eventClassify)) {
            return;
        }
        try{
            // The page name of the built path is stored as the page source. The page source
            // derived from the built path becomes the page path, and its page name becomes the
            // page name.
            String pageId = EventPages.getPageName(pagePath);
            String sourcePath = EventPages.getPageSource(pagePath);
            EventProperties eventProperties = new EventProperties();
            eventProperties.setPageSource(pageId);
            eventProperties.setPageName(EventPages.getPageName(sourcePath));
            eventProperties.setPagePath(sourcePath);
            eventProperties.setOperation(eventClassify);
            ThinkingAnalyticsFacade.track("sdk_vip_service_page_op", eventProperties.getProperties());
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 强制连接弹窗显示
     *
     * @param dialogId
     */
    public static void onForceConnectionDialogShow(String dialogId, boolean hasClose) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            // Records whether the dialog was shown with a close button.
            eventProperties.setShowCloseBtn(hasClose);
            ThinkingAnalyticsFacade.track("sdk_force_connection_dialog_show", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制连接弹窗点击
     *
     * @param dialogId
     */
    public static void onForceConnectionDialogClick(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_force_connection_dialog_click", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载盒子弹窗点击事件
     *
     * @param dialogId
     */
    public static void onDownloadBoxDialogClick(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_download_box_dialog_click", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载盒子弹窗显示事件
     *
     * @param dialogId
     */
    public static void onDownloadBoxDialogShow(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_download_box_dialog_show", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载盒子弹窗关闭事件
     *
     * @param dialogId
     */
    public static void onDownloadBoxDialogClose(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_download_box_dialog_close", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDownloadBoxDialogCheckbox(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setViewName(dialogId);
            ThinkingAnalyticsFacade.track("sdk_download_box_dialog_checkbox3", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推广点击事件
     */
    public static void onPromotionClick(String eventClassify) {
        // The promotion classification is stored in the entrance property, and an empty value
        // sends nothing.
        if (TextUtils.isEmpty(eventClassify)) {
            return;
        }
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setEntrance(eventClassify);
            ThinkingAnalyticsFacade.track("comm_event_click_promotion", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击超级省钱卡入口点击事件
     *
     * @param dialogId
     */
    public static void onSuperSaveMoneyCardClick(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            // Here the dialog ID is stored in the entrance property, not the view name used by the
            // other dialog events.
            eventProperties.setEntrance(dialogId);
            ThinkingAnalyticsFacade.track("sdk_super_savemoney_card_click", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转盒子事件
     */
    public static void onToBox(String dialogId) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setEntrance(dialogId);
            ThinkingAnalyticsFacade.track("sdk_to_box", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载盒子应用事件
     */
    public static void onDownloadBoxApp(String sourcePage) {
        // This uses the same property mapping as onVipServicePageOp but has no operation property
        // and no empty check.
        String pagePath = EventPages.buildPagePath(sourcePage);
        try{
            String pageId = EventPages.getPageName(pagePath);
            String sourcePath = EventPages.getPageSource(pagePath);
            EventProperties eventProperties = new EventProperties();
            eventProperties.setPageSource(pageId);
            eventProperties.setPageName(EventPages.getPageName(sourcePath));
            eventProperties.setPagePath(sourcePath);
            ThinkingAnalyticsFacade.track("sdk_download_box_app", eventProperties.getProperties());
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 超级省钱卡弹窗操作事件
     *
     * @param dialogId
     */
    public static void onSuperSaveMoneyCardDialogOp(String dialogId) {
        // Empty IDs are skipped, and a non-empty one is stored as the operation.
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setOperation(dialogId);
            ThinkingAnalyticsFacade.track("sdk_super_save_money_card_dialog_op", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onConnYuliangDialogOp(String operate) {
        if (TextUtils.isEmpty(operate)) {
            return;
        }
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setOperation(operate);
            ThinkingAnalyticsFacade.track("conn_yuliang_dialog_op", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(String eventName) {
        // The cast picks the two-argument overload, which sends the event with no properties.
        onEvent(eventName, (EventProperties) null);
    }

    public static void onEvent(String eventName, EventProperties eventProperties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            if (eventProperties != null) {
                ThinkingAnalyticsFacade.track(eventName, eventProperties.getProperties());
            } else {
                // A null properties object is passed straight through as null.
                ThinkingAnalyticsFacade.track(eventName, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始对指定事件计时
     */
    public static void onTimeEvent(String eventName) {
        // Starts the facade timer for any named event. A later track call with the same name is
        // what ends that timer.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            ThinkingAnalyticsFacade.timeEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onBannerClick(String sourcePage, JumpInfo info) {
        try {
            EventProperties eventProperties = new EventProperties();
            eventProperties.setEntrance(sourcePage);
            // The banner's jump info is stored as JSON under the action object property, next to
            // the entrance taken from sourcePage.
            eventProperties.setActObj(EventJsonBuilder.toJson(info));
            ThinkingAnalyticsFacade.track("sdk_banner_click", eventProperties.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据跳转类型记录出售或回收小号的跳转盒子事件
     */
    public static void onJumpToBox(JumpInfo jumpBean) {
        if (jumpBean == null) {
            return;
        }
        // Only jump types 42 and 63 send a to-box event, each with its own fixed label. Any other
        // type sends nothing.
        if (jumpBean.getJumpType() == 42) {
            onToBox("出售小号");
        } else if (jumpBean.getJumpType() == 63) {
            onToBox("回收小号");
        }
    }

    /**
     * 结束在线计时并提交数据
     */
    public static void onExit() {
        // The account timer is ended first so its duration event is queued before the final flush.
        // Role session cleanup follows, and flush runs last to send everything that is pending.
        endAccountOnlineDuration();
        RoleSessionManager.stopRoleSession();
        RoleSessionManager.clearRole();
        ThinkingAnalyticsFacade.flush();
    }
}
