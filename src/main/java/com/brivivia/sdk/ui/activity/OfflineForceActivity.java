/*
 * Shows a forced-offline dialog with an HTML tip from the intent that Back cannot close. Its only
 * exit is the confirm button, which turns off auto-login, finishes all activities through SdkUtil
 * and kills the process. A static flag is raised in onCreate and lowered in finish, so other code
 * can see whether the dialog is up.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

/**
 * 强制下线页面
 */
public class OfflineForceActivity extends BaseDialogActivity<BasePresenter>
        implements View.OnClickListener {

    public static final String KEY_OFFLINE_TIP = "key_offline_tip";

    /**
     * 是否正在显示
     */
    public static boolean isVisible;

    public TextView mTvOfflineTip;
    public Button mBtnConfirm;

    public String mOfflineTip;

    /**
     * No presenter; the page makes no requests.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public View createContentView() {
        View rootView = getLayoutInflater().inflate(ResourceUtil.LayoutRes.dialogOfflineForce, null);
        mTvOfflineTip = rootView.findViewById(ResourceUtil.IdRes.tvTip);
        mBtnConfirm = rootView.findViewById(ResourceUtil.IdRes.btnConfirm);
        mBtnConfirm.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisible = true;

        // Without the tip extra the page closes at once, so isVisible goes true and straight back
        // to false through finish.
        if (getIntent() != null && getIntent().hasExtra(KEY_OFFLINE_TIP)) {
            mOfflineTip = getIntent().getStringExtra(KEY_OFFLINE_TIP);
            mTvOfflineTip.setText(Html.fromHtml(mOfflineTip));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so the dialog can only be left through the confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnConfirm) {
            // Auto-login is turned off before the process is killed, since nothing after
            // killProcess can be relied on to run.
            AppSettingPreferences.getInstance().setUserIsAutoLogin(false);
            SdkUtil.finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void finish() {
        // Clears the flag on every finish path, including the early close in onCreate.
        super.finish();
        isVisible = false;
    }


}
