/*
 * Screen for changing the phone number bound to the current account. The user asks for one SMS
 * code sent to the stored old number and one sent to a typed new number. Each request makes its
 * own SmsCountdownPresenter, whose callbacks lock the matching button, show the seconds left, and
 * then unlock it. On submit, the three inputs are checked, any running countdowns are stopped, and
 * the two codes are joined and sent with the new number through the AccountSubmitPresenter.
 * Results come back through showLoading, onSubmitFailure and onSubmitSuccess, which drive a
 * loading overlay built over the scroll view.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.AccountSubmitPresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 更换绑定手机号界面
 */
public class SdkReBindPhoneActivity extends BaseSideTitleActivity<AccountSubmitPresenter> implements View.OnClickListener, AccountSubmitPresenter.AccountSubmitView {


    /**
     * 提示文案
     */
    public TextView tipsText;

    /**
     * 账号
     */
    public TextView accountText;

    /**
     * 原手机号
     */
    public TextView originalPhoneText;

    /**
     * 新手机号
     */
    public EditText newPhoneInput;

    /**
     * 原手机验证码
     */
    public EditText oldCodeInput;

    /**
     * 新手机验证码
     */
    public EditText newCodeInput;

    /**
     * 获取原手机验证码按钮
     */
    public AlphaButton oldCodeButton;

    /**
     * 获取新手机验证码按钮
     */
    public AlphaButton newCodeButton;

    /**
     * 原手机验证码倒计时
     */
    public SmsCountdownPresenter oldCodeTimer;

    /**
     * 新手机验证码倒计时
     */
    public SmsCountdownPresenter newCodeTimer;

    /**
     * 提交按钮
     */
    public AlphaButton submitButton;

    /**
     * Both containers hold the code inputs and get the same 4-radius rounded background as the
     * new-phone input in onCreate.
     */
    public RelativeLayout oldCodeLayout;
    public RelativeLayout newCodeLayout;

    /**
     * Parent view on which softInputHelper draws its loading state.
     */
    public ScrollView scrollView;

    /**
     * Assigned in onCreate. showLoading and onSubmitFailure would hit a null field if the
     * presenter called them before that.
     */
    public LoadStateHelper softInputHelper;


