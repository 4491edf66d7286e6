/*
 * Shows the customer-service page: contact rows, a warning notice, a manual-service entry, a
 * game-suggestion entry and a promotion banner, all filled from the ServiceInfo held by
 * SdkGlobalConfig. onCreate calls initViews, which finds every view, routes clicks to this
 * activity, and then either binds cached service info at once or asks the presenter to request it.
 * The presenter reaches the page through showLoadingState and loadServiceInfo, which drive a
 * LoadStateHelper laid over the content view. A package receiver, registered in onCreate and
 * unregistered in onDestroy, recomputes the manual-service label whenever an app is installed,
 * replaced or removed. Clicks read the global service info again each time instead of keeping
 * their own copy.
 */
package com.brivivia.sdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.BoxJumpHelper;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.statistic.thinking.event.CommEvents;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.CustomerServiceUtils;
import com.brivivia.sdk.common.utils.PromotionUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.presenter.ServiceCenterPresenter;
import com.brivivia.sdk.ui.widget.SdkSmallBannerLayout;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

import java.util.List;

/**
 * 联系客服
 */
public class SdkServiceCenterActivity extends BaseSideTitleActivity<ServiceCenterPresenter> implements View.OnClickListener, ServiceCenterPresenter.ServiceCenterView {

    /**
     * Swaps rootView between the loading, error and content states. It is null until initViews
     * runs, so showLoadingState and loadServiceInfo depend on initViews having been called first.
     */
    public LoadStateHelper stateHelper;
    public View rootView;
    /**
     * Each view field is assigned once in initViews from a fixed id. Several hold views whose ids
     * differ from the field name, so check initViews before reusing one; for example, phoneLayout
     * holds layout_qq_fanli and emailLayout holds layout_phone.
     */
    public AlphaLinearLaoyut contactLayout;
    public TextView titleText, subtitleText;
    public TextView remarkText;
    public TextView phoneText;
    public TextView hotlineText;
    public TextView timeText;
    public TextView weixinText;
    public TextView addressText;
    public TextView emailText;
    public LinearLayout qqGroupLayout;
    public TextView qqGroupText;
    /**
     * Holds the row found by layout_qq_fanli. A click opens a QQ chat with getQqFanLi, and
     * bindServiceInfo hides the row when that value is empty.
     */
    public View phoneLayout;
    /**
     * Holds the row found by layout_qq. A click opens a QQ chat with getQq, and the row is hidden
     * when getQq is empty.
     */
    public View weixinLayout;
    /**
     * Holds the row found by layout_phone. A click dials getPhone, and the row is hidden when
     * getPhone is empty.
     */
    public View emailLayout;
    public TextView messageCountText;
    public AlphaLinearLaoyut problemLayout;
    public View noticeLayout;
    public TextView noticeText;
    public AlphaLinearLaoyut manualServiceLayout;
    public AlphaLinearLaoyut gameAdviceLayout;
    public TextView descriptionText;
    public LinearLayout infoContainer;
    public SdkSmallBannerLayout bannerLayout;

    @Override
    public ServiceCenterPresenter initPresenter() {
        // The presenter gets this activity as its view; this class supplies the showLoadingState
        // and loadServiceInfo callbacks.
        return new ServiceCenterPresenter(this);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_service_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and version flag are set before initViews. The receiver is registered after it
        // so that hotlineText exists before any package broadcast can call updateHotlineText.
        setTitleText("联系客服");
        setVersionVisible(false);
        // 首先加载视图
        initViews();
        registerPackageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so that it no longer reaches this
        // activity after destruction.
        BroadcastUtil.unregisterSysReceiver(packageReceiver);
    }

