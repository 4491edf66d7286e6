/*
 * Shows a floating, title-less tip in one of two layouts, chosen from the DownloadAppTipInfo
 * passed in the Intent. onCreate finishes at once when no info is given; otherwise it binds both
 * layouts, shows only the one matching the mailing-channel flag and fills its text from HTML.
 * Every click handled in onClick finishes the page: the link text also turns off future tips, the
 * confirm buttons open the download address when one is set, and the extra promo button calls the
 * service contact from getServiceQq.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 下载App提示 页面
 */
public class DownloadAppTipActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_DATA_INFO = "INTENT_KEY_DATA_INFO";

    public DownloadAppTipInfo mTipInfo;

    public View mNormalContainer;
    public View mPromoContainer;

    public TextView mNormalTitle;
    public TextView mPromoTitle;

    public TextView mNormalLinkText;
    public TextView mPromoLinkText;

    public AlphaButton mNormalConfirmButton;
    public AlphaButton mPromoConfirmButton;

    public AlphaButton mCloseButton;
    public AlphaButton mPromoDownloadButton;
    public ImageView mCloseIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first in
        // onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        DownloadAppTipInfo tipInfo = getIntent().getParcelableExtra(EXTRA_DATA_INFO);
        mTipInfo = tipInfo;
        // Missing data ends the page before any view is bound, so the click handlers never see a
        // null info object.
        if (mTipInfo == null) {
            this.finish();
            return;
        }

        // A transparent window that closes on an outside touch makes the page behave like a
        // dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setFinishOnTouchOutside(true);
        setContentView(ResourceUtil.LayoutRes.activity_download_app_tip);

        mNormalContainer = this.findViewById(ResourceUtil.IdRes.layout_normal);
        mPromoContainer = this.findViewById(ResourceUtil.IdRes.layout_promo);

        mNormalTitle = (TextView) this.findViewById(ResourceUtil.IdRes.tv_normal_title);
        mPromoTitle = (TextView) this.findViewById(ResourceUtil.IdRes.tv_promo_title);

        mNormalLinkText = (TextView) this.findViewById(ResourceUtil.IdRes.tv_normal_link);
        mPromoLinkText = (TextView) this.findViewById(ResourceUtil.IdRes.tv_promo_link);

        mNormalConfirmButton = (AlphaButton) this.findViewById(ResourceUtil.IdRes.btn_normal_confirm);
        mPromoConfirmButton = (AlphaButton) this.findViewById(ResourceUtil.IdRes.btn_promo_confirm);

        mCloseButton = (AlphaButton) this.findViewById(ResourceUtil.IdRes.btn_close);
        mPromoDownloadButton = (AlphaButton) this.findViewById(ResourceUtil.IdRes.btn_promo_download);
        mCloseIcon = (ImageView) this.findViewById(ResourceUtil.IdRes.iv_close);

        mNormalLinkText.setOnClickListener(this);
        mPromoLinkText.setOnClickListener(this);
        mNormalConfirmButton.setOnClickListener(this);
        mPromoConfirmButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mPromoDownloadButton.setOnClickListener(this);
        mCloseIcon.setOnClickListener(this);

        // Underlines both link texts so they read as links.
        mNormalLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPromoLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Only a value of exactly 1 selects the promo layout; any other value shows the normal
        // one.
        boolean isMail = mTipInfo.getIsMailingChannel() == 1;
        mNormalContainer.setVisibility(isMail ? View.GONE : View.VISIBLE);
        mPromoContainer.setVisibility(isMail ? View.VISIBLE : View.GONE);

        if (isMail) {
            mPromoTitle.setText(Html.fromHtml(mTipInfo.getTips() + ""));
            mPromoConfirmButton.setText(Html.fromHtml(mTipInfo.getDownloadBtnTxt() + ""));
            // The confirm button is hidden when the package named in the info is already
            // installed.
            mPromoConfirmButton.setVisibility(SdkUtil.isPackageInstalled(mTipInfo.getPackageName())
                    ? View.GONE :View.VISIBLE);
            // The extra button shows only when a service contact is present.
            mPromoDownloadButton.setVisibility(!TextUtils.isEmpty(mTipInfo.getServiceQq())
                    ? View.VISIBLE :View.GONE);
            // Returning here keeps the normal layout's texts unset, since that layout is hidden.
            return;
        }

        mNormalTitle.setText(Html.fromHtml(mTipInfo.getTips() + ""));
        mNormalConfirmButton.setText(Html.fromHtml(mTipInfo.getDownloadBtnTxt() + ""));
    }

    @Override
    public void onClick(View v) {
        if (v == mNormalLinkText || v == mPromoLinkText) {
            // The link text opts out of future tips through the stored preference before closing.
            AppSettingPreferences.getInstance().setShowDownloadAppTip(false);
            this.finish();
        } else if (v == mNormalConfirmButton || v == mPromoConfirmButton) {
            // The download opens only when app info and a non-empty URL exist; the page closes
            // either way.
            if (mTipInfo.getAppInfo() != null && !TextUtils.isEmpty(mTipInfo.getAppInfo().getDownloadUrl())) {
                SdkUtil.openWeChatUrlOrLink(mTipInfo.getAppInfo().getDownloadUrl());
                SdkEvents.onDownloadBoxApp("\u5145\u503c\u5b8c\u6210\u4e0b\u8f7d\u63d0\u793a\u5f39\u7a97");
            }
            this.finish();
        } else if (v == mCloseButton || v == mCloseIcon) {
            this.finish();
        } else if (v == mPromoDownloadButton) {
            SdkUtil.callQq(mTipInfo.getServiceQq(), "");
            this.finish();
        }
    }
}
