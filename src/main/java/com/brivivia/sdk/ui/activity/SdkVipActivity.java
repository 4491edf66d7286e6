/*
 * Shows the membership center for a logged-in user. onCreate leaves at once for guests; otherwise
 * initViews binds the views, wires both adapters and the scroll listener, and calls
 * requestVipInfo, which shows the loading state and asks VipPresenter to load. The presenter
 * answers through onVipLoaded, which fills the header, option grid and privilege list, or through
 * onVipError, which offers a retry that loops back into requestVipInfo. A payment result arriving
 * in onActivityResult starts startPayQuery, whose PayResultPresenter callbacks drive the progress
 * dialog and reload the page once a result comes back.
 */
package com.brivivia.sdk.ui.activity;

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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.PayResultPresenter;
import com.brivivia.sdk.presenter.VipPresenter;
import com.brivivia.sdk.ui.adapter.VipOptionAdapter2;
import com.brivivia.sdk.ui.adapter.VipPrivilegeAdapter2;
import com.brivivia.sdk.ui.dialog.ButtonDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.dialog.PayDialog;
import com.brivivia.sdk.ui.widget.ClipRoundRelativeLayout;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 会员卡中心页面
 */
public class SdkVipActivity extends BaseSideTitleActivity<VipPresenter> implements VipPresenter.VipView, View.OnClickListener {

    // 标题栏完全变色所需的滚动距离
    public final int scrollThreshold = SdkUtils.dpToPx(60.0f);
    // 设置卡片布局圆角
    public final int cornerRadius = SdkUtils.dpToPx(10.0f);

    /**
     * Switches the scroll view between loading, error and content states; it is created in
     * initViews, so requestVipInfo must not run before that.
     */
    public LoadStateHelper stateHelper;
    public ClipRoundRelativeLayout clipRoundLayout;
    public View panelView;
    public View contentView;
    public ProgressDialog progressDialog;
    public View titleBarView;
    public Drawable titleBackground;
    public RoundedImageView avatarImage;

    public NestedScrollView scrollView;
    /**
     * Scroll progress toward scrollThreshold, clamped to 0..1 by the scroll listener and shared by
     * the title overlay, the background alpha and the title color choice.
     */
    public float scrollFraction;
    public View titleOverlayView;
    public View bottomBarView;
    public ImageView vipIcon;
    public ImageLoader imageLoader;

    public TextView userNameText;
    public TextView pointsText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView tipText;
    public TextView expireText;
    public TextView titleText3;
    public TextView detailText;
    public TextView privilegeTitleText;

    public RecyclerView optionGrid;
    public RecyclerView privilegeList;
    public VipOptionAdapter2 optionAdapter;
    /**
     * Options from the last successful load; updateOptionList reads this field, so it must be
     * assigned before that call.
     */
    public List<VipOptionInfo> vipOptions;
    public VipPrivilegeAdapter2 privilegeAdapter;

    public AlphaButton rulesButton;
    public CheckBox agreeCheckBox;
    public AlphaButton serviceButton;

