/*
 * One-tap login dialog. Tapping the login button launches an auth activity, and the result comes
 * back as a broadcast that this dialog listens for while shown. The receiver is created and
 * registered in show and unregistered in dismiss, so results are heard only between those calls.
 * authSucceeded works as a busy flag: it blocks repeated taps and is cleared three seconds later,
 * while the button text switches between the verifying hint and the retry hint. Outcomes go to a
 * LoginAuthListener set through setListener.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.SideDialog;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.StatisManager2;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.data.remote.ApiEnvironment;

/**
 * @Description: 一键登录弹窗
 */
public class LoginAuthDialog extends SideDialog implements View.OnClickListener {


    public TextView loginButton;
    public TextView versionText;
    public TextView licenseLink;
    public TextView otherLoginText;
    /**
     * Kept so the other-login span can cast it to an Activity; the constructors store whatever
     * Context is passed in.
     */
    public Context context;
    public BaseBroadcastReceiver authReceiver;
    /**
     * Set by a tap or by a successful broadcast; while it is true, further taps on the login
     * button are ignored.
     */
    public boolean authSucceeded;
    public LoginAuthListener listener;
    /**
     * Both texts come from string resources in initData: retryHint is the normal login label and
     * loginHint the verifying label.
     */
    public String retryHint;
    public String loginHint;


    public LoginAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initData(context);
    }

    public LoginAuthDialog(Context context) {
        super(context);
        this.context = context;
        initData(context);
    }

    @Override
    public void dismiss() {
        // The receiver is released after the dialog closes, and the field is cleared so a later
        // show registers a fresh one.
        super.dismiss();
        if (authReceiver != null) {
            BroadcastUtil.unregisterSysReceiver(authReceiver);
            authReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.IdRes.tvAuthLogin) {
            // Guards against double launches; the flag is set before the launch, so even a failed
            // launch blocks taps until the delayed reset.
            if (authSucceeded) {
                return;
            }
            authSucceeded = true;
            // A false return means the auth activity could not be started, and the listener gets
            // onAuthUnavailable; otherwise the button shows the verifying text.
            if (!StatisManager2.launchAuthActivity(false)) {
                if (listener != null) {
                    listener.onAuthUnavailable();
                }
            } else {
                loginButton.setText(loginHint);

            }
            // After 3000 ms the flag is cleared and the button goes back to the retry text
            // whatever the outcome, which also resets a flag set by a successful broadcast.
            SdkCallbackDispatcher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    authSucceeded = false;
                    if (loginButton != null) {
                        loginButton.setText(retryHint);
                    }
                }
            }, 3000);
        } else if (v == licenseLink) {
            String licenseAddress = ApiEnvironment.getUnionBaseUrl();
            // Every "/?" in the base URL is removed before the license path is added, so a base
            // ending in "/?" loses those two characters and then gets "/html/license.html".
            licenseAddress = licenseAddress.replace("/?", "");
            licenseAddress = licenseAddress + "/html/license.html";
            JumpHelper.openGameWebSide(BtgoSdk.getCurrentActivity(), licenseAddress, "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Registers once per show/dismiss cycle; showing again while a receiver exists reuses it.
        if (authReceiver == null) {
            authReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (TextUtils.equals("btgocom.brivivia.android.ACTION_AUTH_RESULT", intent.getAction())) {
                        PackageInfo pkgInfo = SdkUtils.getCurrentPackageInfo(BtgoSdk.getAppContext());
                        String currPkgName = pkgInfo == null ? "" : pkgInfo.packageName;
                        // Broadcasts with no packageName, or with one that differs from this app's
                        // package, are ignored; if package info is null the current name is empty
                        // and matches only an empty extra.
                        if (intent.hasExtra("packageName")
                                && TextUtils.equals(currPkgName, intent.getStringExtra("packageName"))) {
                            if (intent.hasExtra("userInfo")) {
                                UserInfo userInfo = UserInfo.parseJsonObject(intent.getStringExtra("userInfo"));
                                // Success needs both parsed user info and a listener; a missing or
                                // unparsable userInfo extra falls through to onAuthFailed.
                                if (userInfo != null && listener != null) {
                                    if (loginButton != null) {
                                        loginButton.setText(loginHint);
                                        authSucceeded = true;
                                    }
                                    listener.onAuthSuccess(userInfo);
                                    return;
                                }
                            }
                            if (listener != null) {
                                listener.onAuthFailed();
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("btgocom.brivivia.android.ACTION_AUTH_RESULT");
            BroadcastUtil.registerSysReceiver(authReceiver, intentFilter);
        }
    }

    @Override
    public int getLayoutRes() {
        return ResourceUtil.LayoutRes.dialogLoginAuth;
    }

    public final void initViews() {
        loginButton = findViewById(ResourceUtil.IdRes.tvAuthLogin);
        loginButton.setOnClickListener(this);

        versionText = findViewById(ResourceUtil.IdRes.tvVersion);
        String versionPrefix = BtgoSdk.getAppContext().getString(ResourceUtil.StringRes.versionPrefix);
        versionText.setText(versionPrefix + "3.4.12");

        licenseLink = findViewById(ResourceUtil.IdRes.tvLicense);
        licenseLink.setOnClickListener(this);

        otherLoginText = findViewById(ResourceUtil.IdRes.tvOtherLogin);
        otherLoginText.setVisibility(View.GONE);
    }

    /**
     * Turns the whole "other login" text into one clickable, coloured link that starts login with
     * speed check on the host Activity and then closes this dialog.
     */
    public final void setOtherLoginSpan() {
        try {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Activity activity = (Activity) context;
                    SdkUtil.loginWithSpeedCheck(activity);
                    dismiss();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                }
            };
            String text = "其他登录方式>";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int endIndex = text.length();
            builder.setSpan(clickableSpan, 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ResourceUtil.ColorRes.otherLoginColor)), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A TextView needs a LinkMovementMethod to pass clicks on to its ClickableSpans.
            otherLoginText.setMovementMethod(new LinkMovementMethod());
            otherLoginText.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    /**
     * Called from both constructors, before onCreate, so the hint texts are ready for the first
     * click.
     */
    public final void initData(Context context) {
        retryHint = context.getString(ResourceUtil.StringRes.authLoginText);
        loginHint = context.getString(ResourceUtil.StringRes.authVerifyingText);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setButtonsEnabled(true);
    }

    public void setListener(LoginAuthListener listener) {
        this.listener = listener;
    }

    public interface LoginAuthListener {

        void onAuthSuccess(UserInfo userInfo);

        void onAuthFailed();

        void onAuthUnavailable();

    }
}
