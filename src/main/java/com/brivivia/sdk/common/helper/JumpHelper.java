/*
 * Routes the SDK's navigation requests to screens, dialogs, web pages and external actions such as
 * copying text, dialing or calling QQ. Nearly every method first resolves a host Activity through
 * getCurrentActivity, which prefers ActivityHolder's current page and falls back to the one
 * BtgoSdk holds, and quietly does nothing when neither exists; a few instead fall back to the
 * application context and add FLAG_ACTIVITY_NEW_TASK. dispatchJump is the central entry: it reads
 * a JumpInfo, hands it to jumpDefault when j() is 1, and otherwise switches on l() to one of the
 * open* helpers, an inline action, or jumpDefault. Web links pass through jumpLink, which picks a
 * page-less WebView, the full GameWebActivity or the side GameWebSideActivity. Charge and VIP
 * entries check UserManager.isMinorRestricted before any Activity lookup.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.WelfareCoinRecordInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.utils.WebViewUtil;
import com.brivivia.sdk.ui.activity.AcceleratorActivity;
import com.brivivia.sdk.ui.activity.ApplyRebateActivity;
import com.brivivia.sdk.ui.activity.BindPhoneActivity;
import com.brivivia.sdk.ui.activity.ChargeHistoryActivity;
import com.brivivia.sdk.ui.activity.ChargeHistorySideActivity;
import com.brivivia.sdk.ui.activity.ChargeSideActivity;
import com.brivivia.sdk.ui.activity.ChargeTicketSideActivity;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.activity.DownloadAppTipActivity;
import com.brivivia.sdk.ui.activity.FeedbackActivity;
import com.brivivia.sdk.ui.activity.GameWebActivity;
import com.brivivia.sdk.ui.activity.GameWebSideActivity;
import com.brivivia.sdk.ui.activity.GetRebateTipActivity;
import com.brivivia.sdk.ui.activity.IdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.IdentityGuideDialogActivity;
import com.brivivia.sdk.ui.activity.ModuleGuideActivity;
import com.brivivia.sdk.ui.activity.MyGiftListActivity;
import com.brivivia.sdk.ui.activity.PersonalMsgActivity;
import com.brivivia.sdk.ui.activity.PersonalSettingActivity;
import com.brivivia.sdk.ui.activity.SdkAdVideoActivity;
import com.brivivia.sdk.ui.activity.SdkApplyDetailActivity;
import com.brivivia.sdk.ui.activity.SdkApplyRebateActivity;
import com.brivivia.sdk.ui.activity.SdkApplyRebateIntroActivity;
import com.brivivia.sdk.ui.activity.SdkAutoRebateDetailActivity;
import com.brivivia.sdk.ui.activity.SdkAutoRebateHistoryActivity;
import com.brivivia.sdk.ui.activity.SdkAutoRebateListActivity;
import com.brivivia.sdk.ui.activity.SdkBagDetailActivity;
import com.brivivia.sdk.ui.activity.SdkBindPhoneActivity;
import com.brivivia.sdk.ui.activity.SdkCommonRichTextActivity;
import com.brivivia.sdk.ui.activity.SdkCommonTextMsgActivity;
import com.brivivia.sdk.ui.activity.SdkCouponCenterActivity;
import com.brivivia.sdk.ui.activity.SdkExchangeCodeActivity;
import com.brivivia.sdk.ui.activity.SdkGameHdActivity;
import com.brivivia.sdk.ui.activity.SdkGameSuggestionsActivity;
import com.brivivia.sdk.ui.activity.SdkGiftHistoryActivity;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.activity.SdkIdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.SdkMultipleClickActivity;
import com.brivivia.sdk.ui.activity.SdkMultipleClickSettingActivity;
import com.brivivia.sdk.ui.activity.SdkMyCouponActivity;
import com.brivivia.sdk.ui.activity.SdkOpenServerActivity;
import com.brivivia.sdk.ui.activity.SdkReBindPhoneActivity;
import com.brivivia.sdk.ui.activity.SdkRebateHistoryActivity;
import com.brivivia.sdk.ui.activity.SdkRebateMainActivity;
import com.brivivia.sdk.ui.activity.SdkRecycleSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkSellSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.activity.SdkServiceFaqActivity;
import com.brivivia.sdk.ui.activity.SdkServiceMsgActivity;
import com.brivivia.sdk.ui.activity.SdkSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkVipActivity;
import com.brivivia.sdk.ui.activity.SdkVipServiceActivity;
import com.brivivia.sdk.ui.activity.SdkWelfareCoinRecordDetailActivity;
import com.brivivia.sdk.ui.activity.SdkWelfareCoinRecordListActivity;
import com.brivivia.sdk.ui.activity.SdkWelfareExchangeActivity;
import com.brivivia.sdk.ui.activity.VipActivity;
import com.brivivia.sdk.ui.dialog.PersonalCenterDialog;
import com.brivivia.sdk.ui.dialog.WebViewDialog;

/**
 * 页面跳转帮助类
 */
