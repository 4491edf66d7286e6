/*
 * Lets the user pick one of three payment channels for a VipOptionInfo and then launches the
 * payment. onCreate binds the views, then bindData shows the prices and preselects the first
 * enabled channel in the order alipayLayout, wechatLayout, douyinLayout. Each selection runs
 * updateOption over all three layouts, which restyles them and records the chosen one in
 * selectedLayout. Tapping a disabled channel only shows a toast. The pay button checks the price
 * and the selection before handing a PayInfo to PayLauncher, and it does not dismiss the dialog.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.SideDialog;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 支付对话框
 */

public class PayDialog extends SideDialog implements View.OnClickListener {

    public TextView priceView;
    public LinearLayout alipayLayout;
    public LinearLayout wechatLayout;
    public LinearLayout douyinLayout;
    public AlphaButton payButton;
    public View cancelButton;
    /**
     * Holds the last layout that updateOption saw as both enabled and selected; getPayType and the
     * pay button read it. It stays null when no channel was enabled at bind time.
     */
    public View selectedLayout;
    public Activity activity;
    public VipOptionInfo vipOption;
    public TextView closeButton;
    public TextView originalPriceView;

    /**
     * Applies the pay_dialog style. activity is needed later for the colour resources in
     * updateOption and for PayLauncher.
     */
    public PayDialog(Activity activity, VipOptionInfo vipOption) {
        this(activity, ResourceUtil.StyleRes.pay_dialog);
        this.activity = activity;
        this.vipOption = vipOption;
        setCanceledOnTouchOutside(true);
    }

