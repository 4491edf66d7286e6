/*
 * Shows the current user's avatar, name and sub accounts, then runs a chain of promotion overlays
 * once the presenter delivers its popup config. onCreate reads the close flag, binds views through
 * initViews, and calls loadPromotion; the presenter answers through showLoading, hideLoading and
 * showPromotion. showPromotion waits for any hook dialog to be dismissed, then showBannerThenPopup
 * may show a banner dialog from config item 24, and after that showPopupDispatch picks one of two
 * popup dialogs. The small banner strip comes from config item 1 and is rebuilt on
 * onConfigChanged, and the VIP entry stays hidden whenever the shield flag is 1.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.BoxJumpHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.HookDialogHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.PromotionUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.PromotionPopupPresenter;
import com.brivivia.sdk.ui.dialog.ConfirmDialog2;
import com.brivivia.sdk.ui.dialog.DownloadTipDialog;
import com.brivivia.sdk.ui.dialog.PromoDialog;
import com.brivivia.sdk.ui.dialog.SdkPromoConnDialog;
import com.brivivia.sdk.ui.widget.SdkSmallBannerLayout;
import com.brivivia.sdk.ui.widget.SubAccountView;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;

import java.util.List;

/**
 * 选择小号界面
 */
public class ChooseSubAccountActivity extends BaseSideActivity<PromotionPopupPresenter> implements PromotionPopupPresenter.PromotionPopupView, View.OnClickListener
{
    /**
     * Taken from UserManager.getCurrentUser() in onCreate; initViews reads it unchecked, so it
     * must be non-null before initViews runs.
     */
    public UserInfo mUserInfo;
    public RelativeLayout mLayoutRoot;
    /**
     * Created in initViews, so showLoading, hideLoading and showPromotion depend on initViews
     * having run before the presenter calls back.
     */
    public LoadStateHelper mStateView;
    public ImageView mAvatarImage;
    public SubAccountView mSubAccountView;
    public ImageLoader mImageLoader;
    public TextView mNameText, mHelpText, mContentText;
    public AlphaRelativeLayout mVip;
    public SdkSmallBannerLayout mSmallBannerLayout;
    public TextView mTip;
    /**
     * When true, the next onResume skips SdkUtil.startPresenterSync; onResume clears it each time,
     * so one set covers exactly one resume.
     */
    public boolean andSkipLoginResumeCheck;
    /**
     * Read by isCloseEnabled and onKeyDown to decide whether the back key may close the page.
     */
    public boolean mIsEnableClose = false;

    @Override
    public int getLayoutResId2()
    {
        return ResourceUtil.LayoutRes.activity_choose_sub_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only a config value of exactly 1 allows closing; any other value, 0 included, makes
        // onKeyDown swallow the back key. It is set ahead of super.onCreate so the flag already
        // holds if isCloseEnabled is asked during base setup.
        mIsEnableClose = SdkGlobalConfig.getInstance().getAllowCloseLoginPage() == 1;
        super.onCreate(savedInstanceState);

        mImageLoader = new ImageLoader();
        mUserInfo = UserManager.getCurrentUser();
        // With no current user there is nothing to list, so the page shows a notice and closes
        // before any view is bound; initViews dereferences mUserInfo.
        if (mUserInfo == null)
        {
            showNotice("\u6570\u636e\u6709\u8bef");
            finish();
            return;
        }

        setTitle("\u9009\u62e9\u5c0f\u53f7");
        setPageName("\u9009\u62e9\u5c0f\u53f7");
        // 构建基本View
        initViews();
        //更新配置
        mPresenter.loadPromotion();
    }

    @Override
    public boolean isCloseEnabled() {
        return this.mIsEnableClose;
    }

    /**
     * 初始化View
     */
    public final void initViews()
    {
        // Every view lookup here must finish before the presenter's first callback, since
        // loadPromotion is called right after this method.
        mLayoutRoot = findViewById(ResourceUtil.IdRes.layout_sub_account_root);
        // Built here rather than lazily so it exists when the presenter's showLoading arrives.
        mStateView = new LoadStateHelper(mLayoutRoot);
        mAvatarImage = findViewById(ResourceUtil.IdRes.iv_avatar);
        mSubAccountView = findViewById(ResourceUtil.IdRes.view_sub_account);
        mNameText = findViewById(ResourceUtil.IdRes.tv_user_name);
        mHelpText = findViewById(ResourceUtil.IdRes.tv_help);
        mVip = findViewById(ResourceUtil.IdRes.layout_vip);
        mContentText = (TextView)findViewById(ResourceUtil.IdRes.tv_vip_content);
        mTip = (TextView) findViewById(ResourceUtil.IdRes.tv_vip_tip);
        mSmallBannerLayout = (SdkSmallBannerLayout)findViewById(ResourceUtil.IdRes.layout_small_banner);
        mHelpText.setOnClickListener(this);
        findViewById(ResourceUtil.IdRes.btn_service).setOnClickListener(this);
        mImageLoader.displayImage(mAvatarImage, ResourceUtil.DrawableRes.ic_default_avatar, ResourceUtil.DrawableRes.ic_default_avatar, mUserInfo.getUserHeadUrl());
        mNameText.setText(mUserInfo.getUserName());
        List<SubAccountInfo> lists = mUserInfo.getSubAccountInfos();
        // A null or empty list leaves the sub account view unpopulated instead of calling
        // addSubAccounts.
        if (lists != null && lists.size() > 0)
        {
            mSubAccountView.addSubAccounts(lists);
        }
        // 盒子入口
        hideVipIfShielded();
        // The help link is hidden if either custom cloud id check is true, and shown only when
        // both are false.
        boolean isTakeUserCloudId = CloudGameHelper.useCustomCloudId()
                            || CloudHookHelper.resolveCustomHookFlag();
        if (isTakeUserCloudId)
        {
            mHelpText.setVisibility(View.GONE);
        }
        else
        {
            mHelpText.setVisibility(View.VISIBLE);
        }
        // The strip is filled at once from the current config; onConfigChanged refills it later.
        loadBanner();
    }

