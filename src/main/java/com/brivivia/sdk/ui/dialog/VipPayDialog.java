/*
 * Presents a bottom-sheet purchase dialog for one VIP option, letting the user pick among three
 * payment channel rows and start a payment. The constructor sets the layout and window size, then
 * calls initViews. initViews binds the views, registers this class as the single click handler,
 * and calls bindPayInfo to show the prices and preselect the first enabled channel. Clicks on
 * channel rows go through selectChannel, which redraws all three rows and records the chosen one
 * in selectedPayLayout; the pay button reads that field through getPayType and hands a PayInfo to
 * PayLauncher.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 充值
 */
public class VipPayDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the window metrics, for color resources, and as the host passed to PayLauncher.
     */
    public Activity activity;

    public TextView closeButton;
    public TextView priceText;
    public TextView originalPriceText;

    public LinearLayout wechatLayout;
    public LinearLayout alipayLayout;
    public LinearLayout douyinLayout;
    public AlphaButton payButton;

    public LinearLayout resultLayout;

    // 商品VIP信息
    public VipOptionInfo vipOption;

    // 记录当前支付选中的Layout
    public View selectedPayLayout;

    public VipPayDialog(Activity act, VipOptionInfo vipOption) {
        super(act, ResourceUtil.StyleRes.dialog_theme);
        this.activity = act;
        this.vipOption = vipOption;

        this.setCanceledOnTouchOutside(true);
        // Content and window size are set in the constructor, so the views exist right after
        // construction instead of waiting for onCreate.
        this.setContentView(ResourceUtil.LayoutRes.dialog_vip_pay);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window takes the full width of the Activity's display, wraps its content in height,
        // and is pinned to the bottom edge.
        params.width = dm.widthPixels;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        this.initViews();
    }

    /**
     * The result row and the WeChat row are shown alternately: showing one hides the other.
     */
    public final void setResultVisible(boolean visible) {
        resultLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        wechatLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void bindPayInfo() {
        priceText.setText("" + vipOption.getMoneyStr());
        // Hidden for an empty or null old price; the text set below is then not shown.
        originalPriceText.setVisibility(
                TextUtils.isEmpty(vipOption.getOldPrice()) ? View.GONE : View.VISIBLE);
        originalPriceText.setText("" + vipOption.getOldPrice());
        // setFlags replaces the paint's flags with only strike-through and anti-aliasing.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Preselection order is the alipay row, then the wechat row, then the douyin row. With
        // none enabled at first bind, selectChannel(null) leaves every check unselected and
        // selectedPayLayout stays null, which later blocks payment.
        if (PayManager.isPrimaryChannelEnabled()) {
            selectChannel(alipayLayout);
        } else if (PayManager.isSecondaryChannelEnabled()) {
            selectChannel(wechatLayout);
        } else if (PayManager.isDouyinPaySupported()) {
            selectChannel(douyinLayout);
        } else {
            selectChannel(null);
        }
    }

    public final void initViews() {
        closeButton = (TextView) findViewById(ResourceUtil.IdRes.tv_close);
        priceText = (TextView) findViewById(ResourceUtil.IdRes.tv_price);
        originalPriceText = (TextView) findViewById(ResourceUtil.IdRes.tv_original_price);

        wechatLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_wechat_pay);
        alipayLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_alipay);
        douyinLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_douyin_pay);
        payButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btn_pay);
        resultLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_result);

        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        douyinLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        resultLayout.setOnClickListener(this);

        // The result row starts visible, in place of the WeChat row, when the stored preference
        // reports that alipay was used before.
        setResultVisible(AppSettingPreferences.getInstance().hasUsedAlipay());
        bindPayInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.dismiss();
        } else if (v == wechatLayout || v == alipayLayout || v == douyinLayout) {
            // A disabled channel shows a toast and leaves the current selection unchanged.
            if (v == wechatLayout && !PayManager.isSecondaryChannelEnabled()) {
                ToastUtil.show("微信支付暂未开通，请使用其他支付方式");
            } else if (v == alipayLayout && !PayManager.isPrimaryChannelEnabled()) {
                ToastUtil.show("支付宝支付暂未开通，请使用其他支付方式");
            } else if (v == douyinLayout && !PayManager.isDouyinPaySupported()) {
                ToastUtil.show("抖音支付暂未开通，请使用其他支付方式");
            } else {
                selectChannel((LinearLayout) v);
            }
        } else if (v == payButton) {
            // A missing option, an empty price or a non-positive converted amount stops the
            // payment with the same toast.
            if (vipOption == null || TextUtils.isEmpty(vipOption.getPrice())) {
                ToastUtil.show("数据异常，请退出该界面重进");
                return;
            }

            int money = SdkUtils.parseYuanToFen(vipOption.getPrice());
            if (money <= 0) {
                ToastUtil.show("数据异常，请退出该界面重进");
                return;
            }

            if (selectedPayLayout == null) {
                ToastUtil.show("暂无可用的支付方式");
                return;
            }

            // The dialog stays open after the launch; nothing here dismisses or updates it.
            int payType = getPayType();

            PayInfo payInfo = new PayInfo();
            payInfo.setMoney(money);
            // The VIP level is sent as text in the ext field, and the constant 6 is passed to
            // PayLauncher unchanged.
            payInfo.setExt("" + vipOption.getVipLevel());

            PayLauncher.launch(activity, payType, 6, payInfo);
        } else if (v == resultLayout) {
            // Tapping the result row hides it and brings the WeChat row back.
            setResultVisible(false);
        }
    }

    /**
     * Every row is redrawn on each call, so the check on a previously chosen row is cleared; a
     * null argument matches no row.
     */
    public final void selectChannel(LinearLayout payLayout) {
        updateChannelItem(wechatLayout, PayManager.isSecondaryChannelEnabled(), payLayout == wechatLayout);
        updateChannelItem(alipayLayout, PayManager.isPrimaryChannelEnabled(), payLayout == alipayLayout);
        updateChannelItem(douyinLayout, PayManager.isDouyinPaySupported(), payLayout == douyinLayout);
    }

    /**
     * Returns early for a missing row. Otherwise the row must hold views tagged icon, name and
     * check, which are used without null checks, while tips, tag and douyin_label are optional.
     */
    public final void updateChannelItem(LinearLayout channelLayout, boolean payChannelEnabled, boolean selected) {

        if (channelLayout == null) {
            return;
        }

        ImageView icon = (ImageView) channelLayout.findViewWithTag("icon");
        TextView name = (TextView) channelLayout.findViewWithTag("name");
        ImageView check = (ImageView) channelLayout.findViewWithTag("check");
        TextView tips = (TextView) channelLayout.findViewWithTag("tips");
        TextView tag = (TextView) channelLayout.findViewWithTag("tag");
        TextView douyinLabel = (TextView) channelLayout.findViewWithTag("douyin_label");

        // Only the douyin row shows the pay label, and the label is hidden when it is empty.
        if (channelLayout == douyinLayout && douyinLabel != null) {
            String payLabel = PayManager.getPayLabel();
            if (TextUtils.isEmpty(payLabel)) {
                douyinLabel.setVisibility(View.GONE);
            } else {
                douyinLabel.setText(payLabel);
                douyinLabel.setVisibility(View.VISIBLE);
            }
        }

        // When a pay tip is configured, it is shown on every row that holds a tips view; nothing
        // here hides it again.
        if (tips != null && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayTip())) {
            tips.setVisibility(View.VISIBLE);
            if (tag != null) {
                tag.setVisibility(View.VISIBLE);
            }
            tips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getPayTip());
        }

        // An enabled row records itself in selectedPayLayout only when selected. Deselected or
        // disabled rows never reset that field, so it keeps the last enabled choice.
        if (payChannelEnabled) {
            if (channelLayout == douyinLayout) {
                icon.setImageResource(ResourceUtil.DrawableRes.ic_pay_douyin);
            } else {
                icon.setImageResource(channelLayout == alipayLayout ? ResourceUtil.DrawableRes.ic_pay_alipay
                        : ResourceUtil.DrawableRes.ic_pay_wechat);
            }
            name.setTextColor(activity.getResources().getColor(ResourceUtil.ColorRes.pay_name_enabled));
            check.setSelected(selected);
            if (selected) {
                selectedPayLayout = channelLayout;
            }
        } else {
            // Disabled rows use the disabled icon variants, except the douyin row, which keeps its
            // normal icon; their check is always cleared.
            if (channelLayout == douyinLayout) {
                icon.setImageResource(ResourceUtil.DrawableRes.ic_pay_douyin);
            } else {
                icon.setImageResource(channelLayout == alipayLayout ? ResourceUtil.DrawableRes.ic_pay_alipay_disabled
                        : ResourceUtil.DrawableRes.ic_pay_wechat_disabled);
            }
            name.setTextColor(activity.getResources().getColor(ResourceUtil.ColorRes.pay_name_disabled));
            check.setSelected(false);
        }
    }

    /**
     * Maps the selected row to the pay type passed to PayLauncher: 40 for douyin, 33 for wechat,
     * and 32 for anything else, including the alipay row.
     */
    public final int getPayType() {
        if (selectedPayLayout == douyinLayout) {
            return 40;
        }
        return selectedPayLayout == wechatLayout ? 33 : 32;
    }

}
