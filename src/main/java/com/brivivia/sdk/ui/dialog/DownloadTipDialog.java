/*
 * Chained setters collect the title, image URL and jump target. onCreate reads those fields once,
 * wires the close button, banner and no-remind checkbox, and starts the banner load, so the
 * setters must come before the first show. The show and every user action are logged to SdkEvents
 * with the title, and the checkbox state goes straight to AppSettingPreferences.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.brivivia.sdk.common.base.StyledDialog;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 未安装盒子时的盒子活动弹窗：点击图片按跳转信息跳转；勾选后三天内不再提醒。
 */
public class DownloadTipDialog extends StyledDialog implements View.OnClickListener {
    /**
     * Set on the JumpInfo as its local source just before a banner tap dispatches it.
     */
    public final String pageNamePath;
    public String title;
    public String imageUrl;
    public JumpInfo jumpInfo;

    public ImageView closeButton;
    public ImageView bannerView;
    public CheckBox noRemindBox;

    public DownloadTipDialog(Activity activity, String pageNamePath) {
        super(activity, ResourceUtil.StyleRes.promoDialog);
        this.pageNamePath = pageNamePath;
    }

    /**
     * Returns this so calls can chain with setJumpInfo before show.
     */
    public DownloadTipDialog setParams(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        return this;
    }

    public DownloadTipDialog setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside does not close it; in this class only the close button and the banner
        // call dismiss.
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil.LayoutRes.ppxDialogBoxActivity);
        closeButton = findViewById(ResourceUtil.IdRes.ivClose);
        bannerView = findViewById(ResourceUtil.IdRes.ivBanner);
        noRemindBox = findViewById(ResourceUtil.IdRes.cbNoRemind);
        // The title doubles as the banner's accessibility description.
        bannerView.setContentDescription(title);
        closeButton.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        noRemindBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on every toggle, so unchecking clears the saved preference again.
                AppSettingPreferences.getInstance().setBoxNoticeReminder(isChecked);
                SdkEvents.onDownloadBoxDialogCheckbox(title);
            }
        });
        // defaultBanner serves as both the placeholder and the failure image while imageUrl loads.
        new ImageLoader().loadImage(bannerView, ResourceUtil.DrawableRes.defaultBanner, ResourceUtil.DrawableRes.defaultBanner, imageUrl);
    }

    @Override
    public void show() {
        super.show();
        // The show event is logged after super.show returns.
        SdkEvents.onDownloadBoxDialogShow(title);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            SdkEvents.onDownloadBoxDialogClose(title);
            dismiss();
        } else if (v == bannerView) {
            SdkEvents.onDownloadBoxDialogClick(title);
            // Without jump info, a banner tap still logs and dismisses.
            if (jumpInfo != null) {
                // Changes the caller's JumpInfo object itself before handing it to JumpHelper.
                jumpInfo.setLocalSource(pageNamePath);
                JumpHelper.dispatchJump(jumpInfo);
            }
            dismiss();
        }
    }
}
