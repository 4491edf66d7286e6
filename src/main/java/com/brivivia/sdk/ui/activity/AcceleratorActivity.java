/*
 * A side dialog that lets the user switch a speed accelerator on or off and choose a level from 1
 * to 15 on a seek bar whose progress runs 0 to 14, so level = progress + 1. The speed config is
 * read from AppSettingPreferences into configInfo by loadConfig and written back by applyConfig on
 * every toggle or level change. While the config is enabled, each change is also sent out through
 * SdkUtil as a level broadcast, and switching off sends a stop. The static instance field is set
 * in onCreate and cleared in dismiss, so getInstance returns null before onCreate and after
 * dismiss. The presenter calls onSpeedConfigChanged to reload the stored config.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.SideDialog;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.SdkAcceleratorConfigInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.ToolboxEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.SpeedConfigPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.google.gson.Gson;

/**
 * Implements SpeedConfigView so the SpeedConfigPresenter created in createPresenter can call
 * onSpeedConfigChanged on this dialog.
 */
public class AcceleratorActivity extends SideDialog<SpeedConfigPresenter> implements SpeedConfigPresenter.SpeedConfigView {

    /**
     * 滑杆
     */
    public SeekBar seekBar;
    /**
     * “减速”按钮
     */
    public ImageView decreaseButton;
    /**
     * “加速”按钮
     */
    public ImageView increaseButton;
    /**
     * 加速等级
     */
    public TextView levelText;
    /**
     * 开关按钮
     */
    public AlphaButton switchButton;
    /**
     * 配置
     */
    public SdkAcceleratorConfigInfo configInfo = new SdkAcceleratorConfigInfo();

    /**
     * Built once in createDrawables; updateButtonBackground puts one of the two on switchButton
     * according to configInfo.isEnabled().
     */
    public GradientDrawable enabledBackground;
    public GradientDrawable disabledBackground;
    /**
     * Holds the dialog from onCreate until dismiss; outside that window getInstance returns null.
     */
    public static AcceleratorActivity instance;

    @Override
    public int getLayoutRes() {
        return ResourceUtil.LayoutRes.acceleratorDialog;
    }

    @Override
    public SpeedConfigPresenter createPresenter() {
        return new SpeedConfigPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first because loadConfig and bindListeners both use seekBar,
        // levelText and switchButton; loadConfig runs before bindListeners so setting the saved
        // progress fires no change listener and does not write preferences or send a broadcast at
        // startup.
        initViews();
        instance = this;
        setButtonsEnabled(true);
        initTitleBar();
        loadConfig();
        bindListeners();
    }

    public final void initViews() {
        // 加速开关按钮
        switchButton = (AlphaButton) findViewById(ResourceUtil.IdRes.actionButton);
        // SeekBar
        seekBar = (SeekBar) findViewById(ResourceUtil.IdRes.speedSeekBar);
        // 显示当前加速等级文本
        levelText = (TextView) findViewById(ResourceUtil.IdRes.speedLevelText);
        // 减速（降低等级）按钮
        decreaseButton = (ImageView) findViewById(ResourceUtil.IdRes.decreaseButton);
        // 加速（增加等级）按钮
        increaseButton = (ImageView) findViewById(ResourceUtil.IdRes.increaseButton);

        seekBar.setMax(14); // 加速等级从 1 到 15，SeekBar 的 progress 为 0-14
        createDrawables();
    }

    /**
     * 更新按钮背景
     */
    public final void updateButtonBackground() {
        // configInfo is null when preferences hold no saved config, since loadConfig assigns it
        // directly; the button then keeps its current background.
        if (configInfo == null) {
            return;
        }
        if (configInfo.isEnabled()) {
            switchButton.setBackground(enabledBackground);
            switchButton.setText("");
        } else {
            switchButton.setBackground(disabledBackground);
            switchButton.setText("");
        }
    }

    /**
     * 创建所有需要的 Drawable
     */
    public final void createDrawables() {
        enabledBackground = new GradientDrawable();
        enabledBackground.setCornerRadius(SdkUtils.dpToPx(200.0f)); // 设置圆角
        enabledBackground.setColor(Color.parseColor("")); // 设置填充色
        // The disabled background is a left-to-right gradient with a 20 dp corner radius in both
        // branches, while the enabled one above is a solid fill with a 200 dp radius.
        if (ChannelHelper.isZzChannel()) {
            disabledBackground = createGradientDrawable(20.0f, new int[]{});
        } else {
            disabledBackground = createRoundedDrawable(20.0f);
        }
    }

