/*
 * A debug dialog guarded by a code gate: it shows either the debug panel or a login panel, where a
 * code is entered and sent over MyNetBus. PasswordGatePresenter reports success through
 * onGateOpened, which stores the unlock and switches panels. Once open, the panel shows version,
 * user, device and status values read from helpers. It also lets the tester switch server
 * environment and screen orientation, toggle two stored switches and clear cached account files.
 * Environment, orientation and cache changes are written first, and then scheduleRestart closes
 * every activity and exits the process three seconds later.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SwitchSettings;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.user.UserStorage;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.data.remote.ApiEnvironment;
import com.brivivia.sdk.presenter.PasswordGatePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

public class DebugDialog extends BaseDialog<PasswordGatePresenter>  implements View.OnClickListener, PasswordGatePresenter.GateView {

    /**
     * Tag attached to the entered code when bindDebugCode sends it on MyNetBus.
     */
    public static final String DEBUG_TAG = "Debug";
    public TextView tvVersionName;

    public TextView tvVersionCode;

    public RadioGroup rgEnv;

    public RadioButton rbEnvDev;

    public RadioButton rbEnvTest;

    public RadioButton rbEnvProd;

    public TextView tvUserId;

    public TextView tvUserName;

    public TextView tvChannel;

    public TextView tvAppInfo;

    public TextView tvToken;

    public TextView tvDeviceInfo;

    public RadioButton rbPortrait;

    public RadioButton rbLandscape;

    public RadioGroup rgOrientation;

    public CheckBox cbDebugSwitch;

    public TextView tvDebugInfo;

    public LinearLayout layoutClearCache;
    public CheckBox cbLogSwitch;
    public TextView btnClearCache;

    /**
     * svDebugPanel and layoutLogin are shown one at a time: showDebugPanel and showLoginPanel each
     * make one visible and hide the other.
     */
    public ScrollView svDebugPanel;
    public LinearLayout layoutLogin;
    public EditText etDebugCode;
    public AlphaButton btnSendDebugCode;
    public TextView tvNetInfo;
    public TextView tvSdkVersion;

    public DebugDialog(Context context) {
        super(context);
        // A stray tap beside the dialog does not close it while a code or setting is being
        // entered.
        setCanceledOnTouchOutside(false);
        setTitle("DEBUG");
        setNegativeText("关闭");
    }

    @Override
    public PasswordGatePresenter createPresenter() {
        // The presenter gets this dialog as its GateView, which is how onGateOpened is called back
        // when the gate opens.
        return new PasswordGatePresenter(this);
    }

    @Override
    public void onGateOpened() {
          // The unlock flag is persisted so that bindDebugCode skips the login panel on every
          // later opening; the panel is then shown right away for this one.
          AppSettingPreferences.getInstance().setHadUnlockDebugPage(true);
          showDebugPanel();
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceUtil.LayoutRes.P0, null);
    }

    /**
     * Fills the panel from the current SDK state each time the dialog is created. The two
     * checkboxes get their stored values and listeners inside bindDebugSwitch and bindLogSwitch,
     * while the radio groups only get their checked button here and receive their listeners later
     * in bindListeners.
     */
    public final void setupViews() {
        tvVersionName.setText("3.4.12");
        tvVersionCode.setText(String.valueOf(3412));
        tvSdkVersion.setText(String.valueOf(SdkUtils.getApkChannelId()));
        tvUserId.setText(String.valueOf(UserManager.getUserCode()));
        tvUserName.setText(UserManager.getUserIdString());
        tvChannel.setText(OaidHelper.getInstance().getOaidResolved());
        tvAppInfo.setText(SdkUtil.getAndroidId());
        tvToken.setText(UserManager.describeCurrentUser());
        tvDeviceInfo.setText(StatisManager.buildSdkStatus());
        tvNetInfo.setText(StatisManager.buildBuyPackageInfo());
        selectEnvironment();
        selectOrientation();
        bindDebugSwitch();
        bindLogSwitch();
        // Builds two lines, one for CloudGameHelper and one for CloudHookHelper, each holding the
        // helper's id followed by two of its boolean states; an id of 7 with false and true gives
        // 云游戏-7,isneedinit = false,isinit = true.
        String res = "";
        res += "云游戏-" + CloudGameHelper.getCloudGameId() + ",isneedinit = " + CloudGameHelper.isCloudVip() + ",isinit = " + CloudGameHelper.isCloudLoggedIn() + "\n";
        res += "云挂机-" + CloudHookHelper.getCloudHookId() + ",isneedinit = " + CloudHookHelper.isCloudHookPaused() + ",isinit = " + CloudHookHelper.isCloudHookRunning();
        tvDebugInfo.setText(res);
    }

    public final void showLoginPanel() {
        svDebugPanel.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layoutContent = (LinearLayout) findViewById(ResourceUtil.IdRes.E4);
        // Gives the content area a floor of 60 dp converted to pixels for this screen, so the
        // dialog keeps some height even when only the short login panel is visible.
        layoutContent.setMinimumHeight(SdkUtils.dpToPx(60.0F));
        tvVersionName = (TextView) findViewById(ResourceUtil.IdRes.ic);
        tvVersionCode = (TextView) findViewById(ResourceUtil.IdRes.hc);
        rbEnvDev = (RadioButton) findViewById(ResourceUtil.IdRes.Y9);
        rbEnvTest = (RadioButton) findViewById(ResourceUtil.IdRes.aa);
        rgEnv = (RadioGroup) findViewById(ResourceUtil.IdRes.S9);
        rbEnvProd = (RadioButton) findViewById(ResourceUtil.IdRes.Z9);
        tvSdkVersion = (TextView) findViewById(ResourceUtil.IdRes.Sa);
        tvUserId = (TextView) findViewById(ResourceUtil.IdRes.fc);
        tvUserName = (TextView) findViewById(ResourceUtil.IdRes.Ma);
        tvChannel = (TextView) findViewById(ResourceUtil.IdRes.xb);
        tvAppInfo = (TextView) findViewById(ResourceUtil.IdRes.Pa);
        tvToken = (TextView) findViewById(ResourceUtil.IdRes.gc);
        tvDeviceInfo = (TextView) findViewById(ResourceUtil.IdRes.Ta);
        tvNetInfo = (TextView) findViewById(ResourceUtil.IdRes.Lb);
        rbPortrait = (RadioButton) findViewById(ResourceUtil.IdRes.U9);
        rbLandscape = (RadioButton) findViewById(ResourceUtil.IdRes.V9);
        rgOrientation = (RadioGroup) findViewById(ResourceUtil.IdRes.T9);
        cbDebugSwitch = (CheckBox) findViewById(ResourceUtil.IdRes.t);
        btnClearCache = (TextView) findViewById(ResourceUtil.IdRes.h);
        layoutClearCache = (LinearLayout) findViewById(ResourceUtil.IdRes.Q0);
        cbLogSwitch = (CheckBox) findViewById(ResourceUtil.IdRes.s);
        tvDebugInfo = (TextView) findViewById(ResourceUtil.IdRes.Ua);
        svDebugPanel = (ScrollView) findViewById(ResourceUtil.IdRes.Ea);
        layoutLogin = (LinearLayout) findViewById(ResourceUtil.IdRes.k1);
        etDebugCode = (EditText) findViewById(ResourceUtil.IdRes.z);
        btnSendDebugCode = (AlphaButton) findViewById(ResourceUtil.IdRes.g);
        // Order matters: the panel is chosen first, then setupViews checks the saved environment
        // and orientation buttons, and only afterwards does bindListeners attach the radio group
        // listeners. Attaching them earlier would let that initial setChecked call
        // applyEnvironment or applyOrientation and schedule a restart on every opening.
        bindDebugCode();
        setupViews();
        bindListeners();
    }

    public final void bindDebugCode() {
        // If the debug page was unlocked before, the panel shows directly and the send button is
        // never wired; otherwise the login panel shows and the button sends the entered code.
        if (AppSettingPreferences.getInstance().hasUnlockedDebugPage()) {
            showDebugPanel();
        } else {
            showLoginPanel();
            btnSendDebugCode.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The code is trimmed, so input of only spaces counts as empty: a
                            // toast is shown and nothing is sent.
                            String inputPassword = etDebugCode.getText().toString().trim();
                            if (TextUtils.isEmpty(inputPassword)) {
                                ToastUtil.show("请输入调试码");
                                return;
                            }
                            MyNetBus.send(DEBUG_TAG, inputPassword);
                        }
                    });
        }
    }

    public final void bindListeners() {
        // Each change in either radio group is applied at once and ends in a scheduled restart,
        // with no confirmation step.
        rgEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyEnvironment(checkedId);
            }
        });
        rgOrientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyOrientation(checkedId);
            }
        });
        btnClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCacheDialog();
            }
        });
    }

    public final void bindLogSwitch() {
        // Only when ChannelHelper.isSqLyLwChannel() is true is the layoutClearCache row shown and
        // cbLogSwitch tied to the primary switch; otherwise the row is hidden and the checkbox
        // gets no listener.
        if (ChannelHelper.isSqLyLwChannel()) {
            layoutClearCache.setVisibility(View.VISIBLE);
            // The stored value is set before the listener is attached, so restoring it does not
            // write it back.
            cbLogSwitch.setChecked(SwitchSettings.isPrimarySwitch());
            cbLogSwitch
                    .setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    SwitchSettings.setPrimarySwitch(isChecked);
                                }
                            });
        } else {
            layoutClearCache.setVisibility(View.GONE);
        }
    }

    public final void bindDebugSwitch() {
        // Same order as the log switch: the checkbox reflects the stored secondary switch first,
        // and only user toggles after that reach SwitchSettings.setSecondarySwitch.
        cbDebugSwitch.setChecked(SwitchSettings.isSecondarySwitch());
        cbDebugSwitch
                .setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                SwitchSettings.setSecondarySwitch(isChecked);
                            }
                        });
    }

    /**
     * Asks for confirmation first; the cached account files are removed only when the positive
     * button is pressed.
     */
    public final void showClearCacheDialog() {
        final MessageDialog dialog = new MessageDialog(getContext(), "是否清除账号缓存信息？");
        dialog.setTitle("提示");
        dialog.setNegativeText("取消");
        dialog.setPositiveButton(
                "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clearUserFiles reports success as a boolean. Only on true does the app
                        // shut down; on false a retry toast is shown and the app keeps running.
                        if (UserStorage.clearUserFiles()) {
                            ToastUtil.show("清除成功，app即将关闭");
                            scheduleRestart();
                        } else {
                            ToastUtil.show("清除异常，请重试");
                        }
                    }
                });
        dialog.show();
    }

    public final void showDebugPanel() {
        svDebugPanel.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);
    }

    public final void selectOrientation() {
        // Exactly one orientation button is checked, landscape whenever BtgoSdk.isPortrait() is
        // false.
        if (BtgoSdk.isPortrait()) {
            rbPortrait.setChecked(true);
        } else {
            rbLandscape.setChecked(true);
        }
    }

    // Server host types: 0 dev, 1 prod, 2 test
    public final void selectEnvironment() {
        // A value outside 0 to 2 leaves all three environment buttons unchecked.
        int environment = ApiEnvironment.getEnvironment();
        switch (environment) {
            case 0:
                rbEnvDev.setChecked(true);
                break;
            case 1:
                rbEnvProd.setChecked(true);
                break;
            case 2:
                rbEnvTest.setChecked(true);
                break;
        }
    }

    public final void applyEnvironment(int checkId) {
        // Maps the checked button id to the stored host type; an id matching none of the three
        // stores nothing but still shows the toast and schedules the restart.
        if (checkId == ResourceUtil.IdRes.Y9) {
            AppSettingPreferences.getInstance().setServerHostType(0);
        } else if (checkId == ResourceUtil.IdRes.Z9) {
            AppSettingPreferences.getInstance().setServerHostType(1);
        } else if (checkId == ResourceUtil.IdRes.aa) {
            AppSettingPreferences.getInstance().setServerHostType(2);
        }
        ToastUtil.show("已切换环境，即将关闭，请重新打开App");
        scheduleRestart();
    }

    // Orientation values: 0 for the portrait option, 1 for the landscape option
    public final void applyOrientation(int checkId) {
        // As in applyEnvironment, an id matching neither button stores nothing yet still schedules
        // the restart.
        if (checkId == ResourceUtil.IdRes.U9) {
            AppSettingPreferences.getInstance().setDebugScreenOrientation(0);
        } else if (checkId == ResourceUtil.IdRes.V9) {
            AppSettingPreferences.getInstance().setDebugScreenOrientation(1);
        }
        ToastUtil.show("已切换屏幕方向，即将关闭，请重新打开App");
        scheduleRestart();
    }

    public final void scheduleRestart() {
        // new Handler() binds to the looper of the calling thread, here the UI thread where the
        // listeners run, so the runnable fires there after 3000 ms. Each call posts its own
        // runnable, and the first one to run finishes the activities through ActivityHolder and
        // ends the process with System.exit(0).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityHolder.getInstance().finishCurrAllActivities();
                System.exit(0);
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
    }
}