    /**
     * Only the rules and service buttons register this listener; clicks from any other view fall
     * through both branches and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == rulesButton) {
            // 会员卡停止购买说明
            HtmlMessageDialog tipDialog = new HtmlMessageDialog(this, "由于服务调整，自2023年8月16日 起，会员卡停止购买/续费。有效期内的会员权益服务正常享受，不受影响。\n感恩您的支持与陪伴，为您带来不便敬请谅解，如有疑问可咨询客服处理。");
            // Only the right button is set, and the dialog starts no purchase flow.
            tipDialog.setTitle("尊敬的用户");
            tipDialog.setRightButtonText("确定");
            tipDialog.show();
        } else if (v == serviceButton) {
            // 联系客服
            try {
                // Any exception from reading the service jump info or from the jump itself is
                // caught and printed, so a bad config leaves the user on this page instead of
                // crashing it.
                JumpHelper.jumpDefault(SdkGlobalConfig.getInstance().getServiceJumpInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏模式
        SdkUtil.setFullScreenFlag(true, this);
        // 用户未登录
        if (!UserManager.isLoggedIn()) {
            // Finishing before the title and views are set up means initViews, and with it the
            // network load, never runs for a guest.
            finish();
            return;
        }
        setTitleText("会员中心");
        // The title starts in its unscrolled color and back icon; the scroll listener switches
        // both once the page moves.
        titleText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.vipTitleTextNormal));
        backButton.setImageResource(ResourceUtil.DrawableRes.vipBackIconNormal);
        setVersionVisible(false);
        initViews();
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityVip;
    }

    @Override
    public VipPresenter initPresenter() {
        return new VipPresenter(this);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {

        clipRoundLayout = findViewById(ResourceUtil.IdRes.layoutClipRound);
        // Rounded corners are applied only on narrow screens; on wide screens the layout keeps its
        // default radius.
        if (!isWideScreen()) {
            clipRoundLayout.setRadius(cornerRadius);
        }

        panelView = findViewById(ResourceUtil.IdRes.viewPanel);

        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss the progress dialog, so it stays until a query callback
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        titleBarView = findViewById(ResourceUtil.IdRes.viewTitleBar);
        // mutate gives this activity its own drawable state, so changing its alpha does not change
        // other users of the same resource.
        titleBackground = getResources().getDrawable(ResourceUtil.ColorRes.vipTitleBarBackground).mutate();
        // 初始透明
        titleBackground.setAlpha(0);
        titleBarView.setBackground(titleBackground);

        avatarImage = findViewById(ResourceUtil.IdRes.ivAvatar);

        scrollView = findViewById(ResourceUtil.IdRes.scrollView);
        titleOverlayView = findViewById(ResourceUtil.IdRes.viewTitleOverlay);
        bottomBarView = findViewById(ResourceUtil.IdRes.viewBottomBar);
        vipIcon = findViewById(ResourceUtil.IdRes.ivVipIcon);

        userNameText = findViewById(ResourceUtil.IdRes.tvUserName);
        pointsText = findViewById(ResourceUtil.IdRes.tvPoints);
        subtitleText = findViewById(ResourceUtil.IdRes.tvSubtitle);
        expireText = findViewById(ResourceUtil.IdRes.tvExpire);
        titleText3 = findViewById(ResourceUtil.IdRes.tvInfoTitle);
        detailText = findViewById(ResourceUtil.IdRes.tvInfoDetail);
        priceText = findViewById(ResourceUtil.IdRes.tvPrice);
        optionGrid = findViewById(ResourceUtil.IdRes.rvOptions);
        privilegeList = findViewById(ResourceUtil.IdRes.rvPrivileges);
        privilegeTitleText = findViewById(ResourceUtil.IdRes.tvPrivilegeTitle);

        rulesButton = findViewById(ResourceUtil.IdRes.btnRules);
        agreeCheckBox = findViewById(ResourceUtil.IdRes.cbAgree);
        serviceButton = findViewById(ResourceUtil.IdRes.btnService);

        rulesButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        // Options are laid out two per row.
        int gridSpan = 2;

        privilegeList.setHasFixedSize(false);
        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls everything; setHasFixedSize(false) lets them resize as their
        // data changes.
        privilegeList.setNestedScrollingEnabled(false);
        privilegeAdapter = new VipPrivilegeAdapter2();
        privilegeList.setLayoutManager(new LinearLayoutManager(this));
        privilegeList.setAdapter(privilegeAdapter);

        optionGrid.setHasFixedSize(false);
        optionGrid.setNestedScrollingEnabled(false);
        optionAdapter = new VipOptionAdapter2();
        optionGrid.setLayoutManager(new GridLayoutManager(this, gridSpan));
        optionGrid.setAdapter(optionAdapter);

        // The loading and error states are drawn over the scroll view.
        stateHelper = new LoadStateHelper(scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: at a density of 2 the threshold is 120 px, so scrollY 60 gives 0.5 and
                // an alpha of (int)(255 * 0.5) = 127, while scrollY 200 gives 1.67, which is
                // clamped to 1.
                scrollFraction = scrollY * 1.0f / scrollThreshold;
                if (scrollFraction > 1) scrollFraction = 1;
                else if (scrollFraction < 0) scrollFraction = 0;
                // The overlay appears only at full progress, when the background is fully opaque.
                titleOverlayView.setVisibility(scrollFraction >= 1 ? View.VISIBLE : View.GONE);
                titleBackground.setAlpha((int) (255 * scrollFraction));
                // Any movement off the top switches to the scrolled title color and back icon;
                // only a fraction of exactly 0 restores the normal ones.
                if (scrollFraction > 0) {
                    titleText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.vipTitleTextScrolled));
                    backButton.setImageResource(ResourceUtil.DrawableRes.vipBackIconScrolled);
                } else {
                    titleText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.vipTitleTextNormal));
                    backButton.setImageResource(ResourceUtil.DrawableRes.vipBackIconNormal);
                }
            }
        });

        imageLoader = new ImageLoader();

        // The first load starts as soon as the views exist.
        requestVipInfo();
    }

    /**
     * 充值结果查询
     *
     * @param outOrderId 订单ID
     */
    public final void startPayQuery(final String outOrderId) {
        // A new presenter is built for each order, and the field keeps it so the timeout dialog's
        // retry can reuse it with the same order id.
        payQueryPresenter = new PayResultPresenter(new PayResultPresenter.PayResultView() {
            @Override
            public void showQueryStart() {
                progressDialog.setMessage("正在查询支付结果...");
                progressDialog.show();
            }

            @Override
            public void showQueryFailed(String msg) {
                // The callback's own message is not shown; the user gets a fixed notice instead.
                showNotice("查询结果失败，请五分钟后在首页->我的界面下拉刷新");
                progressDialog.dismiss();
            }

            @Override
            public void showQueryTimeOut() {
                progressDialog.dismiss();
                ButtonDialog dialog = new HtmlMessageDialog(SdkVipActivity.this, "查询支付结果超时，是否重新查询？");
                // Cancel on the timeout dialog closes the whole activity, while confirm queries
                // the same order again.
                dialog.setRightButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payQueryPresenter.requestPayResult(outOrderId);
                    }
                });
                dialog.show();
            }

