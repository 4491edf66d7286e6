/*
 * The VIP membership screen. onCreate closes it for users who are not logged in; otherwise
 * initViews builds the views and calls loadData, which shows a loading state and asks
 * VipPresenter.loadVip, answered by onVipLoaded or onVipError. The title bar background fades in
 * as the page scrolls, using titleAlpha. A payment result returned with request code 16 starts
 * queryPayResult, whose PayQueryCallback uses progressDialog and optionAdapter and calls loadData
 * again. The static helpers at the end read fields or show toasts for a given instance.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.PayResultPresenter;
import com.brivivia.sdk.presenter.VipPresenter;
import com.brivivia.sdk.ui.adapter.VipOptionAdapter2;
import com.brivivia.sdk.ui.adapter.VipPrivilegeAdapter2;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.dialog.VipPayDialog;
import com.brivivia.sdk.ui.widget.CanListenYScrollView;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 会员页面
 */
public class VipActivity extends BaseTitleActivity<VipPresenter> implements VipPresenter.VipView, View.OnClickListener {

    /**
     * Shared with PayQueryCallback, which shows and dismisses it; it cannot be cancelled by back
     * or outside touch while a query runs.
     */
    public ProgressDialog progressDialog;
    public PayResultPresenter payPresenter;
    public ImageLoader imageLoader;
    public LoadStateHelper stateHelper;