    /**
     * This constructor leaves activity and vipOption null, while bindData and updateOption
     * dereference them. Both must be assigned before the dialog is shown.
     */
    public PayDialog(Activity activity, int style) {
        super(activity, style);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Every call restyles all three layouts, so the previous check mark is cleared. An option ends
     * up selected only if it is the passed layout and its channel is enabled. Passing null
     * unchecks all three.
     */
    public final void selectPayOption(LinearLayout selectedLayout) {
        updateOption(wechatLayout, PayManager.isSecondaryChannelEnabled(), selectedLayout == wechatLayout);
        updateOption(alipayLayout, PayManager.isPrimaryChannelEnabled(), selectedLayout == alipayLayout);
        updateOption(douyinLayout, PayManager.isDouyinPaySupported(), selectedLayout == douyinLayout);
    }

    @Override
    public void setPanelBackground(boolean darkBackground) {
        // Ignores darkBackground and always uses pay_dialog_bg.
        getContentContainer().setBackgroundResource(ResourceUtil.DrawableRes.pay_dialog_bg);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == wechatLayout || v == alipayLayout || v == douyinLayout) {
            // Disabled channels stay clickable. This check leaves the selection unchanged and
            // shows a toast explaining why.
            if (v == wechatLayout && !PayManager.isSecondaryChannelEnabled()) {
                ToastUtil.showToast("微信支付暂未开通，请使用其他支付方式");
            } else if (v == alipayLayout && !PayManager.isPrimaryChannelEnabled()) {
                ToastUtil.showToast("支付宝支付暂未开通，请使用其他支付方式");
            } else if (v == douyinLayout && !PayManager.isDouyinPaySupported()) {
                ToastUtil.showToast("抖音支付暂未开通，请使用其他支付方式");
            } else {
                selectPayOption((LinearLayout) v);
            }

        } else if (v == payButton) {
            // The checks run in order: missing price, then an amount of zero or less after
            // parseYuanToFen, then no selected channel. Each one stops with a toast before any
            // PayInfo is built.
            if (vipOption == null || TextUtils.isEmpty(vipOption.getPrice())) {
                ToastUtil.showToast("数据异常，请退出该界面重进");
                return;
            }
            int money = SdkUtils.parseYuanToFen(vipOption.getPrice());
            if (money <= 0) {
                ToastUtil.showToast("数据异常，请退出该界面重进");
                return;
            }
            if (selectedLayout == null) {
                ToastUtil.showToast("暂无可用的支付方式");
                return;
            }
            // getPayType turns the selected layout into the channel code that is passed to
            // PayLauncher.
            int payType = getPayType();

            PayInfo info = new PayInfo();
            info.setMoney(money);
            // Ext carries the VIP level as a string, so level 3 becomes "3".
            info.setExt("" + vipOption.getVipLevel());
            PayLauncher.launch(activity, payType, 6, info);
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because bindData writes into the views it finds and
        // selectPayOption compares against the layout fields.
        bindData();
    }

    @Override
    public int getLayoutRes() {
        return ResourceUtil.LayoutRes.dialog_vip_pay;
    }

    /**
     * douyinLayout gives 40 and wechatLayout gives 33. Every other case, alipayLayout included,
     * gives 32. The pay button makes sure selectedLayout is non-null before calling this.
     */
    public final int getPayType() {
        if (selectedLayout == douyinLayout) {
            return 40;
        } else if (selectedLayout == wechatLayout) {
            return 33;
        } else {
            return 32;
        }
    }

    public final void bindData() {
        priceView.setText("" + vipOption.getMoneyStr());
        // The original price is hidden when empty, but its text is still set. setFlags replaces
        // all of the paint's flags with strike-through and anti-alias.
        originalPriceView.setVisibility(TextUtils.isEmpty(vipOption.getOldPrice())?View.GONE:View.VISIBLE);
        originalPriceView.setText("" + vipOption.getOldPrice());
        // 原价中划线
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Preselection tries alipay first, then wechat, then douyin. When none is enabled,
        // selectPayOption(null) leaves everything unchecked and selectedLayout null.
        if (PayManager.isPrimaryChannelEnabled()) {
            selectPayOption(alipayLayout);
        } else if (PayManager.isSecondaryChannelEnabled()) {
            selectPayOption(wechatLayout);
        } else if(PayManager.isDouyinPaySupported()) {
            selectPayOption(douyinLayout);
        }else {
            selectPayOption(null);
        }
    }

    public final void initViews() {
        closeButton = findViewById(ResourceUtil.IdRes.tv_close);
        priceView = findViewById(ResourceUtil.IdRes.tv_price);
        originalPriceView = findViewById(ResourceUtil.IdRes.tv_original_price);
        wechatLayout = findViewById(ResourceUtil.IdRes.layout_wechat_pay);
        alipayLayout = findViewById(ResourceUtil.IdRes.layout_alipay);
        douyinLayout = findViewById(ResourceUtil.IdRes.layout_douyin_pay);
        payButton = findViewById(ResourceUtil.IdRes.btn_pay);
        cancelButton = findViewById(ResourceUtil.IdRes.view_cancel);

        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        douyinLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Child views are found by tag. Each option layout must tag its children "icon", "name" and
     * "check", since these are used without null checks; "tips", "tag" and "douyin_label" are
     * optional. A null layout is skipped.
     */
    public final void updateOption(LinearLayout optionLayout, boolean enabled, boolean selected) {
        if (optionLayout == null) {
            return;
        }
        ImageView icon = optionLayout.findViewWithTag("icon");
        TextView name = optionLayout.findViewWithTag("name");
        ImageView check = optionLayout.findViewWithTag("check");
        TextView tips = optionLayout.findViewWithTag("tips");
        ImageView tag = optionLayout.findViewWithTag("tag");
        TextView douyinLabel = optionLayout.findViewWithTag("douyin_label");
        // 抖音
        if(optionLayout == douyinLayout && douyinLabel != null) {
            String text = PayManager.getPayLabel();
            if(TextUtils.isEmpty(text)) {
                douyinLabel.setVisibility(View.GONE);
            } else {
                douyinLabel.setText(text);
                douyinLabel.setVisibility(View.VISIBLE);
            }
        }
        // 支付方式提示
        if (tips != null
                && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayTip())) {
            tips.setVisibility(View.VISIBLE);
            if (tag != null) {
                tag.setVisibility(View.VISIBLE);
            }
            tips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayTip());
        }
        // Enabled options get the selected-style icon and can become selectedLayout. Disabled
        // options get the normal icon and are always unchecked. The douyin icon and the name
        // colour are the same in both states.
        if (enabled) {
            if(optionLayout == douyinLayout) {
                icon.setImageResource(ResourceUtil.DrawableRes.ic_douyin_pay);
            } else {
                icon.setImageResource(optionLayout == alipayLayout?ResourceUtil.DrawableRes.ic_alipay_selected:ResourceUtil.DrawableRes.ic_wechat_pay_selected);
            }
            name.setTextColor(activity.getResources().getColor(ResourceUtil.ColorRes.pay_option_name));
            check.setSelected(selected);
            if (selected) {
                this.selectedLayout = optionLayout;
            }
        } else {
            if(optionLayout == douyinLayout) {
                icon.setImageResource(ResourceUtil.DrawableRes.ic_douyin_pay);
            } else {
                icon.setImageResource(optionLayout == alipayLayout?ResourceUtil.DrawableRes.ic_alipay_normal:ResourceUtil.DrawableRes.ic_wechat_pay_normal);
            }
            name.setTextColor(activity.getResources().getColor(ResourceUtil.ColorRes.pay_option_name));
            check.setSelected(false);
        }
    }
}
