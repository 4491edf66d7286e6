/*
 * Shows a recharge screen in the floating side panel where the user picks a preset or custom
 * amount and a payment channel, then hands the request to PayLauncher. initViews binds the views,
 * fills labels with the branded coin name, wires clicks to onClick and preselects the first
 * enabled channel through selectPayMethod. Three fields carry selection state between calls:
 * selectAmountLayout and setLayoutSelected write selectedAmountLayout and selectedAmountView, and
 * the two row updaters called by selectPayMethod write selectedPayMethod. onClick reads these on
 * submit, onActivityResult turns the returned payment outcome into a dialog or notice, and the
 * presenter reports balance changes to onUserInfoChanged.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.presenter.UserInfoSyncPresenter;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 悬浮窗 - 充值
 */
public class ChargeTicketSideActivity extends BaseSideTitleActivity<UserInfoSyncPresenter> implements View.OnClickListener, UserInfoSyncPresenter.UserInfoSyncView {
    /**
     * View references are bound in initViews and stay null until then, which is why
     * onUserInfoChanged checks userAccountText before using it.
     */
    public TextView      balanceLabelText;
    public TextView      userNameText;
    public TextView      userAccountText;
    public TextView      rateText;
    public TextView      amount10Text;
    public TextView      amount30Text;
    public TextView      amount50Text;
    public TextView      amount100Text;
    public TextView      amount500Text;
    public TextView      amount1000Text;
    public TextView      amount2000Text;
    public TextView      amount3000Text;
    public TextView      amount5000Text;
    public TextView      amount10000Text;
    public TextView      coinUnitText;
    public LinearLayout  amountOption1;
    public LinearLayout  amountOption2;
    public LinearLayout  amountOption3;
    public LinearLayout  amountOption4;
    public LinearLayout  amountOption5;
    public LinearLayout  amountOption6;
    public LinearLayout  amountOption7;
    public LinearLayout  amountOption8;
    public LinearLayout  amountOption9;
    public LinearLayout  amountOption10;
    public LinearLayout  customAmountLayout;
    public EditText      customAmountInput;
    public LinearLayout  wechatPayLayout;
    public LinearLayout  alipayLayout;
    public LinearLayout  douyinPayLayout;
    public ImageView     douyinIcon;
    public TextView      douyinNameText;
    public TextView      douyinTipsText;
    public ImageView     douyinCheckIcon;
    public AlphaButton   recommendPayButton;
    public Button        submitButton;
    /**
     * Text view of the chosen amount row, written only by setLayoutSelected for the selected
     * layout; onClick parses its text on submit, so it holds either a preset label such as "100"
     * followed by the coin name, or the custom EditText content.
     */
    public TextView      selectedAmountView;
    /**
     * Chosen payment row; assigned only by updatePayMethodRow or updateDouyinRow when a row is
     * both available and selected, and never reset to null in this class.
     */
    public View          selectedPayMethod;
    public LinearLayout  availablePayMethodLayout;
    public AlphaButton   unavailableSubmitButton;
    /**
     * Last layout passed to selectAmountLayout; selectPayMethod checks it so that a custom amount
     * survives a channel change.
     */
    public View          selectedAmountLayout;
    public TextView      noticeText;

    @Override
    public boolean isCloseEnabled(){
        // Reports false to the base activity; the screen is left through the back button that
        // onCreate enables.
        return false;
    }