    @Override
    public void onClick(View v)
    {
        // The help text is matched by reference and the service button by id, because only the
        // help text is kept in a field.
        if (v == mHelpText)
        {
            new ConfirmDialog2(this).show();
        }
        else if (v.getId() == ResourceUtil.IdRes.btn_service)
        {
            JumpHelper.openServiceCenter();
        }
    }

    @Override
    public void showLoading()
    {
        mStateView.showLoadingDefault();
    }

    @Override
    public void hideLoading()
    {
        mStateView.hide();
    }

    /**
     * 根据配置弹出弹窗
     */
    @Override
    public void showPromotion(final ActivityPopup activityPopup)
    {
        // Clears the overlay left from loading, then rebuilds the VIP entry from the config now
        // available.
        mStateView.hide();
        // 设置是否显示VIP入口
        setupVipEntry();
        // 弹窗监听处理
        Dialog dialog = HookDialogHelper.buildJumpDialog(this);
        // When a hook dialog exists, the popup chain starts only on its dismissal so the two never
        // overlap; with none, the chain starts at once.
        if (dialog == null)
        {
            showBannerThenPopup(activityPopup);
        }
        else
        {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    showBannerThenPopup(activityPopup);
                }
            });
        }
    }

    /**
     * 设置VIP入口
     */
    public final void setupVipEntry()
    {
        // 检查是否被屏蔽
        if (hideVipIfShielded())
        {
            return;
        }

        // The entry needs both content and tip text; a missing config or either empty string hides
        // it.
        OtherConfigInfo info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if(info == null || TextUtils.isEmpty(info.getVipContent()) || (TextUtils.isEmpty(info.getVipTip())))
        {
            mVip.setVisibility(View.GONE);
            return;
        }
        mVip.setVisibility(View.VISIBLE);
        // Content is parsed as HTML markup, while the tip is set as plain text.
        mContentText.setText(Html.fromHtml(info.getVipContent()));
        mTip.setText(info.getVipTip());
        mVip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Jumps using this page's name path, then logs the box event.
                BoxJumpHelper.jumpToBox(JumpInfo.createFromPagePath(getPageNamePath()));
                SdkEvents.onToBox("\u5c0f\u53f7\u9009\u62e9\u9875");
            }
        });
    }

    @Override
    public PromotionPopupPresenter initPresenter()
    {
        return new PromotionPopupPresenter(this);
    }

    @Override
    public void onBackPressed()
    {
        // Every back press that reaches this method logs the user out before the base handling
        // closes the page.
        UserManager.logout();
        super.onBackPressed();
    }

    @Override
    public void onConfigChanged()
    {
        loadBanner();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With closing disabled the back key is consumed by returning true, so the base class
        // never sees it; other keys, and back when closing is enabled, pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.isCloseEnabled()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The sync also runs on the first resume after onCreate unless the skip flag was set
        // beforehand.
        if (!andSkipLoginResumeCheck)
        {
            SdkUtil.startPresenterSync();
        }
        andSkipLoginResumeCheck = false;
    }

    /**
     * 加载横幅
     */
    public final void loadBanner()
    {
        // Config item 1 holds the small banner strip; a missing item hides the strip.
        PromotionConfigItem bannerConfig = PromotionUtil.findPromotionItem(1);
        if (bannerConfig != null)
        {
            showBannerList(bannerConfig.getBannerList());
        }
        else
        {
            mSmallBannerLayout.setVisibility(View.GONE);
        }
    }

    public final void showBannerList(final List<BannerMsgInfo> bannersList)
    {
        // Does nothing until initViews has bound the strip.
        if (mSmallBannerLayout == null)
        {
            return;
        }

        if (bannersList == null || bannersList.size() == 0)
        {
            mSmallBannerLayout.setVisibility(View.GONE);
            return;
        }

        // Each call installs a new click listener that captures this list, so a tapped position
        // indexes the list given in the latest call.
        mSmallBannerLayout.setVisibility(View.VISIBLE);
        mSmallBannerLayout.setViewBannerInfos(bannersList);
        mSmallBannerLayout.setOnBannerItemClickListener(new SdkSmallBannerLayout.OnBannerItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                BannerMsgInfo bannerMsgInfo = bannersList.get(position);
                if (bannerMsgInfo != null && bannerMsgInfo.getJumpInfo() != null)
                {
                    JumpHelper.dispatchJump(bannerMsgInfo.getJumpInfo());
                }
                // The click is logged on every tap, even when the item has no jump target.
                SdkEvents.onPromotionClick("sdk\u767b\u5f55\u5efa\u8054\u63a8\u5e7f");
            }
        });
    }

    /**
     * 弹出优惠活动弹窗
     */
    public final void showBannerThenPopup(final ActivityPopup activityPopup)
    {
        BannerMsgInfo promotionBanner = getPromotionBanner();
        // With no banner, or a page already finishing or destroyed, the chain skips straight to
        // popup dispatch; otherwise the popup waits for the banner dialog's dismissal.
        if (promotionBanner == null || isFinishing() || isDestroyed()) {
            showPopupDispatch(activityPopup);
        } else {
            final Dialog promoConnDialog = SdkPromoConnDialog.create(this, promotionBanner);
            promoConnDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showPopupDispatch(activityPopup);
                }
            });
        }
    }

    public final void showPopupDispatch(ActivityPopup activityPopup){
        // The promotion-allowed flag sends the popup to the promo dialog; otherwise it goes to the
        // download tip dialog.
        if (PromotionPopupPresenter.isPromotionAllowed()){
            this.showSuperCardDialog(activityPopup);
        }else{
            this.showBoxActivityDialog(activityPopup);
        }
    }

    /**
     * 弹出优惠活动弹窗
     */
    public final void showSuperCardDialog(ActivityPopup activityPopup)
    {
        // A popup without an icon counts as no data and shows nothing.
        if (activityPopup == null || TextUtils.isEmpty(activityPopup.getIcon()))
        {
            LogUtil.d("showSuperCardDialog", "\u65e0\u6570\u636e");
            return;
        }

        // 是否三天内显示
        AppSettingPreferences appSettingPreferences = AppSettingPreferences.getInstance();
        // The stored preference can suppress the dialog; when it does, only a log line is written.
        if (!appSettingPreferences.shouldShowSuperCard())
        {
            LogUtil.d("showSuperCardDialog", "\u4e09\u5929\u5185\u4e0d\u518d\u663e\u793a");
            return;
        }

        // Checked again because this can run from a dismiss listener after the page has started
        // closing.
        if (!isFinishing() && !isDestroyed())
        {
            PromoDialog promoDialog = new PromoDialog(this, getPageNamePath());
            // A null title becomes the empty string before reaching setContent.
            String desc = activityPopup.getTitle();
            if (desc == null)
            {
                desc = "";
            }
            promoDialog.setContent(desc, activityPopup.getIcon()).setJumpInfo(activityPopup.getActObj()).show();
        }
    }

    /**
     * 弹出优惠活动弹窗
     */
    public final void showBoxActivityDialog(ActivityPopup activityPopup)
    {
        // Same no-data rule as the promo dialog: no popup or no icon means nothing is shown.
        if (activityPopup == null || TextUtils.isEmpty(activityPopup.getIcon()))
        {
            LogUtil.d("showBoxActivityDialog","\u65e0\u6570\u636e");
            return;
        }
        LogUtil.d("showBoxActivityDialog", activityPopup.getTitle() + "\u6570\u636e " + activityPopup.getIcon());
        // 判断是否安装盒子
        if (SdkUtil.isContactConfigured())
        {
            LogUtil.d("showBoxActivityDialog", "\u5df2\u5b89\u88c5\u76d2\u5b50");
            return;
        }
        // 是否三天内显示
        AppSettingPreferences appSettingPreferences = AppSettingPreferences.getInstance();
        // The stored preference can suppress this dialog on its own, separately from the promo
        // dialog's check.
        if (!appSettingPreferences.shouldShowBoxNotice())
        {
            LogUtil.d("showBoxActivityDialog", "\u4e09\u5929\u5185\u4e0d\u518d\u663e\u793a");
            return;
        }
        if (!isFinishing() && !isDestroyed())
        {
            DownloadTipDialog downloadTipDialog = new DownloadTipDialog(this, getPageNamePath());
            String desc = activityPopup.getTitle();
            if (desc == null)
            {
                desc = "";
            }
            downloadTipDialog.setParams(desc, activityPopup.getIcon())
                    .setJumpInfo(activityPopup.getActObj())
                    .show();
        }
    }

    public final BannerMsgInfo getPromotionBanner()
    {
        // Config item 24 supplies the banner; only its first entry is used, and a missing item or
        // empty list yields null.
        PromotionConfigItem item = PromotionUtil.findPromotionItem(24);
        if(item != null && item.getBannerList() != null && item.getBannerList().size() != 0)
        {
            return item.getBannerList().get(0);
        }
        return null;
    }

    /**
     * 屏蔽盒子时隐藏VIP入口
     */
    public final boolean hideVipIfShielded()
    {
        // Returns true after hiding so setupVipEntry stops early; any value other than 1 leaves
        // visibility untouched and returns false.
        if (SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1)
        {
            mVip.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
