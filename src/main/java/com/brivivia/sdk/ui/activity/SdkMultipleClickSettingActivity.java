/*
 * Settings screen for the auto-clicker: it loads a ToolGlobalConfig from ClickToolAPI, mirrors it
 * in a seek bar, two switches, a radio group and a seconds field, and writes every user change
 * back through saveConfig. onCreate runs initViews first, which finds the views and binds the
 * listeners, then refreshSettingViews fills the views from the stored config. All listeners share
 * the one config field: each one edits it in place and then saves the whole object. The
 * power-saving switch shows or hides three rows together, and the point switch shows or hides the
 * point-type group.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.button.SwitchButton;
import com.google.gson.Gson;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;

public class SdkMultipleClickSettingActivity extends BaseSideTitleActivity {

    private SeekBar pointSizeSeekBar;
    private ImageView pointPreview;
    private SwitchButton pointSwitch;
    private SwitchButton powerSavingSwitch;
    private RadioButton pointTypeFirstButton;
    private RadioButton pointTypeSecondButton;
    private RadioGroup pointTypeGroup;
    private View powerSavingView;
    private LinearLayout powerSavingTimeLayout;

    private TextView powerSavingTimeHint;
    private EditText powerSavingTimeInput;

    /**
     * Working copy of the clicker settings. It starts as defaults so listeners always have a
     * target; refreshSettingViews then replaces it with the stored config, and every listener
     * mutates this same object before saving it whole.
     */
    private ToolGlobalConfig config = new ToolGlobalConfig();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("连点器设置");
        initViews();
        refreshSettingViews();

    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdkActivityMultipleClickSetting;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * canShowPointType 0 means the point is hidden and collapses the type group; 1 or 2 also
     * checks the matching radio button. Listeners are already bound, so setProgress, setChecked
     * and setText here can fire them and write the loaded values straight back through saveConfig.
     */
    private void refreshSettingViews() {
        // 刷新界面
        config = ClickToolAPI.getConfig();
        // A null config from ClickToolAPI falls back to defaults, so the getters below never run
        // on null.
        if (config == null) {
            config = new ToolGlobalConfig();
        }
        if (config.getCanShowPointType() != 0) {
            pointSwitch.setToggleOn(false);
            pointTypeGroup.setVisibility(View.VISIBLE);
        } else {
            pointSwitch.setToggleOff(false);
            pointTypeGroup.setVisibility(View.GONE);
        }
        // Any type other than 1 or 2 leaves both radio buttons as the layout set them.
        if (config.getCanShowPointType() == 1) {
            pointTypeFirstButton.setChecked(true);
        } else if (config.getCanShowPointType() == 2) {
            pointTypeSecondButton.setChecked(true);
        }
        pointSizeSeekBar.setProgress(config.getClickerPointSizeType());
        if (config.isOpenPowerSavingMode()) {
            powerSavingSwitch.setToggleOn(false);
            powerSavingView.setVisibility(View.VISIBLE);
            powerSavingTimeLayout.setVisibility(View.VISIBLE);
            powerSavingTimeHint.setVisibility(View.VISIBLE);
        } else {
            powerSavingSwitch.setToggleOff(false);
            powerSavingView.setVisibility(View.GONE);
            powerSavingTimeLayout.setVisibility(View.GONE);
            powerSavingTimeHint.setVisibility(View.GONE);
        }
        // Shown as plain decimal seconds, e.g. 300 becomes "300", the same form the text watcher
        // parses back.
        powerSavingTimeInput.setText(config.getOpenPowerSavingModeTimeS() + "");

    }


    private void bindListeners() {
        pointSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                LogUtil.d("SdkMultipleClickSettingActivity", progress + "");
                // Maps the size level to the preview's inner padding: level 0 pads 6dp, level 1
                // pads 4dp, any higher level pads 0, so the drawn point grows as progress rises.
                int padding = 0;

                if (progress == 0) {
                    padding = SdkUtils.dpToPx(6f);
                } else if (progress == 1) {
                    padding = SdkUtils.dpToPx(4f);
                }
                pointPreview.setPadding(padding, padding, padding, padding);
                // The level is persisted on every progress change, including each step while the
                // user drags.
                if (config != null) {
                    config.setClickerPointSizeType(progress);
                    saveConfig(config);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pointSwitch.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(View view, boolean isToggle) {
                if (isToggle) {
                    pointTypeGroup.setVisibility(View.VISIBLE);
                } else {
                    pointTypeGroup.setVisibility(View.GONE);
                }
                // When switched on, the stored type follows the checked button (1 or 2); if
                // neither is checked the previous type stays. Switching off always stores 0, which
                // refreshSettingViews reads as hidden.
                if (config != null) {
                    if (isToggle) {
                        if (pointTypeFirstButton.isChecked()) {
                            config.setCanShowPointType(1);
                        } else if (pointTypeSecondButton.isChecked()) {
                            config.setCanShowPointType(2);
                        }
                    } else {
                        config.setCanShowPointType(0);
                    }
                    saveConfig(config);
                }
            }
        });

        pointTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids are compared with the same ResourceUtil ids used in initViews; any other id
                // changes nothing, yet the config is still passed to saveConfig, which ignores
                // null.
                if (checkedId == ResourceUtil.IdRes.rbPointTypeFirst) {
                    if (config != null) {
                        config.setCanShowPointType(1);
                    }
                } else if (checkedId == ResourceUtil.IdRes.rbPointTypeSecond) {
                    if (config != null) {
                        config.setCanShowPointType(2);
                    }

                }
                saveConfig(config);
            }
        });

        powerSavingSwitch.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(View view, boolean isToggle) {
                // Visibility follows the switch even when config is null; only persisting the flag
                // depends on it.
                if (isToggle) {
                    powerSavingView.setVisibility(View.VISIBLE);
                    powerSavingTimeLayout.setVisibility(View.VISIBLE);
                    powerSavingTimeHint.setVisibility(View.VISIBLE);
                } else {
                    powerSavingView.setVisibility(View.GONE);
                    powerSavingTimeLayout.setVisibility(View.GONE);
                    powerSavingTimeHint.setVisibility(View.GONE);
                }
                if (config != null) {
                    config.setOpenPowerSavingMode(isToggle);
                    saveConfig(config);
                }
            }
        });

        powerSavingTimeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field saves nothing, so the last accepted time stays stored.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Text that Long.parseLong rejects, such as digits beyond the long range, leaves
                // this 300-second default, which is then saved.
                long time = 300;
                try {
                    time = Long.parseLong(s.toString());
                } catch (Exception exception) {
                }
                // Accepted range is 5 to 99999999 seconds; text outside it only shows a toast and
                // keeps the stored value. Each keystroke is checked, so typing 120 gives "1"
                // rejected, "12" saved, then "120" saved.
                if (time < 5) {
                    ToastUtil.show("不能少于5秒");
                    return;
                }
                if (time > 99999999) {
                    ToastUtil.show("不能超过99999999秒");
                    return;
                }
                if (config != null) {
                    config.setOpenPowerSavingModeTimeS(time);
                    saveConfig(config);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Binding comes last because the listeners use pointPreview, the radio buttons and the
     * power-saving rows, which must all be assigned first.
     */
    private void initViews() {

        LinearLayout checkPermissionLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutCheckPermission);
        LinearLayout qqLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutQq);

        LinearLayout powerSettingTimeLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutPowerSettingTime);

        // The three grouped rows get the same rounded background with radius 4f.
        checkPermissionLayout.setBackground(createRoundedBackground(4f));
        qqLayout.setBackground(createRoundedBackground(4f));
        powerSettingTimeLayout.setBackground(createRoundedBackground(4f));


        pointSizeSeekBar = (SeekBar) findViewById(ResourceUtil.IdRes.seekBarPointSize);
        pointPreview = (ImageView) findViewById(ResourceUtil.IdRes.ivPointPreview);
        pointSwitch = (SwitchButton) findViewById(ResourceUtil.IdRes.switchPoint);
        powerSavingSwitch = (SwitchButton) findViewById(ResourceUtil.IdRes.switchPowerSaving);
        pointTypeFirstButton = (RadioButton) findViewById(ResourceUtil.IdRes.rbPointTypeFirst);
        pointTypeSecondButton = (RadioButton) findViewById(ResourceUtil.IdRes.rbPointTypeSecond);
        pointTypeGroup = (RadioGroup) findViewById(ResourceUtil.IdRes.rgPointType);
        powerSavingView = (View) findViewById(ResourceUtil.IdRes.viewPowerSaving);
        powerSavingTimeLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutPowerSavingTime);
        powerSavingTimeHint = (TextView) findViewById(ResourceUtil.IdRes.tvPowerSavingTimeHint);
        powerSavingTimeInput = (EditText) findViewById(ResourceUtil.IdRes.etPowerSavingTime);


        bindListeners();


    }

    /**
     * The single write path for every settings change: logs the config as JSON through Gson, then
     * hands it to ClickToolAPI.saveConfig. A null config returns without logging or saving.
     */
    public void saveConfig(ToolGlobalConfig config) {
        if (config == null) {
            return;
        }
        LogUtil.d("changeSettingInfo", new Gson().toJson(config));
        ClickToolAPI.saveConfig(config);
    }
}
