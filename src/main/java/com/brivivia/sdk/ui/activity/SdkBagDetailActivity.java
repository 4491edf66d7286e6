/*
 * Shows one gift pack's details and lets the user claim it or copy its code. The GiftInfo comes
 * from an intent extra, and bindGiftViews fills the texts and sets the button's label and state
 * from the gift's status. A tap on the button is routed by gift type to a VIP check, a contact
 * check, or straight to receiveOrCopyGift. That method either copies an existing code or asks
 * GiftCodePresenter to fetch one, with progressDialog shown while loading. On success the returned
 * gift replaces the current one and the page is rebound. Broadcasts then tell other screens, and a
 * dialog offers the code for copying.
 */
package com.brivivia.sdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.presenter.GiftCodePresenter;
import com.brivivia.sdk.ui.dialog.CopyTextDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.fragment.GiftListFragment;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 描述：礼包详情页面
 */

public class SdkBagDetailActivity extends BaseSideTitleActivity<GiftCodePresenter> implements GiftCodePresenter.GiftCodeView {

    /**
     * Extra key under which the caller puts a Parcelable GiftInfo.
     */
    public static final String INTENT_KEY_GIFT = "intent_key_gift";

    /**
     * The gift currently shown. onGetGiftCodeSuccess replaces it with the server's result.
     */
    public GiftInfo giftInfo;
    public TextView nameView;
    public TextView validityView;
    public TextView conditionView;
    public TextView contentView;
    public TextView descView;
    public AlphaButton actionButton;
    public ImageView helpIcon;
    /**
     * Created in bindGiftViews; showLoading, hideLoading and onGetGiftCodeSuccess all use it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The gift is read from the intent before super.onCreate, so the field is set before any
        // base-class setup runs.
        giftInfo = getIntent().getParcelableExtra(INTENT_KEY_GIFT);

        // After the base setup, the version label is hidden and bindGiftViews runs; if there is no
        // gift, that call finishes the activity.
        super.onCreate(savedInstanceState);

        // 隐藏版本号
        setVersionVisible(false);

        // 数据校验
        bindGiftViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returning from another page.
        SdkUtil.preloadUserData();
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_bag_detail;
    }

    @Override
    public GiftCodePresenter initPresenter() {
        return new GiftCodePresenter(this);
    }

    /**
     * Called from onCreate and again after a code is fetched. Each call looks up the views again,
     * creates a new progress dialog and replaces the listeners, so it is safe to repeat. With a
     * null gift it finishes the activity and binds nothing.
     */
    public final void bindGiftViews() {
        if (giftInfo == null) {
            finish();
            return;
        }

        setTitleText("礼包详情");
        nameView = findViewById(ResourceUtil.IdRes.sdk_tv_name);
        validityView = findViewById(ResourceUtil.IdRes.sdk_tv_validity);
        conditionView = findViewById(ResourceUtil.IdRes.sdk_tv_get_condition);
        contentView = findViewById(ResourceUtil.IdRes.sdk_tv_content);
        descView = findViewById(ResourceUtil.IdRes.sdk_tv_desc);
        actionButton = findViewById(ResourceUtil.IdRes.sdk_btn_get_gift);
        helpIcon = findViewById(ResourceUtil.IdRes.sdk_iv_help);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取礼包码...");
        // The dialog can't be cancelled by the user, so it stays up until the presenter's
        // callbacks dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        nameView.setText(giftInfo.getName());
        // An empty or null validity period shows the long-term label instead, for example
        // "有效期：长期有效".
        validityView.setText("有效期：" + (TextUtils.isEmpty(giftInfo.getValidPeriod()) ? "长期有效" : giftInfo.getValidPeriod()));

        String condition = giftInfo.getCondition();
        conditionView.setText(TextUtils.isEmpty(condition) ? "无条件" : condition);
        // The text colour follows the same emptiness test: primary for "no condition",
        // primary-dark when a condition is given.
        conditionView.setTextColor(getResources().getColor(TextUtils.isEmpty(condition) ? ResourceUtil.ColorRes.sdk_color_primary
                                                                                        : ResourceUtil.ColorRes.sdk_color_primary_dark));

        // The concatenation always hands Html.fromHtml a non-null String.
        contentView.setText(Html.fromHtml(giftInfo.getContent() + ""));
        descView.setText(Html.fromHtml(giftInfo.getDescription() + ""));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftInfo != null) {
                    // Routing by type: 14 goes through the VIP check. 16 goes through the contact
                    // check only outside the app; inside the app it is claimed directly. Every
                    // other type goes straight to receiveOrCopyGift.
                    if (giftInfo.getType() == 14) {
                        handleVipGift(giftInfo);
                    } else {
                        if (SdkUtil.isFromApp() == false && giftInfo.getType() == 16) {
                            handleContactGift(giftInfo);
                        } else {
                            receiveOrCopyGift(giftInfo);
                        }
                    }
                }
            }
        });

        int giftStatus = giftInfo.getStatus();

        // Status 1 gives an enabled "claim" button, and status 2 gives an enabled, selected "copy
        // code" button. Status 3 and any unknown value disable the button with the "all claimed"
        // label.
        switch (giftStatus) {
            case 1: // 领取
                actionButton.setText("领取礼包");
                actionButton.setEnabled(true);
                actionButton.setSelected(false);
                break;
            case 2: // 复制
                actionButton.setText("复制礼包码");
                actionButton.setEnabled(true);
                actionButton.setSelected(true);
                break;
            case 3:
            default:
                actionButton.setText("已领完");
                actionButton.setEnabled(false);
                break;
        }

        // The help icon appears only for gift types 18 and 19.
        if(shouldShowHelpIcon()) {
            helpIcon.setVisibility(View.VISIBLE);
        } else {
            helpIcon.setVisibility(View.GONE);
        }
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast("该礼包一个小号可领取一次，领取后切换新的小号可再次领取");
            }
        });
    }

    public final boolean shouldShowHelpIcon() {
        // A null giftInfo throws inside the try, is logged, and yields false.
        try {
            if (giftInfo.getType() == 18 || giftInfo.getType() == 19) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * If contact is configured, the gift is claimed as usual. Otherwise GiftListFragment's
     * download dialog is shown, with this page's name path.
     */
    public final void handleContactGift(final GiftInfo entity) {
        if (SdkUtil.isContactConfigured()) {
            receiveOrCopyGift(entity);
        } else {
            GiftListFragment.showDownloadDialog(getPageNamePath(), entity);
        }
    }


    /**
     * Returns silently when the scattered config or its VIP part is missing. A relation status of
     * 1 lets the claim go ahead; any other status shows the VIP service dialog instead.
     */
    public final void handleVipGift(GiftInfo entity) {
        if(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() == null) {
            return;
        }

        VipServiceConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        if (config == null) {
            return;
        }

        if (config.getRelationStatus() == 1) {

            receiveOrCopyGift(entity);

        } else {
            showVipServiceDialog(config);
        }
    }


    /**
     * Status 2 copies the existing code to the clipboard, and status 1 asks the presenter for a
     * code. Other statuses do nothing.
     */
    public final void receiveOrCopyGift(GiftInfo entity) {
        if (entity == null) {
            return;
        }

        if (entity.getStatus() == 2) { // 复制

            // 复制到剪切板
            SdkUtil.copyToClipboard(entity.getCode());

            showNotice("已复制");

        } else if (entity.getStatus() == 1) { // 加载

            if (mPresenter != null) {
                mPresenter.loadGiftCode(entity.getId());
            }

        }

    }

    @Override
    public void onGetGiftCodeSuccess(GiftInfo code) {

        // The dialog is dismissed even when the result is null.
        progressDialog.dismiss();

        if (code != null) {
            // Rebinding with the returned gift updates the button from its new status, for example
            // from "claim" (1) to "copy code" (2).
            this.giftInfo = code;
            bindGiftViews();
            // 发送通知
            Intent itt = new Intent(SDKActions.GET_GIFTBAG_SUCCESS);
            // The claimed gift travels in the broadcast under the key "giftInfo".
            itt.putExtra("giftInfo", code);
            BroadcastUtil.sendBroadcast(itt);

            // 领取成功，弹窗复制
            CopyTextDialog dialog = new CopyTextDialog(this, code.getCode(), code.getDescription());
            dialog.show();
            // 更新我的礼包
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));

            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_DETAIL_GIFTBAG_SUCCESS));
        }
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * Builds a two-button HTML dialog. The left button opens the service link only when it is
     * non-empty; the right one is labelled "close".
     */
    public final void showVipServiceDialog(VipServiceConfigInfo otherScatteredConfigInfo) {
        if (otherScatteredConfigInfo == null) {
            return;
        }

        // Made final so the click listener can capture it.
        final String url = otherScatteredConfigInfo.getServiceWxLink();
        String desc = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.sdk_msg_mark_vip_service);

        HtmlMessageDialog dialog = new HtmlMessageDialog(this, desc);
        dialog.setTitle("温馨提示");
        dialog.setRightButtonText("关闭");
        dialog.setLeftButton("添加专属客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    SdkUtil.openWeChatUrlOrLink(url);
                }
            }
        });
        dialog.show();
    }
}