    public final void initTitleBar() {
        TextView rightButton = (TextView) findViewById(ResourceUtil.IdRes.titleRightText);
        // -1 is the ARGB int for opaque white, and text size unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP, so the text is 13 dp.
        rightButton.setTextColor(-1);
        rightButton.setTextSize(1, 13.0f);
        rightButton.setText("");
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String speedTip = SdkGlobalConfig.getInstance().getToolSpeedTip();
                // When global config has no speed tip, tapping the title's right text does
                // nothing.
                if (TextUtils.isEmpty(speedTip)) {
                    return;
                }
                JumpHelper.openRichText("", speedTip);
            }
        });
        rightButton.setVisibility(View.VISIBLE);

        AlphaImageView imageButton = (AlphaImageView) findViewById(ResourceUtil.IdRes.closeButton);
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Goes through the overridden dismiss, which also clears the static instance.
                AcceleratorActivity.this.dismiss();
            }
        });
        TextView textView = (TextView) findViewById(ResourceUtil.IdRes.titleText);
        textView.setText("");
        textView.setVisibility(View.VISIBLE);
    }

    public final void loadConfig() {
        // AppSettingPreferences is the one store for this config: read here, written back in
        // applyConfig.
        SdkAcceleratorConfigInfo speedConfig = AppSettingPreferences.getInstance().getSpeedConfig();
        configInfo = speedConfig;
        if (speedConfig == null) {
            return;
        }
        // A stored level of 5 gives progress 4; a level of 0 or below is clamped to progress 0,
        // and the text then shows 1.
        int progress = speedConfig.getLevel() - 1;
        if (progress < 0) {
            progress = 0;
        }
        // When reached from onSpeedConfigChanged the listener is already bound, so a changed
        // progress fires onProgressChanged, which saves the level again and re-sends it if
        // enabled.
        seekBar.setProgress(progress);
        TextView textView = levelText;
        int level = progress + 1;
        textView.setText("" + level);
        updateButtonBackground();
    }

    public void stopAccelerator() {
        // Sends a speed stop through SdkUtil; called when the switch turns the accelerator off.
        LogUtil.d("SdkAcceleratorActivity", "");
        SdkUtil.sendSpeedStop();
    }

    public void setAccelerateLevel(int level) {
        LogUtil.d("SdkAcceleratorActivity", "" + level);
        // Broadcasts the chosen level (1 to 15) through SdkUtil; called only while configInfo is
        // enabled.
        SdkUtil.sendSpeedSetBroadcast(level);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so getInstance no longer returns a dismissed dialog.
        instance = null;
    }

    public final void bindListeners() {
        switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a loaded config the switch does nothing.
                if (configInfo == null) {
                    return;
                }
                // The flag is flipped before saving so the stored config, the button background
                // and the broadcast all reflect the new state.
                configInfo.setEnabled(!configInfo.isEnabled());
                applyConfig(configInfo, true);
                updateButtonBackground();
                if (configInfo.isEnabled()) {
                    setAccelerateLevel(configInfo.getLevel());
                } else {
                    stopAccelerator();
                }
                // Logs an open or close analytics event for the accelerator settings screen,
                // matching the new state.
                if (configInfo.isEnabled()) {
                    ToolboxEvents.onAcceleratorOpen("", "加速器设置界面");
                } else {
                    ToolboxEvents.onAcceleratorClose("", "加速器设置界面");
                }
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 获取当前进度
                int currentProgress = seekBar.getProgress();
                // 增加等级
                int newProgress = currentProgress + 1;
                // Matches setMax(14). The button does not touch the text itself; setProgress
                // triggers onProgressChanged, which updates the text, the config and the
                // broadcast.
                if (newProgress > 14) { // progress最大值是14
                    return;
                }
                // 更新 SeekBar 和文本显示
                seekBar.setProgress(newProgress);
            }
        });
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取当前进度
                int currentProgress = seekBar.getProgress();
                // 减少等级
                int newProgress = currentProgress - 1;
                // Progress 0 is level 1, the lowest; a tap at 0 does nothing.
                if (newProgress < 0) { // progress最小值是0
                    return;
                }
                // 更新 SeekBar 和文本显示
                seekBar.setProgress(newProgress);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d("SdkAcceleratorActivity", "" + progress);
                if (configInfo == null) {
                    return;
                }
                // Progress 0 gives level 1 and 14 gives 15. Each step saves the level; while
                // disabled the level is only saved, and while enabled it is also sent through
                // setAccelerateLevel.
                int level = progress + 1;
                levelText.setText("" + level);
                configInfo.setLevel(level);
                // Dragging the bar writes preferences on every progress step, not only when the
                // drag ends.
                applyConfig(configInfo, false);
                if (configInfo.isEnabled()) {
                    setAccelerateLevel(level);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public AcceleratorActivity(Context context) {
        // Uses the dialog style from ResourceUtil as the theme.
        this(context, ResourceUtil.StyleRes.dialogStyle);
    }

    public AcceleratorActivity(Context context, int themeResId) {
        super(context, themeResId);
        // Touches outside the dialog do not close it; the close button in the title bar calls
        // dismiss.
        setCanceledOnTouchOutside(false);
    }

    public static AcceleratorActivity getInstance() {
        return instance;
    }

    @Override
    public void onSpeedConfigChanged() {
        // Reloads from preferences so the bar, text and button follow a config changed elsewhere.
        loadConfig();
    }

    // 创建一个圆角 Drawable
    public GradientDrawable createRoundedDrawable(float cornerRadius) {
        int[] colors = {};
        return createGradientDrawable(cornerRadius, colors);
    }

    /**
     * 使用渐变颜色创建 GradientDrawable
     */
    public GradientDrawable createGradientDrawable(float cornerRadius, int[] colors) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius is given in dp and converted to pixels here.
        drawable.setCornerRadius(SdkUtils.dpToPx(cornerRadius)); // 设置圆角
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 设置渐变类型为LINEAR_GRADIENT

        // 设置渐变颜色和方向
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); // 左到右渐变
        drawable.setColors(colors); // 设置渐变颜色

        return drawable;
    }

    /**
     * 修改配置
     */
    public void applyConfig(SdkAcceleratorConfigInfo info, boolean saveConfig) {
        // A null config is ignored; otherwise the config is logged as JSON and stored.
        if (info == null) {
            return;
        }
        LogUtil.d("changeConfigInfo", new Gson().toJson(info));
        AppSettingPreferences.getInstance().setSpeedConfig(info);
    }
}