            @Override
            public void onQueryResult(int payResult, double payPrice, String msg, String orderId, DownloadAppTipInfo tipInfo, PayResultOtherInfo otherInfo) {
                progressDialog.dismiss();
                // The notice and the event use whichever option is selected in the grid when the
                // result arrives; the payResult, price and message arguments are not read here,
                // and with no option selected only the reload happens.
                VipOptionInfo option = optionAdapter.getSelectedItem();
                if (option != null) {
                    showNotice("已成功购买" + option.getName() + "," + option.getDescription() + ",已赠送到您的账户中");
                    // 数数购买会员卡事件
                    SdkEvents.onVipBuy(option);
                }
                // 重新请求数据
                requestVipInfo();
            }
        });

        // Starts the first query; the callbacks above handle each outcome, including the repeated
        // queries after a timeout.
        payQueryPresenter.requestPayResult(outOrderId);
    }

    public PayResultPresenter payQueryPresenter;

    /**
     * Dismissed on a successful payment, and only if it has been set.
     */
    public PayDialog payDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK and request code 16 are handled; when the pay result extra
        // is missing it defaults to -1, which matches none of the branches.
        if (resultCode == RESULT_OK) {
            if (requestCode == 16) {
                int payResult = data.getIntExtra("pay_result", -1);
                String payErrorMsg = data.getStringExtra("pay_msg");
                String outOrderId = data.getStringExtra("pay_outorderid");

                // Value 1 closes the pay dialog and starts the order query, 2 shows the returned
                // error message, and 3 shows a cancel notice.
                if (payResult == 1) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    startPayQuery(outOrderId);
                } else if (payResult == 2) {
                    showNotice(payErrorMsg);
                } else if (payResult == 3) {
                    showNotice("已取消支付");
                }
            }
        }
    }

    public final void requestVipInfo() {
        // Each request shows loading and hides the rules button until onVipLoaded shows it again.
        stateHelper.showLoadingDefault();
        rulesButton.setVisibility(View.GONE);
        mPresenter.loadVip();
    }

    /**
     * The old options are always cleared and the adapter is always refreshed, so an empty or null
     * list shows no options.
     */
    public final void updateOptionList() {
        optionAdapter.getDatas().clear();
        if (vipOptions != null && vipOptions.size() > 0) {
            optionAdapter.addDatas(vipOptions);
        }
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVipLoaded(VipInfo vipInfo) {
        // Callbacks can arrive after the activity is gone, and in that case no view is touched.
        if (!SdkUtil.isObjectAlive(this)) return;
        rulesButton.setVisibility(View.VISIBLE);
        stateHelper.hide();
        // A null result still hides the loading state and shows the rules button, but leaves the
        // previous content as it is.
        if (vipInfo != null) {
            // 头像
            String avatarUrl = UserManager.getAvatarUrl();
            imageLoader.loadImage(avatarImage, ResourceUtil.DrawableRes.defaultAvatar, ResourceUtil.DrawableRes.defaultAvatar, avatarUrl);
            // 会员等级
            if (UserManager.getUserLevel() != 0) {
                vipIcon.setVisibility(View.VISIBLE);
                imageLoader.loadImage(vipIcon, SdkUtil.getShareMenuResId(UserManager.getVipLevel()), SdkUtil.getShareMenuResId(UserManager.getVipLevel()), vipInfo.getVipIconUrl());
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            // 用户昵称
            userNameText.setText("" + UserManager.getRegion());
            // 积分信息
            priceText.setTextColor(Color.parseColor(vipInfo.getStatus() == 2 ? "#9e9e9e" : "#dab66f"));
            // The point count and its value are inserted as they are into the HTML, each wrapped
            // in the gold font color.
            pointsText.setText(Html.fromHtml("您已额外获得 <font color='#DAB66F'>" + vipInfo.getExtraPoints() + "</font> 积分，价值 <font color='#DAB66F'>" + vipInfo.getPointsValue() + "</font> 元"));
            // 价格信息
            priceText.setText(Html.fromHtml("" + vipInfo.getPriceText()));
            // 过期时间
            expireText.setText(Html.fromHtml("" + vipInfo.getExpireText()));
            // 副标题
            subtitleText.setVisibility(TextUtils.isEmpty(vipInfo.getSubtitle()) ? View.GONE : View.VISIBLE);
            subtitleText.setText(vipInfo.getSubtitle());
            titleText3.setText(Html.fromHtml(vipInfo.getInfoTitle()));
            detailText.setText(Html.fromHtml(vipInfo.getInfoDetail()));
            // 特权标题
            privilegeTitleText.setText(Html.fromHtml(vipInfo.getPrivilegeTitle()));
            // 充值选项
            vipOptions = vipInfo.getOptionList();
            // vipOptions is assigned on the line before because this call rebuilds the grid from
            // that field.
            updateOptionList();
            // 特权列表
            List<VipPrivilegeInfo> privileges = vipInfo.getPrivilegeList();
            // The privilege heading is hidden for a null or empty list.
            privilegeTitleText.setVisibility(privileges == null || privileges.size() == 0 ? View.GONE : View.VISIBLE);
            // The old privileges are cleared first, but the adapter is notified only when a
            // non-null list arrives.
            privilegeAdapter.clearDatas();
            if (privileges != null) {
                privilegeAdapter.addDatas(privileges);
                privilegeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onVipError() {
        if (!SdkUtil.isObjectAlive(this)) return;
        // Hidden again in case an earlier successful load showed it.
        rulesButton.setVisibility(View.GONE);
        stateHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows loading itself and then calls requestVipInfo, which shows
                // loading again before it asks the presenter.
                stateHelper.showLoadingDefault();
                requestVipInfo();
            }
        });
    }
}
