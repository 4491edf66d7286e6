/*
 * Static helpers that other SDK code calls directly. Most take their context from appContext and
 * return a neutral value (false, "", null or 0), or do nothing, when none is available. Whether
 * the SDK runs inside the box app depends on the otherconfig package names that applyConfig stores
 * in SdkGlobalConfig, so those checks are false while no otherconfig is stored. Pages and other
 * apps are started with FLAG_ACTIVITY_NEW_TASK whenever the starting context isn't an Activity; a
 * contact action that can't start copies the value to the clipboard and shows a toast. Every speed
 * broadcast carries this package's name.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.sdk.api.OnPrivacyListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseResponsePackage;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.PrivacyDialogManager;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ChuDianShuShuInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GameCloudHookConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.entity.SdkConnectionInfo;
import com.brivivia.sdk.common.entity.SdkEntryControlInfo;
import com.brivivia.sdk.common.entity.SdkGameIssueTypeInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.helper.UserInfoSyncHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.task.UserInfoTask;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.sdk.ui.dialog.LoginAuthDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * SDK 的流程与工具方法：运行环境判断、页面打开、隐私与登录入口、802 配置解析、
 * 联系方式（QQ/微信/电话/剪贴板）、变速广播、格式化与设备信息。
 */
public final class SdkUtil {
    private static final String TAG = "SdkUtil";

    /** 变速服务接收的广播：设置倍速、停止、复位、配置超时 */
    public static final String ACTION_SPEED_SET = "com.brivivia.sdk.speed.ACTION_SET";
    public static final String ACTION_SPEED_STOP = "com.brivivia.sdk.speed.ACTION_STOP";
    public static final String ACTION_SPEED_RESET = "com.brivivia.sdk.speed.ACTION_RESET";
    public static final String ACTION_SPEED_CONFIG = "com.brivivia.sdk.speed.ACTION_CONFIG";
    public static final String EXTRA_SPEED = "speed";
    public static final String EXTRA_TIMEOUT_SECONDS = "timeout_seconds";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private SdkUtil() {
    }

    /**
     * BtgoSdk's context comes first and FwManager's is the fallback; either can be null, so each
     * caller in this class checks the result.
     */
    private static Context appContext() {
        Context context = BtgoSdk.getAppContext();
        return context != null ? context : FwManager.getContext();
    }

    // ------------------------------------------------------------------ 运行环境

    /**
     * SDK 运行在盒子 App 自身（宿主包名即配置的盒子包名）时为 true；嵌在游戏里为 false。
     */
    public static boolean isFromApp() {
        Context context = appContext();
        if (context == null) {
            return false;
        }
        String primary = getPrimaryContact();
        String secondary = getSecondaryContact();
        String self = context.getPackageName();
        // Empty names never match, so without otherconfig this is false. For example, primary ""
        // with secondary equal to this package gives true.
        return (!TextUtils.isEmpty(primary) && primary.equals(self))
                || (!TextUtils.isEmpty(secondary) && secondary.equals(self));
    }

    /**
     * 宿主模式：在盒子 App 内运行，封禁/在线控制由 App 自己处理，SDK 只登出和提示。
     */
    public static boolean isHostMode() {
        return isFromApp();
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = null;
        // From API 28 the process name is read directly; older versions search the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = android.app.Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        // When the name can't be found, the process counts as the main one, so work meant for the
        // main process still runs.
        return processName == null || processName.equals(context.getPackageName());
    }

    /**
     * 盒子 App 的包名（配置 android_btgo_pkgname），未下发配置时为空。
     */
    public static String getPrimaryContact() {
        OtherConfigInfo info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Never returns null: a missing config or a missing package name gives "", which isFromApp
        // treats as no match.
        return info != null && info.getAppPackageName() != null ? info.getAppPackageName() : "";
    }

    /**
     * 用户版盒子的包名（配置 android_btgo_pkgname_user），未下发配置时为空。
     */
    public static String getSecondaryContact() {
        OtherConfigInfo info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        return info != null && info.getAppPackageNameUser() != null ? info.getAppPackageNameUser() : "";
    }

