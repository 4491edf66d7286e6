/*
 * Adapts the plugin contract of AbsSdkPlugin to the static BTGoSDK API. Activity lifecycle calls
 * run the superclass first and then the matching BTGoSDK method. Login, pay, role reporting, exit
 * and ad playback become BTGoSDK calls, and their listeners pass results back through the
 * inherited notify, user and state-change methods. The SDK is initialised in onUSDKInit or lazily
 * on the first login, and isInited records which has happened. Role fields cached by onEnterGame
 * are copied into every payment and into the SDK exit flow, so the defaults below are sent if no
 * role has been reported yet.
 */
package com.brivivia.supersdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.IAdListener;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.api.SdkAdConfig;
import com.brivivia.sdk.api.SdkAdResultInfo;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.supersdk.common.bean.AdConfig;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.AdPlayerCallBack;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

public class BTGoSdkPlugin extends AbsSdkPlugin {

    /**
     * These defaults hold until onEnterGame overwrites them, and pay and exit read whatever is
     * stored at call time.
     */
    private String serverId = "1";//当前区服ID
    private String roleLevel = "1";//角色等级
    private String roleId = "";//角色ID
    private String roleName = "";//角色名称
    private String serverName = "1";//区服名称

    /**
     * Set by onUSDKInit or by the first login, and exit checks it to choose between the base-class
     * dialog and the SDK exit flow.
     */
    private boolean isInited;//SDK是否已初始化

    /**
     * Built only in onUSDKInit from the app id, key and orientation given by the base class, and
     * login reuses it when it has to initialise the SDK itself.
     */
    private SdkParams sdkConfig;

    public BTGoSdkPlugin(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        BTGoSDK.onCreate(context);
    }

