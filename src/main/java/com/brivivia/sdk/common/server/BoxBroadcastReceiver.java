/*
 * Accepts a login broadcast from the game box and, when it targets this app's package, adopts the
 * box's brand, channel and user. onReceive filters by action and passes the intent to
 * handleLoginIntent. That method requires box login to be enabled and the package name, channel id
 * and brand all to be present. The brand is always saved. Everything else applies only when the
 * channel differs from the current one: app state is cleared, user data is preloaded, any
 * logged-in user is logged out, and the box user becomes current with auto-login on.
 */
package com.brivivia.sdk.common.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.flavor.BrandIdResolver;
import com.brivivia.sdk.common.helper.BoxHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.LogoutUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

/**
 * 接收游戏盒的广播
 */
public class BoxBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = BoxBroadcastReceiver.class.getSimpleName();

    // 调起登录的广播 Action
    public static final String ACTION_LOGIN = "com.brivivia.sdk.action.MAJIA_BOX_GAME_LOGIN";
    // 参数：包名
    public static final String EXTRA_PKG_NAME = "PARAM_KEY_PKG_NAME";
    // 参数：游戏盒登录的用户信息
    public static final String EXTRA_USER_INFO = "PARAM_KEY_BOX_USER_INFO";
    // 参数：服务器渠道号
    public static final String EXTRA_CHANNEL_ID = "PARAM_KEY_BOX_CHANNEL_ID";
    // 参数：游戏盒的品牌
    public static final String EXTRA_BOX_BRAND = "PARAM_KEY_BOX_BRAND";


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtil.d(TAG, "-->intent=" + intent.getAction());
        if (intent.getAction() != null && intent.getAction().equals(ACTION_LOGIN)) {
            handleLoginIntent(intent);
        }
    }


    /**
     * 主要是处理登录类型的广播
     */
    public final void handleLoginIntent(Intent intent) {
        // Checked first, so with box login disabled every broadcast is ignored and nothing is
        // logged.
        if (!BoxHelper.isBoxLoginEnabled()) {
            return;
        }
        // Re-checks the action because this method is public and can be called without going
        // through onReceive.
        if (intent.getAction() == null || !intent.getAction().equals(ACTION_LOGIN)) {
            return;
        }
        String packageName = intent.getStringExtra(EXTRA_PKG_NAME);
        // userInfo is not validated below; a missing extra yields null, and that value is still
        // passed to setCurrentUser when the channel changes.
        UserInfo userInfo = intent.getParcelableExtra(EXTRA_USER_INFO);
        // -1 marks a missing channel extra and is rejected below, so -1 can never be accepted as a
        // real channel.
        long channelId = intent.getLongExtra(EXTRA_CHANNEL_ID, -1L);
        String boxBrand = intent.getStringExtra(EXTRA_BOX_BRAND);

        LogUtil.d(TAG, "-->packageName=" + packageName + ", channelId=" + channelId + ", boxBrand=" + boxBrand);
        LogUtil.d(TAG, "-->userInfo=" + userInfo);
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.d(TAG, "-->packageName 为空，不做处理。");
            return;
        }
        if (channelId == -1L) {
            LogUtil.d(TAG, "-->渠道号 为空，不做处理。");
            return;
        }
        if (TextUtils.isEmpty(boxBrand)) {
            LogUtil.d(TAG, "-->boxBrand 为空，不做处理。");
            return;
        }
        // 对应的包名才受理
        if (FwManager.getContext().getPackageName().equals(packageName)) {
            LogUtil.d(TAG, "-->包名匹配，进行下一步处理。");
        } else {
            return;
        }
        // 处理游戏包的基本信息
        {
            // Brand name and resolved id are saved even when the channel is unchanged, so a brand
            // change on its own updates preferences but not SdkGlobalConfig.
            AppSettingPreferences.getInstance().setKeySdkReceiveBoxBrand(boxBrand);
            // 缓存品牌ID
            int boxBrandId = BrandIdResolver.brandIdFromName(boxBrand);
            AppSettingPreferences.getInstance().setKeySdkReceiveBoxBrandId(boxBrandId);
            // 如果渠道号不同,刷新所有数据
            if (channelId != SdkUtils.getApkChannelId()) {
                LogUtil.d(TAG, "-->渠道号不一致，进行下一步处理。");
                SdkUtils.setApkChannelId(channelId);
                AppSettingPreferences.getInstance().setApkChannelId(channelId);
                // 清除标记
                LogoutUtil.getInstance().clearAppState();
                // 刷新配置（重新加载）
                SdkUtil.preloadUserData();
                LogUtil.d(TAG, "-->用新渠道号刷新接口。");
                // Checked before setCurrentUser, so the logout notice concerns the user who was
                // logged in under the old channel.
                if (UserManager.isLoggedIn()) {
                    LogoutUtil.getInstance().notifyLogout();
                    ToastUtil.show("请重新登录");
                }
                // Login flags are reset for the box user: no login in progress, not logged out,
                // auto-login on.
                SDKApi.sIsLogining = false;
                AppSettingPreferences.getInstance().setUserIsLogout(false);
                AppSettingPreferences.getInstance().setUserIsAutoLogin(true);
                // 设置用户对象
                UserManager.setCurrentUser(userInfo);
                // 设置品牌ID
                SdkGlobalConfig.getInstance().setBoxBrandId(boxBrandId);
            }
        }
    }


}