    /**
     * 客服资料请求
     */
    @Override
    public void loadServiceInfo() {
        // The result is read from SdkGlobalConfig, not passed in. While it is still null, the
        // error state is shown and tapping it calls requestServiceInfo again; otherwise the
        // overlay is hidden and the views are bound.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo == null) {
            stateHelper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestServiceInfo();
                }
            });
        } else {
            stateHelper.hide();
            bindServiceInfo(serviceInfo);
        }
    }

    @Override
    public void showLoadingState() {
        stateHelper.showLoadingDefault();
    }

    @Override
    public void onClick(View v) {
        // Read once per click. Each contact row does nothing while the info is null, but the FAQ,
        // manual-service and game-suggestion rows still act, and manual service then just omits
        // the app key.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (v == contactLayout) {
            if (serviceInfo != null) {
                CustomerServiceUtils.openWeChatService();
            }
        } else if (v == phoneLayout) {
            if (serviceInfo != null) {
                SdkUtil.callQq(serviceInfo.getQqFanLi(), serviceInfo.getQqChatUrl());
            }
        } else if (v == weixinLayout) {
            if (serviceInfo != null) {
                SdkUtil.callQq(serviceInfo.getQq(), serviceInfo.getQqChatUrl());
            }
        } else if (v == emailLayout) {
            if (serviceInfo != null) {
                SdkUtil.dialPhone(serviceInfo.getPhone());
            }
        } else if (v == qqGroupLayout) {
            if (serviceInfo != null) {
                // An empty or null group key falls back to copying the group number and showing a
                // notice, so the row still responds when only the number is configured.
                if (TextUtils.isEmpty(serviceInfo.getQqGroupKey())) {
                    SdkUtil.copyToClipboard(serviceInfo.getQqGroup());
                    showNotice("已复制QQ群号");
                } else {
                    SdkUtil.addQqGroup(serviceInfo.getQqGroupKey(), serviceInfo.getQqGroup());
                }
            }
        } else if (v == problemLayout) {
            JumpHelper.openServiceFaq();
        } else if (v == manualServiceLayout) {
            // Builds a jump of type 69, tags it with this page's path as the local source, and
            // passes it to BoxJumpHelper. The app key is added only on isYyOrQdChannel channels
            // and only once service info has loaded.
            JumpInfo jumpInfo = new JumpInfo();
            jumpInfo.setType(69);
            if (ChannelHelper.isYyOrQdChannel() && serviceInfo != null) {
                // 把七鱼 AppKey 带给盒子
                jumpInfo.setLocalExt(serviceInfo.getQiyuAppKey());
            }
            jumpInfo.setLocalSource(getPageNamePath());
            BoxJumpHelper.jumpToBox(jumpInfo);
            SdkEvents.onToBox("人工客服");
        } else if (v == gameAdviceLayout) {
            CommEvents.onClick(getPageSource(), getPageName(), "游戏建议-入口按钮");
            JumpHelper.openGameSuggestions();
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // stateHelper is created here, before the service info is bound or requested further down,
        // because both presenter callbacks on this activity go through it.
        rootView = findViewById(ResourceUtil.IdRes.view_content);
        stateHelper = new LoadStateHelper(rootView);

        contactLayout = findViewById(ResourceUtil.IdRes.layout_wechat);
        titleText = findViewById(ResourceUtil.IdRes.tv_wechat);
        subtitleText = findViewById(ResourceUtil.IdRes.tv_wechat_title);
        remarkText = findViewById(ResourceUtil.IdRes.tv_qq_fanli_tip);
        phoneText = findViewById(ResourceUtil.IdRes.tv_qq_fanli);
        timeText = findViewById(ResourceUtil.IdRes.tv_qq_tip);
        weixinText = findViewById(ResourceUtil.IdRes.tv_qq);
        addressText = findViewById(ResourceUtil.IdRes.tv_phone_tip);
        emailText = findViewById(ResourceUtil.IdRes.tv_phone);
        qqGroupLayout = findViewById(ResourceUtil.IdRes.layout_qq_group);
        phoneLayout = findViewById(ResourceUtil.IdRes.layout_qq_fanli);
        weixinLayout = findViewById(ResourceUtil.IdRes.layout_qq);
        emailLayout = findViewById(ResourceUtil.IdRes.layout_phone);
        messageCountText = findViewById(ResourceUtil.IdRes.tv_qq_group_tip);
        qqGroupText = findViewById(ResourceUtil.IdRes.tv_qq_group);
        problemLayout = findViewById(ResourceUtil.IdRes.layout_faq);

        noticeLayout = findViewById(ResourceUtil.IdRes.layout_notice);
        noticeText = findViewById(ResourceUtil.IdRes.tv_notice);
        manualServiceLayout = findViewById(ResourceUtil.IdRes.layout_manual_service);
        hotlineText = findViewById(ResourceUtil.IdRes.tv_manual_service);

        descriptionText = findViewById(ResourceUtil.IdRes.tv_service_time);
        infoContainer = findViewById(ResourceUtil.IdRes.layout_service_info);

        bannerLayout = findViewById(ResourceUtil.IdRes.view_banner);

        gameAdviceLayout = findViewById(ResourceUtil.IdRes.layout_game_suggestion);

        // 游戏建议
        if (ChannelHelper.isLyChannelAlt()) {
            // On the isLyChannelAlt channel the entry stays hidden whatever the user setting; on
            // other channels UserManager.isGameSuggestionEnabled decides.
            gameAdviceLayout.setVisibility(View.GONE);
        } else {
            gameAdviceLayout.setVisibility(UserManager.isGameSuggestionEnabled() ? View.VISIBLE : View.GONE);
        }

        // 事件监听器绑定
        contactLayout.setOnClickListener(this);
        // Every listener points to this activity's onClick, which tells the rows apart by
        // comparing view identity.
        phoneLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        problemLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        qqGroupLayout.setOnClickListener(this);
        gameAdviceLayout.setOnClickListener(this);
        manualServiceLayout.setOnClickListener(this);

        // Both branches give the manual-service row a background built with the argument 20. Only
        // the isZzChannel channel gets the gradient made from the two button colours.
        if (ChannelHelper.isZzChannel()) {
            manualServiceLayout.setBackground(createGradientDrawable(20, new int[]{getResources().getColor(ResourceUtil.ColorRes.sdk_btn_gradient_start),
                    getResources().getColor(ResourceUtil.ColorRes.sdk_btn_gradient_end)}));
        } else {
            manualServiceLayout.setBackground(createGradientBackground(20));
        }

        // Draws a divider between the container's children, inset by 12 dp of divider padding.
        infoContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        infoContainer.setDividerPadding(SdkUtils.dpToPx(12));
        // ColorDrawable reports no intrinsic height, so without this override LinearLayout would
        // give the divider no thickness and it would not show; the override makes it 0.5 dp tall.
        infoContainer.setDividerDrawable(new ColorDrawable(getResources().getColor(ResourceUtil.ColorRes.sdk_divider)) {
            @Override
            public int getIntrinsicHeight() {
                return SdkUtils.dpToPx(0.5f);
            }
        });

        // Cached info is bound straight away. Only when none is cached is the presenter asked to
        // fetch it.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            bindServiceInfo(serviceInfo);
        } else {
            mPresenter.requestServiceInfo();
        }

        // Hides manual service even if the bind above had shown it. bindServiceInfo checks the
        // same flag, so later binds keep the row hidden as well.
        if (SdkGlobalConfig.getInstance().getSpecialShieldService() == 1) {
            manualServiceLayout.setVisibility(View.GONE);
        }

        // 加载推广位
        loadBanners();
    }

    /**
     * A package add, replace or remove can change whether a contact app is installed, so each
     * broadcast recomputes the manual-service label.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateHotlineText();
        }
    };
    public final void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package data scheme is required, because these broadcasts carry a package: URI and a
        // filter without the scheme would not match them.
        intentFilter.addDataScheme("package");
        BroadcastUtil.registerSysReceiver(packageReceiver, intentFilter);
    }

    /**
     * 加载广告数据
     */
    public final void loadBanners() {
        // Reads the config from findPromotionItem(3). A missing item hides the banner here; an
        // item whose banner list is null or empty is hidden inside showBanners.
        PromotionConfigItem item = PromotionUtil.findPromotionItem(3);
        if (item != null) {
            List<BannerMsgInfo> bannerList = item.getBanners();
            showBanners(bannerList);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示推广位，无数据时隐藏
     */
    public final void showBanners(final List<BannerMsgInfo> banners) {
        // Guards against a call made before initViews has found the banner view.
        if (bannerLayout == null) {
            return;
        }
        if (banners == null || banners.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.setViewBannerInfos(banners);
        // The listener indexes the list captured here, so click positions must follow the order
        // passed to setViewBannerInfos. A banner without jump data still logs the promotion click.
        bannerLayout.setOnBannerItemClickListener(new SdkSmallBannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BannerMsgInfo info = banners.get(position);
                if (info != null && info.getJumpData() != null) {
                    JumpHelper.dispatchJump(info.getJumpData());
                }
                SdkEvents.onPromotionClick("sdk客服中心推广");
            }
        });
    }

    /**
     * 更新人工客服提示语：下载盒子联系客服/人工客服
     */
    public final void updateHotlineText() {
        // Shows 人工客服 when either contact package named by SdkUtil is installed, and the download
        // prompt otherwise. It runs on each bind and on each package broadcast.
        if (SdkUtil.isPackageInstalled(SdkUtil.getSecondaryContact()) || SdkUtil.isPackageInstalled(SdkUtil.getPrimaryContact())) {
            hotlineText.setText("人工客服");
        } else {
            hotlineText.setText("下载盒子联系客服");
        }
    }

    /**
     * 绑定客服信息
     */
    public final void bindServiceInfo(ServiceInfo serviceInfo) {
        OtherConfigInfo otherInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // The notice row shows only when the warning tip is non-empty. Its text is parsed as HTML
        // so that markup in the config is rendered.
        boolean hasNotice = otherInfo != null
                && !TextUtils.isEmpty(otherInfo.getWarningTip());
        noticeLayout.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
        if (hasNotice) {
            noticeText.setText(Html.fromHtml("" + otherInfo.getWarningTip()));
        }
        updateHotlineText();
        if (serviceInfo != null) {
            // The top contact row shows when getWechat or getWechatUrl is non-empty and is hidden
            // otherwise. Its click calls openWeChatService without reading either value.
            if (!TextUtils.isEmpty(serviceInfo.getWechat())) {
                contactLayout.setVisibility(View.VISIBLE);
                titleText.setText(serviceInfo.getWechat());
                subtitleText.setText(serviceInfo.getWechatTitle());
            } else if (!TextUtils.isEmpty(serviceInfo.getWechatUrl())) {
                contactLayout.setVisibility(View.VISIBLE);
                titleText.setText(null);
                subtitleText.setText(serviceInfo.getWechatTitle());
            } else {
                contactLayout.setVisibility(View.GONE);
            }

            // Texts are set whatever the row's visibility. Each row below is hidden only when its
            // main value is empty, so an empty tip alone never hides a row.
            titleText.setText(serviceInfo.getWechat());
            remarkText.setText(serviceInfo.getQqFanLiTip());
            phoneText.setText(serviceInfo.getQqFanLi());
            timeText.setText(serviceInfo.getQqtTip());
            weixinText.setText(serviceInfo.getQq());
            descriptionText.setText(serviceInfo.getServiceWorkTime());
            addressText.setText(serviceInfo.getPhoneTip());
            emailText.setText(serviceInfo.getPhone());
            // The "" + prefix makes a null tip or group show as the text "null" instead of
            // clearing the view.
            messageCountText.setText("" + serviceInfo.getQqGroupTip());
            qqGroupText.setText("" + serviceInfo.getQqGroup());
            phoneLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getQqFanLi()) ? View.GONE : View.VISIBLE);
            weixinLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getQq()) ? View.GONE : View.VISIBLE);
            emailLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getPhone()) ? View.GONE : View.VISIBLE);
            qqGroupLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getQqGroup()) ? View.GONE : View.VISIBLE);
            descriptionText.setVisibility(TextUtils.isEmpty(serviceInfo.getServiceWorkTime()) ? View.GONE : View.VISIBLE);

            // Manual service shows only when getQiyuService is 1 and the shield flag is not 1. On
            // isYyOrQdChannel channels an app key is also needed: service 1 with an empty key
            // gives GONE there but VISIBLE on other channels.
            boolean isQiyuOpen = serviceInfo.getQiyuService() == 1;
            if (ChannelHelper.isYyOrQdChannel() && isQiyuOpen) {
                // 七鱼客服未配置 AppKey 时不显示人工客服
                isQiyuOpen = !TextUtils.isEmpty(serviceInfo.getQiyuAppKey()) && isQiyuOpen;
            }
            boolean isShielded = SdkGlobalConfig.getInstance().getSpecialShieldService() == 1;
            manualServiceLayout.setVisibility(isQiyuOpen && !isShielded ? View.VISIBLE : View.GONE);

            // 没有任何联系方式时隐藏信息区
            if (TextUtils.isEmpty(serviceInfo.getQqFanLi())
                    && TextUtils.isEmpty(serviceInfo.getQq())
                    && TextUtils.isEmpty(serviceInfo.getQqGroup())
                    && TextUtils.isEmpty(serviceInfo.getPhone())) {
                infoContainer.setVisibility(View.GONE);
            } else {
                infoContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // A null argument hides the contact rows and manual service, but it leaves
            // infoContainer as it was and keeps the notice state set above.
            qqGroupLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            weixinLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
            manualServiceLayout.setVisibility(View.GONE);
        }
    }
}