    @Override
    public void showPrivacyDialog(final Activity activity, final OnPrivacyListener listener) {
        // 已经确认过隐私协议
        if (getHasConfirmPrivacyPolicy()) {
            if (listener != null) {
                listener.onAgree();
            }
            return;
        }
        BTGoSDK.showPrivacyDialog(activity, new com.brivivia.sdk.api.OnPrivacyListener() {
            @Override
            public void onDisAgree() {
                // Declining closes every activity and ends the process, and the caller's listener
                // gets no call in this case.
                finishAllActivitys();
                killProcess();
            }

            @Override
            public void onAgree() {
                // Consent is stored before the caller is told, so any later call takes the early
                // return above.
                setHasConfirmPrivacyPolicy(true);
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    /**
     * 登录接口，未初始化时先初始化SDK
     */
    @Override
    public void login(final Activity activity) {
        // Covers a login that arrives before onUSDKInit has initialised the SDK.
        if (!isInited) {
            BTGoSDK.init(activity, sdkConfig);
            isInited = true;
        }


        BTGoSDK.login(activity, new OnLoginListener() {
            /**
             * 登录成功回调
             *
             * @param userId
             * @param token
             */
            @Override
            public void onLoginSuccess(String userId, String token) {
                //登录成功即视为已同意隐私协议
                setHasConfirmPrivacyPolicy(true);
                Log.i("chudiansdk", "SDK登录成功，userid=" + userId);
                String promotionGameInfo = BTGoSDK.getPromotionGameInfo();
                Log.i("chudiansdk", "promotionGameInfo = " + promotionGameInfo);
                // Promotion info is read from the SDK and stored on the base class before the user
                // is published.
                setPromotionGameInfo(promotionGameInfo);
                final UserInfo userInfo = new UserInfo(userId, token);
                userInfo.setBirthDate(BTGoSDK.getBirthDate());
                userInfo.setIdentityVerify(BTGoSDK.isIdentityVerify() ? 1 : 0);
                // The current user is stored before listeners are notified, so a listener that
                // reads it sees the new user.
                setCurrentUser(userInfo);
                notifyLoginSuccess(userInfo);
                // The float view is posted through runOnUiThread, so it is created on the main
                // thread whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BTGoSDK.showFloatView(activity);
                    }
                });
            }

            /**
             * 登出回调（SDK登出即游戏登出）
             */
            @Override
            public void onLogout() {
                Log.i("chudiansdk", "onLogout--");
                // With no state-change callback registered, the app is restarted through the base
                // class instead.
                if (getStateChangeCallback() != null) {
                    getStateChangeCallback().onLogout();
                } else {
                    restartApp(mContext);
                }
            }

            @Override
            public void onSwitchAccount(String oldUserId, String newUserId) {
                Log.i("chudiansdk", "onSwitchAccount--" + oldUserId + newUserId);
                // Switching accounts follows the same rule as logout: the registered callback, or
                // else a restart of the app.
                if (getStateChangeCallback() != null) {
                    getStateChangeCallback().onSwitchAccount(oldUserId, newUserId);
                } else {
                    restartApp(mContext);
                }
            }
        });
    }

    /**
     * 登出接口
     */
    @Override
    public void logout(Activity context) {
        // Only the state-change callback is told, BTGoSDK itself is not called, and without a
        // callback this does nothing.
        if (getStateChangeCallback() != null) {
            getStateChangeCallback().onLogout();
        }
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onUSDKInit() {
        sdkConfig = new SdkParams();
        sdkConfig.setAppId(getAppId());
        sdkConfig.setAppKey(getAppKey());
        sdkConfig.setOrientation(getOrientation());
        // Initialises with the context held by the base class, not an activity.
        BTGoSDK.init(mContext,sdkConfig);
        isInited = true;
    }

    /**
     * 支付
     */
    @Override
    public void pay(Activity activity, PayInfoBean payParams) {
        PayInfo payInfo = new PayInfo();
        int money = payParams.getPrice();
        PayInfoBean.MoneyUnit moneyUnit = payParams.getMoneyUnit();
        // FEN is used when the bean gives no unit or any unit other than Yuan or Li. The number
        // itself is never converted: price 600 with unit Yuan is sent as money 600 with unit YUAN.
        PayInfo.MoneyUnit unit = PayInfo.MoneyUnit.FEN;
        if (moneyUnit != null) {
            switch (moneyUnit) {
                case Yuan:
                    unit = PayInfo.MoneyUnit.YUAN;
                    break;
                case Li:
                    unit = PayInfo.MoneyUnit.LI;
                    break;
                default:
                    unit = PayInfo.MoneyUnit.FEN;
                    break;
            }
        }
        payInfo.setMoney(money);
        payInfo.setMoneyUnit(unit);
        // Quantity is fixed at one for every order.
        payInfo.setBuyNum(1);
        payInfo.setOrderId(payParams.getOrderId());
        // Role and server fields come from the last onEnterGame call, or from the field defaults
        // if none was made.
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        payInfo.setRoleLevel(roleLevel);
        payInfo.setServerId(serverId);
        payInfo.setServerName(serverName);
        payInfo.setExt(payParams.getExt1());
        BTGoSDK.pay(activity, payInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(String orderID) {
                Log.i("chudiansdk", "支付成功(订单号=" + orderID + ")");
                // The order id from the SDK is only logged, and notifyPaySuccess receives no
                // arguments.
                notifyPaySuccess();
            }

            @Override
            public void onPayFailed(String msg) {
                Log.i("chudiansdk", "支付失败, errorMsg=" + msg);
                notifyPayFailed(msg);
            }

            @Override
            public void onPayCancel() {
                Log.i("chudiansdk", "支付取消");
                notifyPayCancel();
            }
        });
    }

    /**
     * 提交角色信息
     */
    @Override
    public void setGameRoleInfo(RoleInfoBean info, boolean creat) {
        // The creat flag is ignored, so creating a role and updating it are reported in the same
        // way.
        onEnterGame(info);
    }

    /**
     * 角色上报接口
     */
    public void onEnterGame(RoleInfoBean info) {
        // Each getter has its own try, so a throwing getter keeps the old value for that field
        // alone while the other fields still update.
        try {
            serverId = info.getServerId();
        } catch (Exception e) {

        }
        try {
            roleLevel = info.getRoleLevel();
        } catch (Exception e) {

        }
        // An empty incoming role id keeps the previous one.
        roleId = TextUtils.isEmpty(info.getRoleId()) ? roleId : info.getRoleId();
        // Falls back to the stored name, or to the role id when none is stored. For example, an
        // empty incoming name, stored name "" and role id "1001" give "1001".
        roleName = TextUtils.isEmpty(info.getRoleName()) ? TextUtils.isEmpty(roleName) ? roleId : roleName : info.getRoleName();
        // Same chain, ending in the server id as text. Because the field starts as "1", that last
        // branch applies only after an empty server name has been stored.
        serverName = TextUtils.isEmpty(info.getServerName()) ? TextUtils.isEmpty(serverName) ? "" + serverId : serverName : info.getServerName();
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        /** 调用数据采集接口 */
        BTGoSDK.reportRoleInfo(roleInfo);
    }

    /**
     * 退出接口，SDK未初始化时显示自带的退出框
     */
    @Override
    public void exit(Activity activity, RoleInfoBean info) {
        // The info argument is not used, and the SDK exit flow gets the cached role fields
        // instead.
        if (!isInited) {
            showExitDialog(activity);
        } else {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(roleId);
            roleInfo.setRoleName(roleName);
            roleInfo.setRoleLevel(roleLevel);
            roleInfo.setServerId(serverId);
            roleInfo.setServerName(serverName);
            BTGoSDK.exitSdk(activity, roleInfo);
        }
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        BTGoSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        BTGoSDK.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        BTGoSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        BTGoSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        BTGoSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        BTGoSDK.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        BTGoSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        BTGoSDK.onNewIntent(activity, intent);
    }


    @Override
    public void initAdPlayer(Activity context, AdConfig adConfig) {
        super.initAdPlayer(context, adConfig);
        // An empty SdkAdConfig is passed, so adConfig reaches only the superclass.
        SdkAdConfig sdkAdConfig = new SdkAdConfig();
        BTGoSDK.initAdConfig(context, sdkAdConfig);
    }

    @Override
    public void startAdPlayer(Activity context, final AdPlayerCallBack adPlayerCallBack, final AdConfig adConfig) {
        BTGoSDK.showAdPage(new IAdListener() {
            @Override
            public void onAdResult(int status) {
                // Status 1 is reported as a finished view, and any other status is passed on
                // unchanged with a generic error message.
                if (status == 1) {
                    adPlayerCallBack.result(1, "观看广告完毕");
                } else {
                    adPlayerCallBack.result(status, "广告异常");
                }
            }

            // Control and status changes are ignored.
            @Override
            public void onAdControlOrStatusChange(int i, SdkAdResultInfo sdkAdResultInfo) {

            }
        });
    }

}