    /**
     * 是否装有盒子 App（任一包名）。
     */
    public static boolean isContactConfigured() {
        // Short-circuits, so the second package is checked only when the first isn't installed.
        return isPackageInstalled(getPrimaryContact()) || isPackageInstalled(getSecondaryContact());
    }

    public static boolean isGameBoxInstalled(Context context) {
        return isContactConfigured();
    }

    public static boolean isPackageInstalled(String packageName) {
        return SdkUtils.isPackageInstalled(packageName);
    }

    public static PackageInfo getSelfPackageInfo(Context context) {
        return SdkUtils.getCurrentPackageInfo(context);
    }

    public static String getAppName() {
        Context context = appContext();
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Any lookup failure gives an empty label instead of an exception.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(ai);
            return label != null ? label.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SDK 与宿主 App 的 R 类所在包名，供 ResourceUtil 按名称查找资源。
     */
    public static List<String> listAppRClasses(Context context) {
        List<String> names = new ArrayList<String>();
        if (context == null) {
            return names;
        }
        // The host's package is tried before the SDK's own; the contains check skips the second
        // entry when the host package is the SDK package itself.
        String[] candidates = {context.getPackageName(), "com.brivivia.sdk"};
        for (String pkg : candidates) {
            if (names.contains(pkg)) {
                continue;
            }
            try {
                // Passing false loads the R class without running its static initialisers;
                // catching Throwable also covers linkage errors as well as ClassNotFoundException.
                Class.forName(pkg + ".R", false, SdkUtil.class.getClassLoader());
                names.add(pkg);
            } catch (Throwable ignored) {
                // 没有该 R 类
            }
        }
        return names;
    }

    // ------------------------------------------------------------------ 存活判断

    /**
     * Activity（未结束、未销毁）、Fragment（已添加）、View（已挂到窗口）、Dialog（显示中）
     * 视为存活；其他非空对象视为存活，null 不存活。
     */
    public static boolean isObjectAlive(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (object instanceof androidx.fragment.app.Fragment) {
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) object;
            // A fragment is alive only while it is added and its host Activity passes the Activity
            // check above; the same rule applies to platform fragments below.
            return fragment.isAdded() && fragment.getActivity() != null && isObjectAlive(fragment.getActivity());
        }
        if (object instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) object;
            return fragment.isAdded() && fragment.getActivity() != null && isObjectAlive(fragment.getActivity());
        }
        if (object instanceof Dialog) {
            return ((Dialog) object).isShowing();
        }
        if (object instanceof View) {
            // A View is judged only by its context: an Activity context gives that Activity's
            // state, and any other context falls through the checks below.
            return isObjectAlive(((View) object).getContext());
        }
        // Unwraps only one level: a wrapper whose base is an Activity takes that Activity's state,
        // while Application and other contexts end as alive.
        if (object instanceof ContextWrapper && !(object instanceof android.app.Application)) {
            Context base = ((ContextWrapper) object).getBaseContext();
            if (base instanceof Activity) {
                return isObjectAlive(base);
            }
        }
        return true;
    }

    public static boolean isViewAlive(Object view) {
        return isObjectAlive(view);
    }

    /**
     * 页面仍在时才继续变速相关的轮询/操作。
     */
    public static boolean isSpeedEnabled(Object activity) {
        return isObjectAlive(activity);
    }

    public static void finishAllActivities() {
        ActivityHolder.getInstance().finishCurrAllActivities();
    }

    // ------------------------------------------------------------------ 页面

    public static void openLoginPage(Activity activity, boolean autoLoading) {
        // A null activity falls back to the app context; if there is none either, the page isn't
        // opened. openPayPage follows the same rule.
        Context context = activity != null ? activity : appContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_AUTO_LOADING, autoLoading);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPayPage(Activity activity, PayInfo payInfo) {
        Context context = activity != null ? activity : appContext();
        if (context == null || payInfo == null) {
            return;
        }
        Intent intent = new Intent(context, PayActivity.class);
        // The order goes under the extra key "payinfo"; putExtra accepts it only because PayInfo
        // is Parcelable or Serializable.
        intent.putExtra("payinfo", payInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 重新登录：先把变速复位，再打开登录页。
     */
    public static void loginWithSpeedCheck(Activity activity) {
        // The reset broadcast is sent before the login page opens, and the page is opened with
        // autoLoading true.
        sendSpeedReset();
        openLoginPage(activity, true);
    }

    public static void showAuthDialog(final Activity activity) {
        // A finishing or destroyed Activity gets no dialog, because showing a window on it would
        // fail.
        if (!isObjectAlive(activity)) {
            return;
        }
        final LoginAuthDialog dialog = new LoginAuthDialog(activity);
        // 授权成功：登录页用授权的账号直接登录，再选小号；失败或无法授权：回到登录页
        dialog.setListener(new LoginAuthDialog.LoginAuthListener() {
            @Override
            public void onAuthSuccess(UserInfo userInfo) {
                dialog.dismiss();
                // Started from the live Activity, so no NEW_TASK flag is needed; openLoginPage
                // isn't used because it has no way to pass the authorised user.
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra(LoginActivity.KEY_USER_INFO, userInfo);
                activity.startActivity(intent);
            }

            @Override
            public void onAuthFailed() {
                dialog.dismiss();
                openLoginPage(activity, false);
            }

            @Override
            public void onAuthUnavailable() {
                dialog.dismiss();
                openLoginPage(activity, false);
            }
        });
        dialog.show();
    }

    /**
     * 未同意隐私政策，或配置的隐私版本比已同意的新时，需要弹出隐私协议。
     */
    public static boolean shouldShowPrivacy() {
        AppSettingPreferences preferences = AppSettingPreferences.getInstance();
        // A user who never confirmed always sees the dialog; otherwise only a higher configured
        // code shows it again. For example, confirmed version 3 with code 4 gives true, and code 3
        // gives false.
        if (!preferences.hasConfirmedPrivacyPolicy()) {
            return true;
        }
        return SdkGlobalConfig.getInstance().getPrivacyCode() > preferences.getPrivacyVersionCode();
    }

    public static void checkPrivacyAndLogin(Activity activity, OnPrivacyListener listener) {
        // The shared flag is set before the dialog is shown, so a second call while it is showing
        // returns early, as does a call with a dead Activity.
        if (PrivacyDialogManager.privacyDialogShowing || !isObjectAlive(activity)) {
            return;
        }
        PrivacyDialogManager.privacyDialogShowing = true;
        PrivacyDialogManager.getInstance().showPrivacyDialog(activity, listener);
    }

    /**
     * 重新拉取当前用户信息（117），成功后更新当前用户并通知界面。
     */
    public static void preloadUserData() {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                UserInfoTask task = new UserInfoTask().request();
                // On failure or a null user, the current user is left as it was and no broadcast
                // is sent.
                if (task.isSuccess() && task.getUserInfo() != null) {
                    UserManager.setCurrentUser(task.getUserInfo());
                    // Goes out through BroadcastUtil.sendBroadcast, unlike the speed intents,
                    // which use sendSysBroadcast.
                    BroadcastUtil.sendBroadcast(new Intent(com.brivivia.sdk.common.core.SDKActions.USER_INFO_CHANGED));
                }
            }
        });
    }

    /**
     * 把当前登录状态同步给同设备上的其他 App。
     */
    public static void startPresenterSync() {
        UserInfoSyncHelper.sendSyncBroadcast();
    }

    // ------------------------------------------------------------------ 802 配置

    /**
     * 解析 802 配置写入 SdkGlobalConfig 并标记已初始化；返回配置里的活动弹窗（可为 null）。
     * 键名为小写无下划线（如 isautologin、privacycode、licensetips、otherconfig、regconnection），
     * 对象值按各实体的 SerializedName 解析；缺少的键取默认值。
     * 解析失败只记录日志，返回 null。
     */
    public static ActivityPopup parseConfigSafely(BaseResponsePackage task, String data) {
        // Data that isn't a JSON object makes the JSONObject constructor throw; that is caught
        // here, the result is null, and applyConfig never runs.
        try {
            return applyConfig(new JSONObject(data));
        } catch (Exception e) {
            LogUtil.d(TAG, "parse config error: " + e);
            return null;
        }
    }

    /**
     * 登录批量请求中的 802 配置。
     */
    public static void handleAccountBind(BaseResponsePackage task, String data) {
        // The returned popup is dropped; only the changes to SdkGlobalConfig are kept.
        // handleSpreadInfo does the same.
        parseConfigSafely(task, data);
    }

    /**
     * 支付结果查询中的 802 配置。
     */
    public static void handleSpreadInfo(BaseResponsePackage task, String data) {
        parseConfigSafely(task, data);
    }

    private static ActivityPopup applyConfig(JSONObject json) {
        Gson gson = new Gson();
        SdkGlobalConfig config = SdkGlobalConfig.getInstance();
        // Only isautologin keeps its current value when the key is absent. Every other scalar
        // falls back to 0 or "" and overwrites the earlier setting; for example, a config without
        // privacycode sets the privacy code to 0.
        config.setAutoLogin(json.optInt("isautologin", config.getAutoLogin()));
        config.setSupportSpeed(json.optInt("issupportspeed"));
        config.setToolSpeedTip(json.optString("toolspeedtip"));
        config.setOpenSessionVerify(json.optInt("isopensessionverify"));
        config.setShowWelfareCoinRecord(json.optInt("isshowwelfarecoinrecord"));
        config.setShowExchangeWelfareCoin(json.optInt("isshowexchangewelfarecoin"));
        config.setOpenChatDetection(json.optInt("isopenchatdetection"));
        config.setBoxBrandId(json.optInt("boxbrandid"));
        // Stored as a boolean, and only the value 1 turns it on.
        config.setShowWelfareCoupon(json.optInt("isshowwelfarecoupon") == 1);
        config.setWelfareTips(json.optString("welfaretips"));
        config.setLicenseTips(json.optString("licensetips"));
        config.setVirtualPayReportDelayTime(json.optInt("virtualpayreportdelay"));
        config.setSpecialShieldProperty(json.optInt("specialshieldproperty"));
        config.setSpecialShieldGamebox(json.optInt("specialshieldgamebox"));
        config.setSpecialShieldService(json.optInt("specialshieldservice"));
        config.setSpecialShieldMoneyCard(json.optInt("specialshieldmoneycard"));
        config.setPrivacyCode(json.optInt("privacycode"));
        config.setProtocolUrl(json.optString("protocolurl"));
        config.setProtocolChildUrl(json.optString("protocolchildurl"));
        config.setPrivacyUrl(json.optString("privacyurl"));
        config.setSdkUrl(json.optString("sdkurl"));
        config.setGrayMode(json.optInt("isgraymode"));
        config.setSdkExchangeCodeTip(json.optString("sdkexchangecodetip"));
        config.setMoneyCardTitle(json.optString("moneycardtitle"));
        config.setMoneyCardSubTitle(json.optString("moneycardsubtitle"));
        // A missing array is stored as null, not as an empty array.
        config.setGamePlayClassify(stringArray(json.optJSONArray("gameplayclassify")));
        config.setSubjectClassify(stringArray(json.optJSONArray("subjectclassify")));
        config.setLinkUrlWords(stringArray(json.optJSONArray("linkurlwords")));
        Object promotion = json.opt("promotiongameinfo");
        // Keeps the raw JSON text of whatever value is present, and null when the key is absent.
        config.setPromotionGameInfoJson(promotion != null ? promotion.toString() : null);
        config.setAllowComment(json.optInt("allowcomment"));
        config.setFilingNumber(json.optString("filingnumber"));
        config.setAllowCloseLoginPage(json.optInt("allowcloseloginpage"));
        config.setForceUsePhoneLogin(json.optInt("forceusephonelogin"));
        config.setSmsCodeTips(json.optString("smscodetips"));
        config.setBuyMediaChannelType(json.optString("buymediachanneltype"));
        config.setHideCoinFlag(json.optInt("hidecoin"));
        config.setHideAppEntranceFlag(json.optInt("hideappentrance"));
        // Each object key is decoded by Gson into its entity; a missing key, a non-object value or
        // a decode error stores null and replaces the earlier object.
        config.setServiceJumpInfo(object(gson, json, "serviceactobj", JumpInfo.class));

        config.setServiceInfo(object(gson, json, "serviceinfo", ServiceInfo.class));
        config.setRebateIntroInfo(object(gson, json, "rebateintro", RebateIntroInfo.class));
        config.setControlInfo(object(gson, json, "control", ControlInfo.class));
        config.setAltIntro(object(gson, json, "altintro", AltIntroInfo.class));
        config.setChlConfInfo(object(gson, json, "chlconf", ChlConfInfo.class));
        config.setUserWelfareConfigInfo(object(gson, json, "userwelfareconfig", UserWelfareConfigInfo.class));
        config.setUserWelfareConfigInfo1(object(gson, json, "userwelfareconfig1", UserWelfareConfigInfo.class));
        config.setBtgoAppInfo(object(gson, json, "btgoapp", BtgoAppInfo.class));
        config.setGivingScoreInfo(object(gson, json, "givingscore", GivingScoreInfo.class));
        // otherconfig feeds getPrimaryContact, getSecondaryContact and StatisManager2's
        // app-authorisation check, so a config without it turns all of those off.
        config.setOtherScatteredConfigInfo(object(gson, json, "otherconfig", OtherConfigInfo.class));
        config.setGameCloudConfigInfo(object(gson, json, "gamecloudconfig", GameCloudConfigInfo.class));
        config.setGameCloudHookConfigInfo(object(gson, json, "gamecloudhookconfig", GameCloudHookConfigInfo.class));
        config.setRegConnectionInfo(object(gson, json, "regconnection", RegConnectionInfo.class));
        config.setSdkConnectionInfo(object(gson, json, "sdkconnection", SdkConnectionInfo.class));
        config.setChuDianShuShuInfo(object(gson, json, "chudianshushu", ChuDianShuShuInfo.class));
        // The explicit type argument and TypeToken keep the element type for Gson; a raw List type
        // would decode the elements as maps.
        config.setEntryControlInfos(SdkUtil.<SdkEntryControlInfo>list(gson, json, "entrycontrol",
                new TypeToken<List<SdkEntryControlInfo>>() {
                }.getType()));
        config.setSdkIssueTypeInfoList(SdkUtil.<SdkGameIssueTypeInfo>list(gson, json, "issuetypes",
                new TypeToken<List<SdkGameIssueTypeInfo>>() {
                }.getType()));
        // Marked initialised only after every field above is written; the popup is decoded last
        // and returned, not stored.
        config.setInitialized(true);
        return object(gson, json, "activitypopup", ActivityPopup.class);
    }

    private static <T> T object(Gson gson, JSONObject json, String key, Class<T> type) {
        // optJSONObject gives null both for a missing key and for a value that isn't an object,
        // such as a string or an array; list handles arrays the same way.
        JSONObject value = json.optJSONObject(key);
        if (value == null) {
            return null;
        }
        try {
            // Gson reparses the JSON text because it can't read org.json objects directly.
            return gson.fromJson(value.toString(), type);
        } catch (Exception e) {
            LogUtil.d(TAG, "config " + key + ": " + e);
            return null;
        }
    }

    private static <T> List<T> list(Gson gson, JSONObject json, String key, Type type) {
        JSONArray value = json.optJSONArray(key);
        if (value == null) {
            return null;
        }
        try {
            return gson.fromJson(value.toString(), type);
        } catch (Exception e) {
            LogUtil.d(TAG, "config " + key + ": " + e);
            return null;
        }
    }

    private static String[] stringArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // optString turns each element into text, e.g. [1, "a"] gives {"1", "a"}.
            result[i] = array.optString(i);
        }
        return result;
    }

    // ------------------------------------------------------------------ 联系方式

    public static void copyToClipboard(String text) {
        Context context = appContext();
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is copied as an empty string.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static boolean isWechatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("weixin://") || lower.contains("weixin.qq.com") || lower.contains("wxaurl.cn");
    }

    /**
     * 用系统浏览器或微信打开链接（weixin:// 等由微信处理）。
     */
    public static void openWeChatUrlOrLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The toast appears only when no app opened the URL and it looks like a WeChat link; other
        // failures are silent.
        if (!startView(Uri.parse(url)) && isWechatUrl(url)) {
            ToastUtil.showToast("请先安装微信");
        }
    }

    public static void launchWeChat() {
        // launchApp returns false both when WeChat isn't installed and when starting it throws, so
        // both cases show the same toast; launchQq works the same way.
        if (!launchApp(appContext(), WECHAT_PACKAGE)) {
            ToastUtil.showToast("请先安装微信");
        }
    }

    public static void launchQq() {
        if (!launchApp(appContext(), QQ_PACKAGE)) {
            ToastUtil.showToast("请先安装QQ");
        }
    }

    /**
     * 打开 QQ 聊天：有客服链接时打开链接，否则按 QQ 号发起会话；QQ 不可用时复制号码。
     */
    public static void callQq(String qq, String chatUrl) {
        // A chat URL that opens ends the call; one that is empty or fails to open falls through to
        // the QQ number.
        if (!TextUtils.isEmpty(chatUrl) && startView(Uri.parse(chatUrl))) {
            return;
        }
        if (TextUtils.isEmpty(qq)) {
            return;
        }
        // When nothing handles this chat URI, the number is copied to the clipboard and shown in a
        // toast.
        if (!startView(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq))) {
            copyToClipboard(qq);
            ToastUtil.showToast("已复制QQ号：" + qq);
        }
    }

    /**
     * 加 QQ 群：按群 key 拉起 QQ，失败时复制群号。
     */
    public static void addQqGroup(String key, String groupNumber) {
        if (!TextUtils.isEmpty(key)) {
            // The group key is added to the end of this fixed URI; without a key, or when nothing
            // opens it, the group number is copied instead.
            Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
            if (startView(uri)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(groupNumber)) {
            copyToClipboard(groupNumber);
            ToastUtil.showToast("已复制QQ群号：" + groupNumber);
        }
    }

    public static void dialPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Context context = appContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Always NEW_TASK, because the app context is used even when an Activity is in front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            copyToClipboard(phone);
            ToastUtil.showToast("已复制电话：" + phone);
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getLaunchIntentForPackage gives null when the package isn't installed or has no
            // launcher activity.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean startView(Uri uri) {
        // The current Activity is preferred so the viewer opens in its task; NEW_TASK is added
        // only when falling back to the app context.
        Context context = ActivityHolder.getInstance().getCurrentActivity();
        if (context == null) {
            context = appContext();
        }
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // An ActivityNotFoundException for an unhandled URI ends up here, so callers get false
            // and can fall back.
            return false;
        }
    }

    // ------------------------------------------------------------------ 变速

    public static void sendSpeedSetBroadcast(int speed) {
        Intent intent = speedIntent(ACTION_SPEED_SET);
        // The speed is sent as given; nothing here checks its range.
        intent.putExtra(EXTRA_SPEED, speed);
        BroadcastUtil.sendSysBroadcast(intent);
    }

    public static void sendSpeedStop() {
        BroadcastUtil.sendSysBroadcast(speedIntent(ACTION_SPEED_STOP));
    }

    public static void sendSpeedReset() {
        BroadcastUtil.sendSysBroadcast(speedIntent(ACTION_SPEED_RESET));
    }

    public static void sendSpeedConfigBroadcast(int timeoutSeconds) {
        Intent intent = speedIntent(ACTION_SPEED_CONFIG);
        intent.putExtra(EXTRA_TIMEOUT_SECONDS, timeoutSeconds);
        BroadcastUtil.sendSysBroadcast(intent);
    }

    private static Intent speedIntent(String action) {
        Intent intent = new Intent(action);
        Context context = appContext();
        if (context != null) {
            // Without a context, the intent goes out without package_name.
            intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        }
        return intent;
    }

    // ------------------------------------------------------------------ 界面

    public static int getStatusBarHeight(Activity activity) {
        Context context = activity != null ? activity : appContext();
        if (context == null) {
            return 0;
        }
        // Looked up by name in the platform resources on each call; 0 when the dimension isn't
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setFullScreenFlag(boolean fullScreen, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // The decor view still has a window token, so the keyboard hides even when no view has
            // focus.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, TextView view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus is requested first because showSoftInput acts only on the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * VIP 等级图标（0~4 级，超出按最近一级）。
     */
    public static int getVipLevelIcon(int level) {
        // Clamps before the switch: for example, level -2 gives the level 0 icon and level 7 gives
        // the level 4 icon.
        switch (Math.max(0, Math.min(level, 4))) {
            case 1:
                return ResourceUtil.DrawableRes.ppxIcVip1;
            case 2:
                return ResourceUtil.DrawableRes.ppxIcVip2;
            case 3:
                return ResourceUtil.DrawableRes.ppxIcVip3;
            case 4:
                return ResourceUtil.DrawableRes.ppxIcVip4;
            default:
                return ResourceUtil.DrawableRes.ppxIcVip0;
        }
    }

    /**
     * 会员徽章的占位/错误图：该等级的本地图标。
     */
    public static int getShareMenuResId(int level) {
        // The level is passed straight through, so the same clamping applies.
        return getVipLevelIcon(level);
    }

    // ------------------------------------------------------------------ 格式化与文件

    /**
     * 字节数按 MB 显示，保留两位小数，如 "12.34MB"。
     */
    public static String formatMegabytes(long bytes) {
        // 1024-based units, and Locale.ROOT keeps the decimal separator a dot; for example,
        // 1,572,864 bytes gives "1.50MB".
        return String.format(Locale.ROOT, "%.2fMB", bytes / 1024f / 1024f);
    }

    /**
     * 字节数按 B/KB/MB/GB 显示。
     */
    public static String formatSize(long bytes) {
        // Thresholds are 1024-based: for example, 1536 gives "1.5KB" and 5,368,709,120 gives
        // "5.00GB"; negative sizes fall into the "B" case.
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            return String.format(Locale.ROOT, "%.1fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fMB", bytes / 1024f / 1024f);
        }
        return String.format(Locale.ROOT, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    /**
     * 下载中的临时文件与完成的 apk 同名但无 .apk 后缀。
     */
    public static String stripApkSuffix(String path) {
        // The match ignores case and cuts only the last four characters, e.g. "/a/Game.APK" gives
        // "/a/Game".
        if (path != null && path.toLowerCase(Locale.ROOT).endsWith(".apk")) {
            return path.substring(0, path.length() - 4);
        }
        return path;
    }

    /**
     * 链接对应的缓存文件名：链接的 MD5 加上原扩展名，同一链接总是得到同一文件。
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The query is removed only for the extension search; the hash still covers the full URL,
        // query included.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String ext = "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && path.length() - dot <= 6) {
            ext = path.substring(dot);
        }
        return MD5Util.getMd5(url) + ext;
    }

    public static File createImageFile() {
        StoragePaths.ensureFolder(StoragePaths.cacheImageDir);
        // The image cache folder is ensured first; only a path is returned, and no file is
        // created.
        return new File(StoragePaths.cacheImageDir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // file: URIs return their path directly; other URIs are queried for the MediaStore
            // DATA column.
            return uri.getPath();
        }
        Context context = appContext();
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read; no row, a missing column or a query error gives null,
            // and the cursor is always closed.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "getPathFromUri: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 设备信息

    public static String getAndroidId() {
        Context context = appContext();
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null from the settings provider, or any exception, gives an empty string.
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceFingerprint() {
        return Build.FINGERPRINT != null ? Build.FINGERPRINT : "";
    }

    /**
     * wlan0 的硬件地址，读不到时为空串。
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read; without it, or without its hardware address,
            // the result is "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits, with colons between them, e.g.
                    // 0a:1b:2c:3d:4e:5f.
                    sb.append(String.format(Locale.ROOT, "%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // 无权限或无网卡
        }
        return "";
    }
}
