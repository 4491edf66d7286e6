/*
 * Shows the privacy consent dialog and handles the user's choice. On agreement it switches the
 * privacy monitor out of visitor mode and stores the confirmation and the current privacy version
 * code. It then tells the input SDK, saves the pending user, sets the SDK check flag, reports the
 * agree event once and calls onAgree. Refusing only calls onDisAgree. Dismissing the dialog clears
 * privacyDialogShowing.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.OnPrivacyListener;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.presenter.BoxUserLoginPresenter;
import com.brivivia.sdk.ui.dialog.PrivacyDialog;
import com.fenvedor.android.input.sdk.YTInputSdk;

public class PrivacyDialogManager
{
    /**
     * The instance is created lazily by getInstance, with no locking around the null check.
     */
    public static PrivacyDialogManager instance = null;
    public static boolean privacyDialogShowing = false;

    public static PrivacyDialogManager getInstance(){
        if(instance == null){
            instance = new PrivacyDialogManager();
        }
        return instance;
    }

    public void showPrivacyDialog(Activity activity, final OnPrivacyListener privacyListener){
        String protocolTip= SdkGlobalConfig.getInstance().getLicenseTips();
        final PrivacyDialog privacyDialog = new PrivacyDialog(activity, protocolTip);
        privacyDialog.setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version code is read at click time and saved alongside the confirmation
                // flag.
                int ver = SdkGlobalConfig.getInstance().getPrivacyCode();
                LogUtil.d("==>inner,doshowPrivacyPolicyDialog(),agree privacy policy,set new Version="+ver);
                // This acts only if ApplicationBootstrap.init has already set enabled. Otherwise
                // the monitor is left unchanged.
                ApplicationBootstrap.updatePrivacy();
                AppSettingPreferences.getInstance().setHasConfirmedPrivacyPolicy(true);
                AppSettingPreferences.getInstance().setPrivacyVersionCode(ver);
                YTInputSdk.setPrivacyAgree(true);
                BoxUserLoginPresenter.getInstance().savePendingUser();
                BtgoSdk.initCheckFlag();
                // The stored report flag keeps the agree event from being sent again once it is
                // set.
                if(!AppSettingPreferences.getInstance().hasReportedStatisAgreePrivacy()){
                    EventReporter.reportPrivacyAgree();
                }
                if (privacyListener!=null) {
                    privacyListener.onAgree();
                }
            }
        });
        privacyDialog.setNegativeButton("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privacyListener!=null) {
                    privacyListener.onDisAgree();
                }
            }
        });
        privacyDialog.show();
        // The key and dismiss listeners are attached after show().
        privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first BACK event (repeat count 0) is consumed. Other keys and repeated
                // BACK events go to the dialog's default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    return true; //消费掉回退事件
                }
                return false;
            }
        });
        privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                privacyDialogShowing = false;
            }
        });
    }
}