    public List<VipOptionInfo> optionList;
    public View transparentView;
    public RoundedImageView avatarImage;
    public ImageView vipBadge;
    public TextView userIdText;
    public TextView pointsText;
    public TextView tipText;
    public TextView priceText;
    public TextView extraText;
    public TextView validityText;
    public TextView titleText6;
    public TextView subtitleText;
    public TextView privilegeTitleText;
    public CheckBox agreeCheckBox;
    public AlphaButton serviceButton;
    public AlphaButton buyButton;
    public View titleBar2;
    public View titleOverlay;
    public View statusBarSpacer;
    public CanListenYScrollView scrollView;
    public RecyclerView optionRecycler;
    public RecyclerView privilegeRecycler;
    public VipOptionAdapter2 optionAdapter;
    public VipPrivilegeAdapter2 privilegeAdapter;
    public Drawable titleBackground;
    /**
     * Scroll fraction from 0 to 1. It is kept so onVipLoaded can restore the title background
     * after loadData forces it to opaque.
     */
    public float titleAlpha;
    public VipPayDialog payDialog;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.vipActivity;
    }

    @Override
    public VipPresenter initPresenter() {
        return new VipPresenter(this);
    }

    public final void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        imageLoader = new ImageLoader();

        transparentView = findViewById(ResourceUtil.IdRes.transparentLayout);
        titleBar2 = findViewById(ResourceUtil.IdRes.titleBarLayout);
        // mutate gives this screen its own drawable state, so setAlpha does not change other
        // drawables loaded from the same white color resource.
        titleBackground = getResources().getDrawable(android.R.color.white).mutate();
        transparentView.setBackgroundResource(android.R.color.transparent);
        titleBar2.setBackground(titleBackground);
        titleBackground.setAlpha(0);

        avatarImage = (RoundedImageView) findViewById(ResourceUtil.IdRes.avatarImage);
        scrollView = (CanListenYScrollView) findViewById(ResourceUtil.IdRes.scrollView);
        scrollView.setOnScrollListener(new CanListenYScrollView.OnScrollListener() {
            @Override
            public void onScrollYChanged(int scrollY) {
                // With a density of 2, the 60 dp threshold is 120 px: scrollY 60 gives 0.5 and
                // alpha 127, and scrollY of 120 or more gives 1, full alpha and a visible overlay.
                // Visibility 0 is VISIBLE and 8 is GONE.
                int threshold = SdkUtils.dpToPx(60.0f);
                VipActivity.this.titleAlpha = (scrollY * 1.0f) / threshold;
                if (VipActivity.this.titleAlpha > 1.0f) {
                    VipActivity.this.titleAlpha = 1.0f;
                }
                VipActivity.this.titleOverlay.setVisibility(VipActivity.this.titleAlpha >= 1.0f ? 0 : 8);
                VipActivity.this.titleBackground.setAlpha((int) (VipActivity.this.titleAlpha * 255.0f));
            }
        });

        int statusBarHeight = SdkUtil.getStatusBarHeight(this);
        // The title bar is 48 dp plus the status bar height, and the spacer view takes the status
        // bar height, because the screen is set full screen in onCreate.
        titleBar2.getLayoutParams().height = SdkUtils.dpToPx(48.0f) + statusBarHeight;
        titleOverlay = findViewById(ResourceUtil.IdRes.titleOverlay);
        statusBarSpacer = findViewById(ResourceUtil.IdRes.statusBarView);
        statusBarSpacer.getLayoutParams().height = statusBarHeight;
        vipBadge = (ImageView) findViewById(ResourceUtil.IdRes.vipBadgeImage);
        userIdText = (TextView) findViewById(ResourceUtil.IdRes.userIdText);
        pointsText = (TextView) findViewById(ResourceUtil.IdRes.pointsText);
        tipText = (TextView) findViewById(ResourceUtil.IdRes.tipText);
        validityText = (TextView) findViewById(ResourceUtil.IdRes.validityText);
        titleText6 = (TextView) findViewById(ResourceUtil.IdRes.introTitleText);
        subtitleText = (TextView) findViewById(ResourceUtil.IdRes.introContentText);
        // priceText is bound to the expiry warning view and shows vipExpireWarn in onVipLoaded.
        priceText = (TextView) findViewById(ResourceUtil.IdRes.expireWarnText);

        optionRecycler = (RecyclerView) findViewById(ResourceUtil.IdRes.optionRecycler);
        privilegeRecycler = (RecyclerView) findViewById(ResourceUtil.IdRes.privilegeRecycler);
        privilegeTitleText = (TextView) findViewById(ResourceUtil.IdRes.welfareTitleText);
        buyButton = (AlphaButton) findViewById(ResourceUtil.IdRes.actionButton);
        agreeCheckBox = (CheckBox) findViewById(ResourceUtil.IdRes.agreeCheckBox);
        serviceButton = (AlphaButton) findViewById(ResourceUtil.IdRes.serviceButton);
        buyButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        privilegeRecycler.setHasFixedSize(false);
        privilegeRecycler.setNestedScrollingEnabled(false);
        privilegeAdapter = new VipPrivilegeAdapter2();
        privilegeRecycler.setLayoutManager(new LinearLayoutManager(this));
        privilegeRecycler.setAdapter(privilegeAdapter);

        optionRecycler.setHasFixedSize(false);
        optionRecycler.setNestedScrollingEnabled(false);
        optionAdapter = new VipOptionAdapter2();
        // Purchase options are laid out in a two-column grid.
        optionRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        optionRecycler.setAdapter(optionAdapter);

        // Must exist before loadData, which calls showLoadingDefault on it.
        stateHelper = new LoadStateHelper(scrollView);

        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, and only request code 16 is handled. pay_result 1 closes the
        // pay dialog and queries the order, 2 shows the returned message, 3 shows a fixed toast,
        // and any other value is ignored.
        if (resultCode != -1 || requestCode != 16) {
            return;
        }
        int payResult = intent.getIntExtra("pay_result", -1);
        String payMsg = intent.getStringExtra("pay_msg");
        String outOrderId = intent.getStringExtra("pay_outorderid");
        if (payResult == 1) {
            Dialog dialog = payDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The order id from the result intent becomes the id queried by PayResultPresenter.
            queryPayResult(outOrderId);
        } else if (payResult == 2) {
            ToastUtil.show(payMsg);
        } else if (payResult == 3) {
            ToastUtil.show("");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == buyButton) {
            // The buy button only shows a notice dialog and starts no payment.
            HtmlMessageDialog messageDialog = new HtmlMessageDialog(this, "由于服务调整，自2023年8月16日 起，会员卡停止购买/续费。有效期内的会员权益服务正常享受，不受影响。\n"
                    + "感恩您的支持与陪伴，为您带来不便敬请谅解，如有疑问可咨询客服处理。");
            messageDialog.setTitle("");
            messageDialog.setLeftButtonText("");
            messageDialog.show();
        } else if (view == serviceButton) {
            // Any exception from reading or opening the service link is caught and printed, and
            // the screen stays as it is.
            try {
                JumpHelper.jumpLink(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getServiceLink());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SdkUtil.setFullScreenFlag(true, this);
        // Logged-out users are sent away before initViews, so no view fields are set in that case.
        if (!UserManager.isLoggedIn()) {
            finish();
            return;
        }
        setTitleText(getString(ResourceUtil.StringRes.vipTitle));
        initViews();
    }

    public void loadData() {
        // The buy button stays hidden and the title bar opaque until the presenter answers.
        // loadData is also called after a pay-result query and from the error retry.
        stateHelper.showLoadingDefault();
        buyButton.setVisibility(8);
        mPresenter.loadVip();
        titleBackground.setAlpha(255);
    }

    public final void updateOptionList() {
        // The adapter is cleared first so it shows only the latest list; a null or empty list
        // leaves it empty.
        optionAdapter.getDatas().clear();
        if (optionList != null && optionList.size() > 0) {
            optionAdapter.addDatas(optionList);
        }
        optionAdapter.notifyDataSetChanged();
    }

    public void queryPayResult(String payResult) {
        // Each query builds a new presenter and callback for this order id and replaces the
        // previous payPresenter.
        payPresenter = new PayResultPresenter(new PayQueryCallback(this, payResult));
        payPresenter.requestPayResult(payResult);
    }

    /**
     * 查询后显示
     */
    @Override
    public void onVipLoaded(VipInfo info) {
        // When SdkUtil.isObjectAlive reports the activity is no longer alive, this returns without
        // touching any view.
        if (!SdkUtil.isObjectAlive(this)) {
            return;
        }
        // Restores the scroll-based title fade that loadData overrode.
        titleBackground.setAlpha((int) (titleAlpha * 255.0f));
        titleOverlay.setVisibility(titleAlpha >= 1.0f ? 0 : 8);
        buyButton.setVisibility(0);
        stateHelper.hide();
        if (info != null) {
            imageLoader.displayImage(avatarImage, ResourceUtil.DrawableRes.defaultAvatar, ResourceUtil.DrawableRes.defaultAvatar, UserManager.getUserField());
            // The badge shows only when the sub-account count is non-zero; its placeholder comes
            // from the user level and its image from info.getVipIcon().
            if (UserManager.getSubAccountCount() != 0) {
                vipBadge.setVisibility(0);
                imageLoader.displayImage(vipBadge, SdkUtil.getShareMenuResId(UserManager.getUserLevel()), SdkUtil.getShareMenuResId(UserManager.getUserLevel()), info.getVipIcon());
            } else {
                vipBadge.setVisibility(8);
            }

            userIdText.setText("" + UserManager.getRegion());
            priceText.setTextColor(Color.parseColor(info.getOpenType() == 2 ? "" : ""));
            // Html.fromHtml renders the font tags, so the score total and price appear in the
            // tag's color.
            pointsText.setText(Html.fromHtml("您已额外获得 <font color='#DAB66F'>" + info.getAdditionScoreTotal() + "</font> 积分，价值 <font color='#DAB66F'>" + info.getPrice() + "</font> 元"));
            priceText.setText(Html.fromHtml("" + info.getVipExpireWarn()));
            validityText.setText(Html.fromHtml("" + info.getVipPackage()));
            tipText.setVisibility(TextUtils.isEmpty(info.getVipReturn()) ? 8 : 0);
            tipText.setText("" + info.getVipReturn());
            titleText6.setText(Html.fromHtml(info.getIntroTitle()));
            subtitleText.setText(Html.fromHtml(info.getIntroContent2()));
            privilegeTitleText.setText(Html.fromHtml(info.getWelfareTitle()));
            optionList = info.getVipOptionInfos();
            updateOptionList();
            List<VipPrivilegeInfo> list = info.getVipPrivilegeInfos();
            // The privileges heading is hidden when the list is null or empty.
            privilegeTitleText.setVisibility((list == null || list.size() == 0) ? 8 : 0);
            privilegeAdapter.clearDatas();
            if (list != null) {
                // Nested scrolling is off inside the outer scroll view, so the recycler is sized
                // to 96 dp per item to show every row, for example 3 items give 288 dp.
                privilegeAdapter.addDatas(list);
                ((LinearLayout.LayoutParams) privilegeRecycler.getLayoutParams()).height = SdkUtils.dpToPx((float) list.size() * 96.0f);
            }
            privilegeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVipError() {
        if (SdkUtil.isObjectAlive(this)) {
            buyButton.setVisibility(8);
            // Retry shows the loading state and reloads; loadData also calls showLoadingDefault,
            // so it runs twice.
            stateHelper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipActivity.this.stateHelper.showLoadingDefault();
                    VipActivity.this.loadData();
                }
            });
        }
    }

    /**
     * These static helpers take the activity explicitly. showFailToast and showToast3 both
     * delegate to showToast and are called by PayQueryCallback.
     */
    public static float setTitleAlpha(VipActivity vipActivity, float alpha) {
        vipActivity.titleAlpha = alpha;
        return alpha;
    }

    public static void showFailToast(VipActivity vipActivity, String message) {
        vipActivity.showToast(message);
    }

    public static void showToast3(VipActivity vipActivity, String message) {
        vipActivity.showToast(message);
    }

    public static float getTitleAlpha(VipActivity vipActivity) {
        return vipActivity.titleAlpha;
    }

    public static View getTitleOverlay(VipActivity vipActivity) {
        return vipActivity.titleOverlay;
    }

    public static Drawable getTitleBackground(VipActivity vipActivity) {
        return vipActivity.titleBackground;
    }

    public static LoadStateHelper getStateHelper(VipActivity vipActivity) {
        return vipActivity.stateHelper;
    }
}