public class JumpHelper {
    // 连续点击
    public static final int TYPE_MULTIPLE_CLICK = 102;
    /**
     * Together with TYPE_MULTIPLE_CLICK above, these codes share the numeric space of the value
     * dispatchJump switches on, but that switch uses literal numbers, so editing a constant here
     * does not change routing; 102 and 113 are the ones with a matching case there.
     */
    public static final int TYPE_MULTIPLE_CLICK_SETTING = 103;
    public static final int TYPE_SERVICE_CENTER = 104;
    public static final int TYPE_CONTACT_WECHAT = 105;
    public static final int TYPE_RESERVED = 106;
    // 自动返利详情
    public static final int TYPE_REBATE_DETAIL = 113;

    // 连续点击
    public static void openMultipleClick() {
        // Every open* method of this shape resolves the host through getCurrentActivity and starts
        // the page from that Activity, so no FLAG_ACTIVITY_NEW_TASK is needed; when no Activity is
        // known the call returns with no toast or log.
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkMultipleClickActivity.class));
        }
    }

    // 连续点击设置
    public static void openMultipleClickSetting() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkMultipleClickSettingActivity.class));
        }
    }

    // 我的代金券
    public static void openMyCoupon() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkMyCouponActivity.class));
        }
    }

    // 开服表
    public static void openOpenServer() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkOpenServerActivity.class));
        }
    }

    // 换绑手机号
    public static void openReBindPhone() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkReBindPhoneActivity.class));
        }
    }

    // 我的返利历史
    public static void openRebateHistory() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkRebateHistoryActivity.class));
        }
    }

    // 返利首页
    public static void openRebateMain() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkRebateMainActivity.class));
        }
    }

    // 回收子账号
    public static void openRecycleSubAccount() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkRecycleSubAccountActivity.class));
        }
    }

    // 出售子账号
    public static void openSellSubAccount() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkSellSubAccountActivity.class));
        }
    }

    // 客服中心
    public static void openServiceCenter() {
        // Delegates to the Activity overload, which holds the null check, so a missing Activity is
        // a silent no-op here too.
        openServiceCenter(getCurrentActivity());
    }

    // 客服中心 - 常见问题
    public static void openServiceFaq() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkServiceFaqActivity.class));
        }
    }

    // 服务消息
    public static void openServiceMsg() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkServiceMsgActivity.class));
        }
    }

    // 子账号
    public static void openSubAccount() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkSubAccountActivity.class));
        }
    }

    // 会员中心
    public static void openVip() {
        // The minor restriction is checked before any Activity lookup and returns without
        // feedback, so dispatchJump case 18 shows nothing to a restricted user once its login
        // check has passed.
        if (UserManager.isMinorRestricted()) {
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkVipActivity.class));
        }
    }

    // 福利币兑换
    public static void openWelfareExchange() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkWelfareExchangeActivity.class));
        }
    }

    /**
     * Starts the same SdkServiceFaqActivity as openServiceFaq, so both calls have the same effect.
     */
    public static void openLegacyServiceFaq() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkServiceFaqActivity.class));
        }
    }

    // 服务消息
    public static void openLegacyServiceMsg() {
        // Starts the same SdkServiceMsgActivity as openServiceMsg, with no extras.
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkServiceMsgActivity.class));
        }
    }

    public static void openLegacyVip() {
        // Same minor-restriction gate as openVip, but the target is VipActivity rather than
        // SdkVipActivity.
        if (UserManager.isMinorRestricted()) {
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, VipActivity.class));
        }
    }

    /**
     * 处理跳转指令
     */
    public static void dispatchJump(JumpInfo jumpInfo) {
        // A null instruction gives the user a toast instead of silently doing nothing, unlike most
        // helpers in this class.
        if (jumpInfo == null) {
            ToastUtil.showToast("无跳转数据");
            return;
        }
        // When j() is 1 the l() switch is skipped entirely and the whole instruction goes to
        // jumpDefault, even if l() names a local page; for example j()=1 with l()=3 never reaches
        // openCharge.
        if (jumpInfo.j() == 1) {
            jumpDefault(jumpInfo);
            return;
        }
        // Each case calls one helper and breaks; cases 15 and 18 return early instead when the
        // user is not logged in. Any l() value without a case, e.g. 999, falls to default and so
        // to jumpDefault, the same path as j()==1.
        switch (jumpInfo.l()) {
            // Value 0 is consumed without any action, so it does not reach jumpDefault.
            case 0: {

            }
            break;
            case 1: {
                SdkUtil.openWeChatUrlOrLink(jumpInfo.m());
            }
            break;
            // 网页链接
            case 2: {
                jumpLink(jumpInfo);
            }
            break;
            // 充值
            case 3: {
                // openCharge applies its own minor-restriction gate; no login check is made here,
                // unlike cases 15 and 18.
                openCharge();
            }
            break;
            // 会员中心
            case 18: {
                // 未登录时先提示登录
                if (!UserManager.isLoggedIn()) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                openVip();
            }
            break;
            // 开服表
            case 6: {
                openOpenServer();
            }
            break;
            // 礼包中心
            case 19: {
                openGiftList();
            }
            break;
            // 申请返利帮助
            case 15: {
                // 未登录时先提示登录
                if (!UserManager.isLoggedIn()) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                openApplyRebateIntro();
            }
            break;
            // 代金券中心
            case 4:
            // 4 and 78 both open the same coupon centre page.
            case 78: {
                openCouponCenter();
            }
            break;
            // 游戏活动
            case 23: {
                openGameHd();
            }
            break;
            // 实名认证
            case 57: {
                // isFromApp chooses between the App and SDK versions of the identity page; both
                // are started from the current Activity and do nothing without one.
                if (SdkUtil.isFromApp()) {
                    openIdentityCollect();
                } else {
                    openIdentityCollectSdk();
                }
            }
            break;
            case 60: {
                // Runs only for a non-empty e(); the same value is passed as both arguments of
                // callQq.
                if(!TextUtils.isEmpty(jumpInfo.e())) {
                    SdkUtil.callQq(jumpInfo.e(),jumpInfo.e());
                }
            }
            break;
            case 62: {
                // An empty e() skips dialing and shows no message.
                if (!TextUtils.isEmpty(jumpInfo.e())) {
                    SdkUtil.dialPhone(jumpInfo.e());
                }
            }
            break;
            // 复制微信号
            case 61: {
                if (!TextUtils.isEmpty(jumpInfo.e())) {
                    // The toast appears only when something was copied; an empty e() does nothing
                    // at all.
                    SdkUtil.copyToClipboard(jumpInfo.e());
                    ToastUtil.show("已复制微信号，请进入微信联系客服");
                }
            }
            break;
            case 105: {
                // Handled exactly like case 2, through jumpLink.
                jumpLink(jumpInfo);
            }
            break;
            // 客服中心
            case 51:
            // 51 and 69 share the service centre entry.
            case 69:{
                openServiceCenter();
            }
            break;
            // 子账号
            case 86: {
                openSubAccount();
            }
            break;
            case 87: {
                // The dialog is built against the current Activity; with none available this case
                // does nothing.
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    HookDialogHelper.buildJumpDialog(activity);
                }
            }
            break;
            // 超链接文本
            case 22222: {
                Activity activity = getCurrentActivity();
                // The log is written before the check, so a rejected instruction (no Activity or
                // empty m()) still leaves a trace.
                LogUtil.d("==>超链接文本,内置 context="+activity+",jumpInfo url="+jumpInfo.m());
                if(activity != null && !TextUtils.isEmpty(jumpInfo.m())) {
                    // Shown as an in-place WebViewDialog over the current Activity rather than a
                    // new page; k() goes in as its second argument.
                    new WebViewDialog(activity, jumpInfo.m(), jumpInfo.k()).show();
                }
            }
            break;
            // 复制文本
            case 22: {
                // Unlike case 61 there is no emptiness check: c() is copied and the toast is shown
                // in every case.
                SdkUtil.copyToClipboard(jumpInfo.c());
                ToastUtil.showToast("已复制");
            }
            break;
            // 连续点击
            case 102: {
                openMultipleClick();
            }
            break;
            case 103: {
                // Routes to the no-argument showPopupDialog, which opens AcceleratorActivity only
                // when none is already showing.
                showPopupDialog();
            }
            break;
            // 自动返利详情
            case 113: {
                // e() is forwarded as-is and becomes the KEY_REBATE_ID extra of
                // SdkAutoRebateDetailActivity.
                openAutoRebateDetail(jumpInfo.e());
            }
            break;
            // 自动返利列表
            case 114: {
                openAutoRebateList();
            }
            break;
            default: {
                jumpDefault(jumpInfo);
            }
            break;
        }
    }

    // 默认跳转处理
    public static void jumpDefault(JumpInfo jumpInfo) {
        // The two checks run in order and either one returning true ends the jump here, so
        // BoxJumpHelper is reached only when both return false.
        if (CloudGameHelper.useCustomCloudId()) {
            return;
        }
        if (CloudHookHelper.resolveCustomHookFlag()) {
            return;
        }
        BoxJumpHelper.jumpToBox(jumpInfo);
    }

    // 跳转到h5（web）
    public static void jumpLink(String url) {
        // Wraps a bare url in a JumpInfo of type 2, the same code dispatchJump sends to jumpLink,
        // so both entry points share one routing path.
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setType(2);
        jumpInfo.setUrl(url);
        jumpLink(jumpInfo);
    }

    public static void jumpLink(JumpInfo jumpInfo) {
        // An empty m() ends the method with no feedback. A link that SdkUtil.isWechatUrl accepts
        // gets a toast and opens in a page-less WebView; other links open as a full
        // GameWebActivity in App mode or as the side GameWebSideActivity otherwise, both with
        // common params appended.
        if (!TextUtils.isEmpty(jumpInfo.m())) {
            if (SdkUtil.isWechatUrl(jumpInfo.m())) {
                // 微信链接，无页面打开以拉起微信
                openNoPageUrl(jumpInfo, "正在为您拉起微信，请稍后");
            } else {
                // 非微信链接：App 内打开 GameWebActivity，否则打开侧滑网页
                if (SdkUtil.isFromApp()) {
                    openLink(jumpInfo.m(), jumpInfo.k());
                } else {
                    showMessage(jumpInfo.m(), jumpInfo.k());
                }
            }
        }
    }

    // 充值记录（侧滑）
    public static void openChargeHistorySide() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, ChargeHistorySideActivity.class));
        }
    }

    // 充值中心
    public static void openCharge() {
        // Same silent minor-restriction gate as openVip, checked before the Activity lookup.
        if (UserManager.isMinorRestricted()) {
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, ChargeSideActivity.class));
        }
    }

    // 点券充值
    public static void openChargeTicket() {
        // Shares the minor-restriction gate of openCharge; only the target page differs.
        if (UserManager.isMinorRestricted()) {
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, ChargeTicketSideActivity.class));
        }
    }

    // 选择子账号
    public static void openChooseSubAccount() {
        // Delegates to the Activity overload, which holds the null check.
        openChooseSubAccount(getCurrentActivity());
    }

    // 反馈
    public static void openFeedback() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, FeedbackActivity.class));
        }
    }

    // 获取返利小贴士
    public static void openRebateTip() {
        Activity activity = getCurrentActivity();
        // Unlike most helpers this does not give up without a page: with no current Activity it
        // falls back to the application context.
        Context context = activity != null ? activity : BtgoSdk.getAppContext();
        Intent intent = new Intent(context, GetRebateTipActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context, so the flag is set only on the fallback path.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 我的礼包
    public static void openMyGiftList() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, MyGiftListActivity.class));
        }
    }

    // 实名认证
    public static void openIdentityCollect() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, IdentityCollectNewActivity.class));
        }
    }

    // 个人消息
    public static void openPersonalMsg() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, PersonalMsgActivity.class));
        }
    }

    // 个人设置
    public static void openPersonalSetting() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, PersonalSettingActivity.class));
        }
    }

    // 换绑手机
    public static void openLegacyReBindPhone() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkReBindPhoneActivity.class));
        }
    }

    // 弹窗已显示时不再重复弹出
    public static void showPopupDialog() {
        Activity context = getCurrentActivity();
        // A non-null AcceleratorActivity.getInstance() is taken to mean one is already showing, so
        // repeated calls, e.g. from dispatchJump case 103, create at most one at a time.
        if (context != null && AcceleratorActivity.getInstance() == null) {
            new AcceleratorActivity(context).show();
        }
    }

    // 返利申请攻略
    public static void openApplyRebateIntro() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkApplyRebateIntroActivity.class));
        }
    }

    // 自动返利记录
    public static void openAutoRebateHistory() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkAutoRebateHistoryActivity.class));
        }
    }

    // 自动返利列表
    public static void openAutoRebateList() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkAutoRebateListActivity.class));
        }
    }

    // 绑定手机号
    public static void openBindPhone2() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkBindPhoneActivity.class));
        }
    }

    // 代金券中心
    public static void openCouponCenter() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkCouponCenterActivity.class));
        }
    }

    // 兑换码
    public static void openExchangeCode() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkExchangeCodeActivity.class));
        }
    }

    // 游戏活动
    public static void openGameHd() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkGameHdActivity.class));
        }
    }

    // 游戏建议
    public static void openGameSuggestions() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkGameSuggestionsActivity.class));
        }
    }

    // 礼包领取记录（领取历史）
    public static void openGiftHistory() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkGiftHistoryActivity.class));
        }
    }

    // 礼包中心
    public static void openGiftList() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkGiftListActivity.class));
        }
    }

    // 实名认证
    public static void openIdentityCollectSdk() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, SdkIdentityCollectNewActivity.class));
        }
    }

    // 打开富文本消息
    public static void openRichText(String title, String content) {
        Activity context = getCurrentActivity();
        if (context != null) {
            // Title and content travel as the string extras KEY_TITLE and KEY_CONTENT; renaming a
            // key here changes what the target receives.
            Intent intent = new Intent(context, SdkCommonRichTextActivity.class);
            intent.putExtra("KEY_TITLE", title);
            intent.putExtra("KEY_CONTENT", content);
            context.startActivity(intent);
        }
    }

    public static void showMessage(String extra) {
        // Empty title and common params on; this opens the side page, not GameWebActivity.
        openWebPage(extra, "", true);
    }

    // 打开侧滑网页，附带公共参数
    public static void showMessage(String extra, String displayStyleAndTitle) {
        openWebPage(extra, displayStyleAndTitle, true);
    }

    // 打开网页，附带公共参数
    public static void openGameWeb(Activity activity, String url, String title) {
        // Always asks for common params to be appended; call the four-argument overload to turn
        // that off.
        openGameWeb(activity, url, title, true);
    }

    public static void openLink(String link) {
        // Empty title; goes to the full-page GameWebActivity through openGameWeb.
        openLink(link, "");
    }

    // 自动返利详情
    public static void openAutoRebateDetail(String rebateId) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkAutoRebateDetailActivity.class);
            // rebateId is put in unchanged, null included, under KEY_REBATE_ID.
            intent.putExtra("KEY_REBATE_ID", rebateId);
            context.startActivity(intent);
        }
    }

    public static void openLink(String link, String displayStyleAndTitle) {
        // The Activity is resolved here and may be null, in which case openGameWeb only logs the
        // url and opens nothing.
        openGameWeb(getCurrentActivity(), link, displayStyleAndTitle);
    }

    // App 内与 SDK 内都打开 SdkServiceCenterActivity（App 版客服中心即此页）
    public static void openServiceCenter(Activity context) {
        if (context != null) {
            context.startActivity(new Intent(context, SdkUtil.isFromApp() ? SdkServiceCenterActivity.class : SdkServiceCenterActivity.class));
        }
    }

    // 充值历史记录
    public static void openChargeHistory() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, ChargeHistoryActivity.class));
        }
    }

    // 个人中心弹窗，已显示时不再重复弹出
    public static void showPopupDialog(Activity activity) {
        if (activity != null && PersonalCenterDialog.getInstance() == null) {
            new PersonalCenterDialog(activity).show();
        }
    }

    // 服务消息详情
    public static void openSdkServiceMsg(MineMsgInfo mineMsgInfo) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkServiceMsgActivity.class);
            // A null message leaves the msginfo extra absent rather than storing a null value.
            if (mineMsgInfo != null) {
                intent.putExtra("msginfo", mineMsgInfo);
            }
            context.startActivity(intent);
        }
    }

    // 绑定手机号
    public static void openBindPhone() {
        Activity context = getCurrentActivity();
        if (context != null) {
            context.startActivity(new Intent(context, BindPhoneActivity.class));
        }
    }

    // 游戏返利申请
    public static void openApplyRebate(RebateInfo data, String rebateId) {
        // Null data stops with a toast before the Activity lookup. Java picks this overload when
        // the second argument is a String rebate id and the one below when it is an int optType.
        if (data == null) {
            ToastUtil.showToast("数据为空");
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkApplyRebateActivity.class);
            intent.putExtra("KEY_DATA", data);
            intent.putExtra("KEY_RECORD_ID", rebateId);
            context.startActivity(intent);
        }
    }

    // 游戏返利申请
    public static void openApplyRebate(RebateInfo data, int optType) {
        // Same checks as the String overload; only the second extra differs, KEY_OPT_TYPE instead
        // of KEY_RECORD_ID.
        if (data == null) {
            ToastUtil.showToast("数据为空");
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkApplyRebateActivity.class);
            intent.putExtra("KEY_DATA", data);
            intent.putExtra("KEY_OPT_TYPE", optType);
            context.startActivity(intent);
        }
    }

    // 文本消息页
    public static void showTextMsg(String title, String content, boolean isHtml) {
        Activity context = getCurrentActivity();
        if (context != null) {
            // The three extras use INTENT_-prefixed keys, unlike openRichText's KEY_ keys; isHtml
            // is passed as a boolean.
            Intent intent = new Intent(context, SdkCommonTextMsgActivity.class);
            intent.putExtra("INTENT_TITLE", title);
            intent.putExtra("INTENT_CONTENT", content);
            intent.putExtra("INTENT_IS_HTML_TEXT", isHtml);
            context.startActivity(intent);
        }
    }

    public static void showMessage(String extra, boolean needAppendCommonParams) {
        // Side page with an empty title; the caller decides whether common params are appended.
        openWebPage(extra, "", needAppendCommonParams);
    }

    // 打开侧滑网页
    public static void openWebPage(String extra, String displayStyleAndTitle, boolean needAppendCommonParams) {
        // Every showMessage overload ends here, so all of them open the side GameWebSideActivity.
        openGameWebSide(getCurrentActivity(), extra, displayStyleAndTitle, needAppendCommonParams);
    }

    public static void openGameWebSide(Activity activity, String url, String title) {
        // Common params default to on in this overload.
        openGameWebSide(activity, url, title, true);
    }

    // 打开Web（侧滑）
    public static void openGameWebSide(Activity activity, String url, String title, boolean needAppendCommonParams) {
        if (activity != null) {
            // Builds the same bundle as openGameWeb, with web_url, title and
            // need_append_common_params, so both pages receive identical keys; a null title is
            // stored as an empty string.
            Intent intent = new Intent(activity, GameWebSideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("title", title != null ? title : "");
            bundle.putBoolean("need_append_common_params", needAppendCommonParams);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Legacy variant: opens ApplyRebateActivity.
     */
    public static void openApplyRebateLegacy(RebateInfo data, String rebateId) {
        // Uses ToastUtil.show rather than showToast for the empty-data message but otherwise
        // mirrors openApplyRebate, with ApplyRebateActivity as the target.
        if (data == null) {
            ToastUtil.show("数据为空");
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, ApplyRebateActivity.class);
            intent.putExtra("KEY_DATA", data);
            intent.putExtra("KEY_RECORD_ID", rebateId);
            context.startActivity(intent);
        }
    }

    /**
     * Int-typed counterpart of the method above, putting optType under KEY_OPT_TYPE instead of a
     * record id.
     */
    public static void openApplyRebateLegacy(RebateInfo data, int optType) {
        if (data == null) {
            ToastUtil.show("数据为空");
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, ApplyRebateActivity.class);
            intent.putExtra("KEY_DATA", data);
            intent.putExtra("KEY_OPT_TYPE", optType);
            context.startActivity(intent);
        }
    }

    /**
     * Same shape as openSdkServiceMsg but starts PersonalMsgActivity; the msginfo extra is added
     * only for a non-null message.
     */
    public static void openPersonalMsgWithInfo(MineMsgInfo mineMsgInfo) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, PersonalMsgActivity.class);
            if (mineMsgInfo != null) {
                intent.putExtra("msginfo", mineMsgInfo);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Null-safe entry point that the no-argument openChooseSubAccount delegates to.
     */
    public static void openChooseSubAccount(Activity context) {
        if (context != null) {
            context.startActivity(new Intent(context, ChooseSubAccountActivity.class));
        }
    }

    // 下载应用提示弹框
    public static void openDownloadTip(DownloadAppTipInfo rebateInfo) {
        Activity activity = getCurrentActivity();
        // Falls back to the application context like openRebateTip, with the same NEW_TASK rule;
        // rebateInfo goes under INTENT_KEY_DATA_INFO even when null.
        Context context = activity != null ? activity : BtgoSdk.getAppContext();
        Intent intent = new Intent(context, DownloadAppTipActivity.class);
        intent.putExtra("INTENT_KEY_DATA_INFO", rebateInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 实名认证指引
    public static void openIdentityGuide(String pageSourceImageImage) {
        Context context = getCurrentActivity();
        // SdkUtil.isObjectAlive decides whether the current Activity can host the launch, instead
        // of a plain null test; when it cannot, the application context plus
        // FLAG_ACTIVITY_NEW_TASK is used.
        context = SdkUtil.isObjectAlive(context) ? context : BtgoSdk.getAppContext();
        Intent intent = new Intent(context, IdentityGuideDialogActivity.class);
        intent.putExtra("INTENT_KEY_IMAGE_IMAGE_PATH", pageSourceImageImage);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 礼包详情
    public static void openBagDetail(GiftInfo data) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkBagDetailActivity.class);
            intent.putExtra("intent_key_gift", data);
            context.startActivity(intent);
        }
    }

    // 返利申请详情
    public static void openApplyDetail(RebateInfo data) {
        // Null data ends with a toast and no page, as in openApplyRebate.
        if (data == null) {
            ToastUtil.showToast("数据为空");
            return;
        }
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkApplyDetailActivity.class);
            intent.putExtra("KEY_DATA", data);
            context.startActivity(intent);
        }
    }

    // 模块引导页
    public static void openModuleGuide(String title, String desc, String text, JumpInfo jumpInfo) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, ModuleGuideActivity.class);
            intent.putExtra("key_title", title);
            // desc is stored under key_image_url, and jumpInfo is passed on under key_jump_info.
            intent.putExtra("key_image_url", desc);
            intent.putExtra("key_btn_text", text);
            intent.putExtra("key_jump_info", jumpInfo);
            context.startActivity(intent);
        }
    }

    /**
     * 无页面打开jumpInfo中的链接
     */
    public static void openNoPageUrl(JumpInfo jumpInfo, String displayStyleAndTitle) {
        if (jumpInfo != null) {
            // A null jumpInfo is ignored; otherwise only m() is used, with the given text as the
            // toast.
            JumpHelper.openNoPageUrl(jumpInfo.m(), displayStyleAndTitle);
        }
    }

    /**
     * 无页面打开链接，提示文本不为空时先弹出提示
     */
    public static void openNoPageUrl(String url, String displayStyleAndTitle) {
        // Logged before the checks, so empty urls are recorded too.
        LogUtil.d("JUMPER", "NoPageWebView url=" + url);

        // An empty url does nothing, not even the toast; an empty text skips only the toast and
        // still opens the url.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(displayStyleAndTitle)) {
                ToastUtil.show(displayStyleAndTitle);
            }
            WebViewUtil.openUrlInNewWebView(url);
        }
    }

    // 当前的Activity，为空时取SDK记录的Activity
    public static Activity getCurrentActivity() {
        // ActivityHolder's page takes priority and BtgoSdk's is only a fallback; the result can
        // still be null, which every caller in this class either checks or replaces with the
        // application context.
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            activity = BtgoSdk.getCurrentActivity();
        }
        return activity;
    }

    // 福利币记录详情
    public static void openWelfareCoinDetail(WelfareCoinRecordInfo recordInfo) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkWelfareCoinRecordDetailActivity.class);
            // recordInfo is passed unchanged under INTENT_WELFARE_INFO.
            intent.putExtra("INTENT_WELFARE_INFO", recordInfo);
            context.startActivity(intent);
        }
    }

    // 广告视频
    public static void openAdVideo(AppInfo appInfo) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkAdVideoActivity.class);
            intent.putExtra("intent_ad_info", appInfo);
            context.startActivity(intent);
        }
    }

    // 会员服务
    public static void openVipService(String pageSource) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkVipServiceActivity.class);
            // The page source is attached through BaseMvpActivity.setIntentByPageSource rather
            // than a literal extra key.
            BaseMvpActivity.setIntentByPageSource(intent, pageSource);
            context.startActivity(intent);
        }
    }

    // 福利币记录列表
    public static void openWelfareCoinRecordList( String tip) {
        Activity context = getCurrentActivity();
        if (context != null) {
            Intent intent = new Intent(context, SdkWelfareCoinRecordListActivity.class);
            // The tip text is passed under INTENT_WELFARE_TIPS.
            intent.putExtra("INTENT_WELFARE_TIPS", tip);
            context.startActivity(intent);
        }
    }

    // 打开Web
    public static void openGameWeb(Activity activity, String url, String title, boolean needAppendCommonParams) {
        // Logged before the null check, so a call with no Activity still shows the url in the log.
        LogUtil.d("JUMPER", "GameWebActivity url=" + url);
        if (activity != null) {
            Intent intent = new Intent(activity, GameWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("title", title != null ? title : "");
            bundle.putBoolean("need_append_common_params", needAppendCommonParams);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