    @Override
    public UserInfoSyncPresenter initPresenter() {
        // The activity itself is passed as the UserInfoSyncView, so balance updates come back
        // through onUserInfoChanged.
        return new UserInfoSyncPresenter(this);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_charge_ticket_side;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setVersionVisible(false);
        setTitleText(SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)) + "充值");
        setOnClickById(ResourceUtil.IdRes.btn_charge_record,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openChargeHistorySide();
            }
        });
        // initViews must run after super.onCreate, because every findViewById in it looks up views
        // from the layout returned by getLayoutResId2.
        initViews();
    }

    @Override
    public void onBackClicked() {
        // The keyboard is hidden first so an open custom-amount keyboard does not stay on screen
        // after the base class handles back.
        hideSoftInput(ChargeTicketSideActivity.this);
        super.onBackClicked();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        noticeText = (TextView) findViewById(ResourceUtil.IdRes.tv_notice);
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        boolean hasRechargeNotice = otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getRechargeTips());
        // Recharge tips from config are rendered as HTML when present; a null config or empty tips
        // falls back to the default notice string with the brand replaced.
        noticeText.setText(hasRechargeNotice ? Html.fromHtml(otherConfigInfo.getRechargeTips()) : SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.charge_notice_default)));
        userNameText = (TextView) findViewById(ResourceUtil.IdRes.tv_user_name);
        userAccountText = (TextView) findViewById(ResourceUtil.IdRes.tv_user_account);
        rateText = (TextView) findViewById(ResourceUtil.IdRes.tv_rate);
        rateText.setText("1元=1" + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        balanceLabelText = (TextView) findViewById(ResourceUtil.IdRes.tv_balance_label);
        balanceLabelText.setText(SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name) + "余额"));
        amountOption1 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_1);
        amountOption2 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_2);
        amountOption3 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_3);
        amountOption4 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_4);
        amountOption5 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_5);
        amountOption6 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_6);
        amountOption7 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_7);
        amountOption8 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_8);
        amountOption9 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_9);
        amountOption10 = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_amount_10);
        amount10Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_10);
        amount30Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_30);
        amount50Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_50);
        amount100Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_100);
        amount500Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_500);
        amount1000Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_1000);
        amount2000Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_2000);
        amount3000Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_3000);
        amount5000Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_5000);
        amount10000Text = (TextView) findViewById(ResourceUtil.IdRes.tv_amount_10000);
        coinUnitText = (TextView) findViewById(ResourceUtil.IdRes.tv_coin_unit);
        // Each preset label is the number directly followed by the coin name; onClick recovers the
        // amount by removing the coin name, so any change to this format must be matched there.
        amount10Text.setText(10 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount30Text.setText(30 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount50Text.setText(50 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount100Text.setText(100 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount500Text.setText(500 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount1000Text.setText(1000 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount2000Text.setText(2000 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount3000Text.setText(3000 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount5000Text.setText(5000 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        amount10000Text.setText(10000 + SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        coinUnitText.setText(SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)));
        customAmountLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_custom_amount);
        customAmountInput = (EditText) findViewById(ResourceUtil.IdRes.et_custom_amount);
        wechatPayLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_wechat_pay);
        alipayLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_alipay);
        douyinPayLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_douyin_pay);
        douyinIcon = (ImageView) findViewById(ResourceUtil.IdRes.iv_douyin_icon);
        douyinNameText = (TextView) findViewById(ResourceUtil.IdRes.tv_douyin_name);
        douyinTipsText = (TextView) findViewById(ResourceUtil.IdRes.tv_douyin_tips);
        douyinCheckIcon = (ImageView) findViewById(ResourceUtil.IdRes.iv_douyin_check);
        recommendPayButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btn_recommend_pay);
        submitButton = (Button) findViewById(ResourceUtil.IdRes.btn_submit);
        availablePayMethodLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_pay_method);
        unavailableSubmitButton = (AlphaButton) findViewById(ResourceUtil.IdRes.btn_unavailable_submit);
        amountOption1.setOnClickListener(this);
        amountOption2.setOnClickListener(this);
        amountOption3.setOnClickListener(this);
        amountOption4.setOnClickListener(this);
        amountOption5.setOnClickListener(this);
        amountOption6.setOnClickListener(this);
        amountOption7.setOnClickListener(this);
        amountOption8.setOnClickListener(this);
        amountOption9.setOnClickListener(this);
        amountOption10.setOnClickListener(this);
        customAmountLayout.setOnClickListener(this);
        customAmountInput.setOnClickListener(this);
        customAmountInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and returns true, consuming the key for both its down
                // and up events; any other key returns false and reaches the EditText normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    SdkUtil.hideKeyboard(ChargeTicketSideActivity.this);
                    return true;
                }
                return false;
            }
        });
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        douyinPayLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recommendPayButton.setOnClickListener(this);
        unavailableSubmitButton.setOnClickListener(this);
        userNameText.setText(UserManager.getUserName());
        userAccountText.setText(UserManager.getPointsText());
        // Initial channel priority is alipayLayout when the primary channel is enabled, then
        // wechatPayLayout, then Douyin; null leaves every row unchecked and shows the fallback
        // submit button.
        if (PayManager.isPrimaryChannelEnabled()) {
            selectPayMethod(alipayLayout);
        } else if (PayManager.isSecondaryChannelEnabled()) {
            selectPayMethod(wechatPayLayout);
        } else if (PayManager.isDouyinPaySupported()) {
            selectPayMethod(douyinPayLayout);
        } else {
            selectPayMethod(null);
        }
    }

    @Override
    public void onUserInfoChanged() {
        // Guards against the callback arriving before initViews has bound the view.
        if (userAccountText != null) {
            userAccountText.setText(UserManager.getPointsText());
        }
    }


    @Override
    public void onClick(View v) {
        // The ten preset rows and the custom row go straight to selectAmountLayout; a tap on the
        // EditText itself is routed separately below because it is not one of these layouts.
        if (v == amountOption1
                || v == amountOption2
                || v == amountOption3
                || v == amountOption4
                || v == amountOption5
                || v == amountOption6
                || v == amountOption7
                || v == amountOption8
                || v == amountOption9
                || v == amountOption10
                || v == customAmountLayout) {
            selectAmountLayout((LinearLayout) v);
        } else if (v == customAmountInput) {
            selectAmountLayout(customAmountLayout);
        } else if (v == wechatPayLayout || v == alipayLayout || v == douyinPayLayout) {
            // A disabled channel only shows a notice and returns, so the current row, amount
            // options and selection stay unchanged.
            if (v == wechatPayLayout && !PayManager.isSecondaryChannelEnabled()) {
                showNotice("微信支付暂未开通，请使用其他支付方式");
                return;
            }
            if (v == alipayLayout && !PayManager.isPrimaryChannelEnabled()) {
                showNotice("支付宝支付暂未开通，请使用其他支付方式");
                return;
            }
            if (v == douyinPayLayout && !PayManager.isDouyinPaySupported()) {
                showNotice("抖音支付暂未开通，请使用其他支付方式");
                return;
            }
            selectPayMethod((LinearLayout) v);
        } else if (v == recommendPayButton || v == submitButton || v == unavailableSubmitButton) {
            // Guards the case where no amount row has been selected yet.
            if (selectedAmountView == null) {
                showNotice("请选择充值金额");
                return;
            }
            try {
                // Example: the label "100" plus coin name becomes "100" once the coin name is
                // removed and trimmed; for the custom row this is the raw input, and non-numeric
                // text makes parseInt throw into the catch below.
                String amountString = selectedAmountView.getText().toString()
                        .replace(SdkUtils.replaceBrand(getString(ResourceUtil.StringRes.coin_name)), "").trim();
                // Empty text or a parsed value of zero stops with a prompt before any payment data
                // is built.
                if (TextUtils.isEmpty(amountString) || Integer.parseInt(amountString) == 0) {
                    showNotice("请输入充值金额");
                    return;
                }
                // Checked after the amount, so a missing amount is reported first.
                if (selectedPayMethod == null) {
                    showNotice("暂无可用的支付方式");
                    return;
                }
                // 支付参数
                PayInfo payInfo = new PayInfo();

                // 金额(分)
                payInfo.setMoney(Integer.parseInt(amountString) * 100);
                // The recommend and fallback buttons pick 33 for WeChat, 40 for Douyin and 32
                // otherwise, while the main submit button picks 38 for WeChat and 37 otherwise;
                // the value is passed unchanged to PayLauncher.
                int payType = 0;
                if (v == recommendPayButton || v == unavailableSubmitButton) {
                    if (selectedPayMethod == wechatPayLayout) {
                        payType = 33;
                    } else if (selectedPayMethod == douyinPayLayout) {
                        payType = 40;
                    } else {
                        payType = 32;
                    }
                } else {
                    if (selectedPayMethod == wechatPayLayout) {
                        payType = 38;
                    } else {
                        payType = 37;
                    }
                }
                // PayInfo carries the amount in cents, the entered yuan times 100, so 100 becomes
                // 10000; the constant 19 is also the value given to RechargeResultDialog on
                // success.
                PayLauncher.launch(this, payType, 19, payInfo);
            } catch (Exception e) {
                // Any failure here, including a NumberFormatException from a non-numeric custom
                // amount, is only logged and the user sees no notice.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and request code 16 are handled; other codes fall through to
        // the base class alone.
        if (resultCode == RESULT_OK && requestCode == 16) {
            // 处理返回数据
            int payResult = data.getIntExtra("pay_result", -1);
            String errorMsg = data.getStringExtra("pay_msg");
            String outOrderId = data.getStringExtra("pay_outorderid");
            // 1 opens RechargeResultDialog with the returned order id, 2 shows the returned
            // message, 3 shows a cancel notice, and -1 (missing extra) or any other value does
            // nothing.
            if (payResult == 1) {
                RechargeResultDialog rechargeResultDialog = new RechargeResultDialog(this, outOrderId, 19);
                rechargeResultDialog.setFinishOnClose(false);
                rechargeResultDialog.show();
            } else if (payResult == 2) {
                showNotice(errorMsg);
            } else if (payResult == 3) {
                showNotice("已取消支付");
            }
        }
    }

    /**
     * 选择金额布局
     */
    public final void selectAmountLayout(LinearLayout amountLayout) {
        // Recorded first so selectPayMethod can tell whether the custom row is active; the calls
        // below then mark only the matching layout selected, and a layout outside these eleven
        // deselects them all while leaving selectedAmountView unchanged.
        selectedAmountLayout = amountLayout;
        setLayoutSelected(amountOption1, amountLayout == amountOption1);
        setLayoutSelected(amountOption2, amountLayout == amountOption2);
        setLayoutSelected(amountOption3, amountLayout == amountOption3);
        setLayoutSelected(amountOption4, amountLayout == amountOption4);
        setLayoutSelected(amountOption5, amountLayout == amountOption5);
        setLayoutSelected(amountOption6, amountLayout == amountOption6);
        setLayoutSelected(amountOption7, amountLayout == amountOption7);
        setLayoutSelected(amountOption8, amountLayout == amountOption8);
        setLayoutSelected(amountOption9, amountLayout == amountOption9);
        setLayoutSelected(amountOption10, amountLayout == amountOption10);
        setLayoutSelected(customAmountLayout, amountLayout == customAmountLayout);
    }

    /**
     * 设置金额布局选中状态
     */
    public final void setLayoutSelected(LinearLayout linearLayout, boolean selected) {
        linearLayout.setBackgroundResource(selected ? ResourceUtil.DrawableRes.bg_amount_selected : ResourceUtil.DrawableRes.bg_amount_normal);
        // Relies on the row shape: child 0 is the amount TextView, or the EditText on the custom
        // row, and child 1 is the check mark, which is cast to TextView.
        TextView amountText = (TextView) linearLayout.getChildAt(0);
        View selectedMarkView = (TextView) linearLayout.getChildAt(1);
        // Only the custom row toggles input: deselecting clears typed text, makes it unfocusable,
        // hides the keyboard and restores the hint, while selecting reverses each step. While
        // unfocusable, a tap reaches onClick as a click instead of starting editing.
        if (amountText instanceof EditText) {
            if (!selected) {
                amountText.setText("");
                amountText.setFocusableInTouchMode(false);
                amountText.setFocusable(false);
                amountText.clearFocus();
                SdkUtil.hideKeyboard(this);
                amountText.setHint(getResources().getString(ResourceUtil.StringRes.hint_custom_amount));
                selectedMarkView.setVisibility(View.GONE);
            } else {
                amountText.setFocusableInTouchMode(true);
                amountText.setFocusable(true);
                amountText.requestFocus();
                SdkUtil.showKeyboard(this, amountText);
                amountText.setHint("");
                selectedMarkView.setVisibility(View.VISIBLE);
            }
        }
        // Only the selected layout writes selectedAmountView, so after selectAmountLayout it
        // points at the chosen row's text.
        if (selected) {
            selectedAmountView = amountText;
        }
    }

    /**
     * 选择支付方式
     */
    public final void selectPayMethod(LinearLayout paySelectedLayout) {
        // Presets depend on the channel: WeChat and Douyin show options 7 and 8 and hide 9 and 10,
        // while Alipay or null does the reverse.
        if (paySelectedLayout == wechatPayLayout || paySelectedLayout == douyinPayLayout) {
            amountOption7.setVisibility(View.VISIBLE);
            amountOption8.setVisibility(View.VISIBLE);
            amountOption9.setVisibility(View.GONE);
            amountOption10.setVisibility(View.GONE);
        } else {
            amountOption9.setVisibility(View.VISIBLE);
            amountOption10.setVisibility(View.VISIBLE);
            amountOption7.setVisibility(View.GONE);
            amountOption8.setVisibility(View.GONE);
        }
        // Because the visible presets may have changed, a preset choice is reset to option 1 while
        // a custom amount is kept; the notice is skipped on the first call from initViews because
        // selectedPayMethod is still null then.
        if (selectedAmountLayout != customAmountLayout) {
            selectAmountLayout(amountOption1);
            if (selectedPayMethod != null) {
                showNotice("请重新选择充值金额");
            }
        }

        // QR support decides whether the pay-button area or the single fallback submit button is
        // shown; Douyin and null always get the fallback.
        if (paySelectedLayout == wechatPayLayout) {
            setPayListVisible(PayManager.isWxPayQrSupported());
        } else if (paySelectedLayout == alipayLayout) {
            setPayListVisible(PayManager.isAlipayQrSupported());
        } else {
            setPayListVisible(false);
        }
        // Rows are refreshed after the amount reset, and each updater writes selectedPayMethod
        // only for the row that is both enabled and selected.
        updatePayMethodRow(wechatPayLayout, PayManager.isSecondaryChannelEnabled(), paySelectedLayout == wechatPayLayout);
        updatePayMethodRow(alipayLayout, PayManager.isPrimaryChannelEnabled(), paySelectedLayout == alipayLayout);
        updateDouyinRow(PayManager.isDouyinPaySupported(), paySelectedLayout == douyinPayLayout);
    }

    /**
     * 切换支付按钮区域与备用提交按钮
     */
    public final void setPayListVisible(boolean visible) {
        // The two are mutually exclusive: exactly one of the button area and the fallback button
        // is visible.
        availablePayMethodLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        unavailableSubmitButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 刷新抖音支付条目
     */
    public final void updateDouyinRow(boolean available, boolean selected) {
        if (douyinPayLayout == null) {
            return;
        }
        // When unavailable, the whole row is hidden and the rest is skipped, so selectedPayMethod
        // is never set to the Douyin row.
        douyinPayLayout.setVisibility(available ? View.VISIBLE : View.GONE);
        if (!available) {
            return;
        }
        douyinIcon.setImageResource(ResourceUtil.DrawableRes.ic_pay_douyin);
        douyinNameText.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
        douyinCheckIcon.setSelected(selected);
        String douyinPayLabel = PayManager.getPayLabel();
        // A null or empty label hides the tips line.
        douyinTipsText.setVisibility(TextUtils.isEmpty(douyinPayLabel) ? View.GONE : View.VISIBLE);
        douyinTipsText.setText(douyinPayLabel);
        if (selected) {
            selectedPayMethod = douyinPayLayout;
        }
    }

    /**
     * 刷新微信/支付宝支付条目
     */
    public final void updatePayMethodRow(LinearLayout linearLayout, boolean enabled, boolean selected) {
        if (linearLayout == null) {
            return;
        }
        // Sub-views are found by tag; icon, name and check are used without null checks, so both
        // rows must carry those tags, while tips and tag are optional.
        ImageView icon = (ImageView) linearLayout.findViewWithTag("icon");
        TextView name = (TextView) linearLayout.findViewWithTag("name");
        ImageView check = (ImageView) linearLayout.findViewWithTag("check");
        TextView tips = (TextView) linearLayout.findViewWithTag("tips");
        TextView recommend = (TextView) linearLayout.findViewWithTag("tag");
        // Both the WeChat and Alipay rows show the Alipay tips from config when non-empty,
        // together with the recommend tag; without tips these views keep the visibility set in the
        // layout.
        if (tips != null
                && SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null
                && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips())) {
            tips.setVisibility(View.VISIBLE);
            if (recommend != null) {
                recommend.setVisibility(View.VISIBLE);
            }
            tips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
        }
        if (enabled) {
            // The icon is chosen by comparing with alipayLayout, so any other row passed here gets
            // the WeChat icon.
            icon.setImageResource(linearLayout == alipayLayout ? ResourceUtil.DrawableRes.ic_pay_alipay : ResourceUtil.DrawableRes.ic_pay_wechat);
            name.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
            check.setSelected(selected);
            if (selected) {
                selectedPayMethod = linearLayout;
            }
        } else {
            // A disabled row gets the greyed icon and text and is unchecked even when selected is
            // true, leaving selectedPayMethod untouched.
            icon.setImageResource(linearLayout == alipayLayout ? ResourceUtil.DrawableRes.ic_pay_alipay_disabled : ResourceUtil.DrawableRes.ic_pay_wechat_disabled);
            name.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_disabled));
            check.setSelected(false);
        }
    }
}
