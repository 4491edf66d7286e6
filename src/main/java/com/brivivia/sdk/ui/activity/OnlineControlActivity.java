/*
 * Shows the anti-addiction dialog built from an AntiAddictionInfo in the intent, with its buttons
 * and fields chosen by fcmType. Types 1 and 2 show name and ID fields with a submit button; types
 * 3 and 4 hide the fields and offer the service center; type 0 or a missing extra closes the page
 * at once. Submitting sends the stored user name and token with the entered name and ID through
 * LoginPresenter2, which calls onLoginStart, then onLoginSuccess or onLoginFailed. A static
 * isVisible flag tracks whether the dialog is showing.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AntiAddictionInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.LoginPresenter2;

public class OnlineControlActivity extends BaseDialogActivity<LoginPresenter2>
        implements View.OnClickListener, LoginPresenter2.LoginView {

    public static final String KEY_FCM_INFO = "key_fcminfo";

    /**
     * Launch source: FROM_FLOAT shows the close icon; any other value, including a missing extra,
     * hides it.
     */
    public static final String KEY_FROM = "key_from";
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_FLOAT = 1;

    public static boolean isVisible;

    public TextView mTvMsg;
    public EditText mEtName;
    public EditText mEtIdNum;
    public Button mBtnLeft;
    public Button mBtnRight;
    public LinearLayout mLlInput;
    public LinearLayout mLlScroll;
    public ImageView mIvClose;

    public AntiAddictionInfo mFcmInfo;

    /**
     * body 布局
     */
    public View mBodyView;

    /**
     * 根布局
     */
    public View mRootView;

    /**
     * Set from the scroll area's measured height after the first layout, and used as the minimum
     * height of the loading view.
     */
    public int mKeyboardHeight;
    /**
     * Stays null until the runnable posted in onCreate runs; hideKeyboard falls back to hiding the
     * helper while it is null.
     */
    public View mFocusedView = null;

    public LoadStateHelper mLayoutHelper;

    public String mServiceContact;
    public String mServiceHotline;

    @Override
    public LoginPresenter2 initPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public View createContentView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window before inflating: 300dp wide, as tall as its content and centred.
        lp.width = SdkUtils.dpToPx(300.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        mRootView = getLayoutInflater().inflate(ResourceUtil.LayoutRes.dialogOnlineControl, null);
        mBodyView = mRootView.findViewById(ResourceUtil.IdRes.layoutBody);

        mTvMsg = mRootView.findViewById(ResourceUtil.IdRes.tvTip);
        // Lets links inside the HTML tip respond to taps.
        mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        mEtName = mRootView.findViewById(ResourceUtil.IdRes.etName);
        mEtIdNum = mRootView.findViewById(ResourceUtil.IdRes.etIdNum);
        mBtnLeft = mRootView.findViewById(ResourceUtil.IdRes.btnLeft);
        mBtnRight = mRootView.findViewById(ResourceUtil.IdRes.btnRight);
        mLlScroll = mRootView.findViewById(ResourceUtil.IdRes.layoutScroll);
        mLlInput = mRootView.findViewById(ResourceUtil.IdRes.layoutInput);
        mIvClose = mRootView.findViewById(ResourceUtil.IdRes.ivClose);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Strips spaces and newlines as they are typed: "Zhang San" becomes "ZhangSan"
                    // with the cursor moved to the end, position 8. setText fires this watcher
                    // again, but the new text has nothing left to strip, so it stops after one
                    // extra pass.
                    if (s.toString().contains(" ") || s.toString().contains("\n")) {
                        String str = s.toString().replace(" ", "").replace("\n", "");
                        mEtName.setText(str);
                        mEtName.setSelection(str.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Same stripping as the name field, applied to the ID number.
                    if (s.toString().contains(" ") || s.toString().contains("\n")) {
                        String str = s.toString().replace(" ", "").replace("\n", "");
                        mEtIdNum.setText(str);
                        mEtIdNum.setSelection(str.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both service fields stay null when no service info is configured.
        ServiceInfo info = SdkGlobalConfig.getInstance().getServiceInfo();
        if(null != info) {
            mServiceContact = info.getQq();
            mServiceHotline = info.getQqChatUrl();
        }

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views filled in createContentView are used below without null checks, so that method
        // must have run within super.onCreate.
        super.onCreate(savedInstanceState);
        isVisible = true;
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(KEY_FCM_INFO)) {
            finish();
            return;
        }

        // Used without a null check from here on, so the extra must hold a non-null
        // AntiAddictionInfo.
        mFcmInfo = (AntiAddictionInfo) intent.getSerializableExtra(KEY_FCM_INFO);
        int from = intent.getIntExtra(KEY_FROM, FROM_DEFAULT);
        if (from == FROM_FLOAT) {
            mIvClose.setVisibility(View.VISIBLE);
        } else {
            mIvClose.setVisibility(View.GONE);
        }

        int fcmType = mFcmInfo.getFcmType();
        // Type 0 needs no dialog, so the page closes right away.
        if (fcmType == 0) {
            finish();
            return;
        }
        mTvMsg.setText(Html.fromHtml(mFcmInfo.getFcmTip() + ""));
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.VISIBLE);
        // Types outside 1 to 4 keep the layout's own button texts and input visibility.
        if (fcmType == 1) {
            mBtnLeft.setText("暂不填写");
            mBtnRight.setText("提交信息");
            mLlInput.setVisibility(View.VISIBLE);
        } else if (fcmType == 2) {
            mBtnLeft.setText("联系客服");
            mBtnRight.setText("提交信息");
            mLlInput.setVisibility(View.VISIBLE);
        } else if (fcmType == 3) {
            mBtnLeft.setText("知道了");
            mBtnRight.setText("联系客服");
            LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) mBtnLeft.getLayoutParams();
            // Types 3 and 4 drop the left button's right margin and hide the input fields.
            lpLeft.rightMargin = 0;
            mBtnLeft.setLayoutParams(lpLeft);
            mLlInput.setVisibility(View.GONE);
        } else if (fcmType == 4) {
            mBtnLeft.setText("下线休息");
            mBtnRight.setText("联系客服");
            LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) mBtnLeft.getLayoutParams();
            lpLeft.rightMargin = 0;
            mBtnLeft.setLayoutParams(lpLeft);
            mLlInput.setVisibility(View.GONE);
        }

        mLayoutHelper = new LoadStateHelper(mLlScroll);
        // Posted so it runs after layout, when getHeight returns the measured height instead of 0;
        // the loading view is built with that height as its minimum.
        mLlScroll.post(new Runnable() {
            @Override
            public void run() {
                mKeyboardHeight = mLlScroll.getHeight();
                mFocusedView = LoadStateHelper.LoadStateViewBuilder
                        .createOfType(0)
                        .setMinHeight(mKeyboardHeight)
                        .build();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed unless canDismiss allows closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canDismiss()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clears isVisible on every close, including the early ones in onCreate.
        super.finish();
        isVisible = false;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnLeft) {
            int fcmType = mFcmInfo.getFcmType();

            // Left button: type 2 opens the service center and keeps the dialog; type 4 turns off
            // auto-login, finishes all activities and kills the process; types 1, 3 and any other
            // value just close.
            if (fcmType == 2) {
                JumpHelper.openServiceCenter();
            } else if (fcmType == 4) {
                AppSettingPreferences.getInstance().setUserIsAutoLogin(false);
                SdkUtil.finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                finish();
            }
        } else if (v == mBtnRight) {
            int fcmType = mFcmInfo.getFcmType();
            // Right button for types 3 and 4 opens the service center; only type 3 also closes, so
            // a type 4 dialog stays until the left button is used.
            if (fcmType == 3 || fcmType == 4) {
                JumpHelper.openServiceCenter();
                if(fcmType == 3) {
                    finish();
                }
                return;
            }

            String name = mEtName.getText().toString();
            String idNum = mEtIdNum.getText().toString();

            // Only emptiness is checked, name before ID number, so a blank form reports the name
            // first.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("姓名不能为空");
                return;
            }

            if (TextUtils.isEmpty(idNum)) {
                ToastUtil.show("身份证号码不能为空");
                return;
            }

            String username = UserManager.getUserName();
            String token = UserManager.getUserToken();
            // Results come back through onLoginStart, then onLoginSuccess or onLoginFailed.
            mPresenter.startLogin(username, token, name, idNum);
        } else if (v == mIvClose) {
            finish();
        }
    }

    @Override
    public void onLoginStart() {
        hideKeyboard();
    }

    /**
     * Swaps the scroll area for the loading view built in onCreate; if the request starts before
     * that view exists, the helper is hidden instead.
     */
    public final void hideKeyboard() {
        if (mFocusedView == null) {
            mLayoutHelper.hide();
        } else {
            mLayoutHelper.showContentView(mFocusedView);
        }
    }

    @Override
    public void onLoginSuccess(int fcmType, String fcmTip, String phoneNum) {
        // A returned type 1 hands over to the forced-offline dialog with the returned tip and
        // closes this one; any other type reports the submission, broadcasts USER_INFO_CHANGED and
        // closes.
        if (fcmType == 1) {
            Intent intent = new Intent(OnlineControlActivity.this, OfflineForceActivity.class);
            intent.putExtra(OfflineForceActivity.KEY_OFFLINE_TIP, fcmTip);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show("已提交实名认证信息");
            // 发送广播
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            finish();
        }
    }

    @Override
    public void onLoginFailed(String msg) {
        // Calls hide on the helper before the toast, leaving the loading state set in
        // onLoginStart.
        mLayoutHelper.hide();
        ToastUtil.show(msg);
    }

    @Override
    public void onUserInfoLoaded(String name, String idNum) {
    }

    /**
     * 返回键是否可关闭弹窗
     */
    public final boolean canDismiss() {
        // Only types 1 and 3 may be closed with Back; for example type 2, type 4 or a null info
        // returns false, so onKeyDown consumes the key.
        return mFcmInfo != null && (mFcmInfo.getFcmType() == 1
                || mFcmInfo.getFcmType() == 3);
    }
}