    /**
     * Supplies this screen's layout resource to the base activity.
     */
    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_rebind_phone;
    }

    /**
     * This activity is passed in as the presenter's view, so the submit result returns to the
     * AccountSubmitView callbacks here.
     */
    @Override
    public AccountSubmitPresenter initPresenter() {
        return new AccountSubmitPresenter(this);
    }

    /**
     * Called by the presenter while the submit request runs; it covers the scroll view with the
     * default loading state.
     */
    @Override
    public void  showLoading() {
        softInputHelper.showLoadingDefault();
    }

    /**
     * The loading state is removed before the error text is shown, so the form can be edited and
     * sent again.
     */
    @Override
    public void onSubmitFailure(String errorDesc) {
        softInputHelper.hide();
        showNotice(errorDesc);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机号绑定");
        setVersionVisible(false);


        scrollView = (ScrollView) findViewById(ResourceUtil.IdRes.scroll_view);
        accountText = (TextView) findViewById(ResourceUtil.IdRes.tv_account);
        originalPhoneText = (TextView) findViewById(ResourceUtil.IdRes.tv_original_phone);
        oldCodeInput = (EditText) findViewById(ResourceUtil.IdRes.et_old_code);
        newPhoneInput = (EditText) findViewById(ResourceUtil.IdRes.et_new_phone);
        newCodeInput = (EditText) findViewById(ResourceUtil.IdRes.et_new_code);
        oldCodeButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btn_get_old_code);
        newCodeButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btn_get_new_code);
        submitButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btn_submit);
        tipsText = (TextView) findViewById(ResourceUtil.IdRes.tv_tips);
        oldCodeLayout = (RelativeLayout) findViewById(ResourceUtil.IdRes.old_code_layout);
        newCodeLayout = (RelativeLayout) findViewById(ResourceUtil.IdRes.new_code_layout);

        // Gradient-style channels get a two-colour gradient built from theme colours; all others
        // use the base class background. Both use a corner radius of 20.
        if (ChannelHelper.isGradientStyle()) {
            submitButton.setBackground(createGradientDrawable(20.0f, new int[]{getResources().getColor(ResourceUtil.ColorRes.gradient_start), getResources().getColor(ResourceUtil.ColorRes.gradient_end)}));
        } else {
            submitButton.setBackground(createGradientBackground(20.0f));
        }

        // All three buttons share this activity's onClick, which tells them apart by object
        // identity.
        oldCodeButton.setOnClickListener(this);
        newCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        oldCodeLayout.setBackground(createRoundedBackground(4.0f));
        newCodeLayout.setBackground(createRoundedBackground(4.0f));
        newPhoneInput.setBackground(createRoundedBackground(4.0f));

        // The account name and old number come from the stored user and are only displayed. The
        // old number is never typed.
        accountText.setText("账号："+UserManager.getUserName());
        originalPhoneText.setText("原手机号："+UserManager.getPhone());

        // This must come after scrollView is looked up above, because the helper is built on it.
        softInputHelper = new LoadStateHelper(scrollView);

        // The tip is hidden and no service listener is set only when the config exists and
        // isShowMock equals 1. A null config or any other value wires the service icon and shows
        // the tip that points to it.
        OtherConfigInfo scatteredConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (scatteredConfigInfo != null && scatteredConfigInfo.getIsShowMock() == 1) {
            tipsText.setVisibility(View.GONE);
        } else {
            setOnClickById(ResourceUtil.IdRes.iv_service, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpHelper.openServiceCenter();
                }
            });
            tipsText.setText("若有疑问，请点击右上角图标联系客服");
        }
    }




    /**
     * Dispatches by comparing the clicked view with the stored button fields.
     */
    @Override
    public void onClick(View view) {
        if (view == oldCodeButton) {
            // The old-number request reads the phone from UserManager instead of an input, so it
            // needs no emptiness check.
            String phone = UserManager.getPhone();
            String username = UserManager.getUserName();
            String usertoken = UserManager.getUserToken();
            // Every click builds a new presenter and overwrites oldCodeTimer. Only the latest one
            // is reachable when submitRebind stops the timers.
            oldCodeTimer = new SmsCountdownPresenter(new SmsCountdownPresenter.SmsCodeView() {
                @Override
                public void onSmsSent() {
                    showNotice("验证码已发送原手机号，请注意查收");
                }

                @Override
                public void onCountdownTick(int seconds) {
                    oldCodeButton.setEnabled(false);
                    oldCodeButton.setText(seconds + "s");
                }

                @Override
                public void onSmsFailed(String errorMsg) {
                    showNotice(errorMsg);
                }

                @Override
                public void onCountdownFinished() {
                    oldCodeButton.setEnabled(true);
                    oldCodeButton.setText("重新获取");
                }
            });
            SmsCountdownPresenter smsCountdownPresenter1 = oldCodeTimer;
            // The last argument is 3 here and 4 for the new-number request. It is the only value
            // besides the phone that differs between the two calls.
            smsCountdownPresenter1.sendSms(username, usertoken, phone,3);
            hideSoftInput(this);
        }else if (view == newCodeButton) {
            // Only emptiness is checked before sending; no format check is made on the number
            // here.
            String phone = newPhoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showNotice("请输入新的手机号");
                return;
            }
            String username = UserManager.getUserName();
            String usertoken = UserManager.getUserToken();
            // Same pattern as the old-number timer, but it reports on newCodeButton and replaces
            // newCodeTimer on each click.
            newCodeTimer = new SmsCountdownPresenter(new SmsCountdownPresenter.SmsCodeView() {
                @Override
                public void onSmsSent() {
                    showNotice("验证码已发送新手机号，请注意查收");
                }

                @Override
                public void onCountdownTick(int seconds) {
                    newCodeButton.setEnabled(false);
                    newCodeButton.setText(seconds + "s");
                }

                @Override
                public void onSmsFailed(String errorMsg) {
                    showNotice(errorMsg);
                }

                @Override
                public void onCountdownFinished() {
                    newCodeButton.setEnabled(true);
                    newCodeButton.setText("重新获取");
                }
            });
            SmsCountdownPresenter smsCountdownPresenter1 = newCodeTimer;
            smsCountdownPresenter1.sendSms(username, usertoken, phone,4);
            hideSoftInput(this);
        }else if(view ==submitButton){
            submitRebind();
        }
    }

    /**
     * The checks run in a fixed order: new phone, then old code, then new code. It stops at the
     * first empty field with its own notice, so nothing is sent unless all three are filled.
     */
    public final void submitRebind(){
        String phone = newPhoneInput.getText().toString();
        String oldCode = oldCodeInput.getText().toString();
        String newCode = newCodeInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showNotice("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(oldCode)) {
            showNotice("请输入原手机验证码");
            return;
        }
        if (TextUtils.isEmpty(newCode)) {
            showNotice("请输入新手机验证码");
            return;
        }
        String username = UserManager.getUserName();
        String usertoken = UserManager.getUserToken();

        // A timer is null when its code button was never pressed on this screen, so each one is
        // checked before finishCountdown.
        if (oldCodeTimer != null) {
            oldCodeTimer.finishCountdown();
        }
        if (newCodeTimer != null) {
            newCodeTimer.finishCountdown();
        }
        // 原手机验证码与新手机验证码拼接后一起提交
        String code = oldCode + newCode;
        // For example, old code 1234 and new code 5678 are sent as 12345678, joined with no
        // separator.
        mPresenter.submit(username, usertoken, phone, code);
        // The soft keyboard is hidden after the request is handed to the presenter.
        hideSoftInput(this);
    }

    /**
     * 提交成功
     */
    @Override
    public void onSubmitSuccess(UserInfo userInfo) {
        // A null userInfo still counts as success. The notice is shown and the screen closes, but
        // the stored user and the broadcast are skipped.
        if (userInfo != null) {
            // The stored user is replaced before USER_INFO_CHANGED is sent, so the change is
            // already in place when the broadcast goes out.
            UserManager.setCurrentUser(userInfo);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        }
        showNotice("新手机号绑定成功");
        finish();
    }
}
