/*
 * Shows a recharge screen where the user picks one amount tier or types a custom amount, picks one
 * of three payment rows, and starts a payment through PayLauncher. initViews binds the views,
 * labels the tiers with the coin name and selects a default payment row through switchPayment.
 * switchPayment shows the tiers that fit that row, resets the amount through switchAmount, and
 * records the chosen row in selectedPayView via updatePayItem or updateDouyinPay. onClick turns
 * tvSelectedAmount and selectedPayView into a PayInfo and a numeric pay type. Results come back in
 * onActivityResult, and balance refreshes arrive from the presenter through onUserInfoChanged.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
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
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.UserInfoChangedPresenter;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 充值界面
 */
public class ChargeSideActivity extends BaseSideTitleActivity<UserInfoChangedPresenter>
        implements View.OnClickListener, UserInfoChangedPresenter.UserInfoChangedView {
    /**
     * Tier labels hold the tier number followed by the coin name, set in initViews; onClick relies
     * on that shape when it strips the coin name to parse the amount.
     */
    public TextView tvUserName, tvBalanceLabel, tvBalance, tvExchangeRate, tvAmount10,
            tvAmount30, tvAmount50, tvAmount100, tvAmount500, tvAmount1000, tvAmount2000,
            tvAmount3000, tvAmount5000, tvAmount10000, tvCoinUnit;
    /**
     * updateAmountItem reads each of these containers by child index: child 0 is the amount text
     * (an EditText for the custom row), and child 1 is the unit text.
     */
    public LinearLayout layoutAmount10, layoutAmount30, layoutAmount50, layoutAmount100,
            layoutAmount500, layoutAmount1000, layoutAmount2000,
            layoutAmount3000, layoutAmount5000, layoutAmount10000, layoutCustomAmount;
    // 自定义金额输入框
    public EditText etCustomAmount;
    // 支付方式
    public LinearLayout layoutWechatPay, layoutAlipayPay, layoutDouyinPay;
    /**
     * The douyin row's views are held as fields and updated directly by updateDouyinPay, while the
     * other two rows are looked up by tag in updatePayItem.
     */
    public ImageView ivDouyinIcon, ivDouyinCheck;
    public TextView tvDouyinName, tvDouyinTips;
    // 充值
    public AlphaButton btnRecharge;
    /**
     * btnConfirm maps the selected payment row to a different set of pay type numbers than
     * btnRecharge and btnPayUnavailable do.
     */
    public Button btnConfirm;
    public TextView tvTips;
    /**
     * updatePayAvailable keeps exactly one of layoutPayAvailable and btnPayUnavailable visible.
     */
    public LinearLayout layoutPayAvailable;
    public AlphaButton btnPayUnavailable;

    /**
     * The text view inside the selected amount row, set by updateAmountItem. It is null until
     * switchAmount first runs, and onClick treats null as "no amount chosen".
     */
    public TextView tvSelectedAmount;
    /**
     * switchPayment reads selectedAmountLayout to keep a custom amount across payment changes.
     * selectedPayView is set only when an enabled row is selected and is never reset to null
     * afterwards, so it keeps the last enabled choice.
     */
    public View selectedAmountLayout, selectedPayView;

    @Override
    public int getLayoutResId2() {
        // Every ID looked up in initViews must exist in this layout.
        return ResourceUtil.LayoutRes.activity_charge_side;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title, back button and history link are set up before initViews binds the content views.
        showBackButton(true);
        setVersionVisible(false);
        setTitleText(SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)) + "充值");
        setOnClickById(ResourceUtil.IdRes.btn_charge_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openChargeHistorySide();
            }
        });
        initViews();
    }

    @Override
    public void onBackClicked() {
        // Closes the keyboard first, so it does not stay open after the custom amount field is
        // gone.
        hideSoftInput(this);
        super.onBackClicked();
    }

    @Override
    public UserInfoChangedPresenter initPresenter() {
        // The presenter receives this activity as its UserInfoChangedView, which is how
        // onUserInfoChanged gets called.
        return new UserInfoChangedPresenter(this);
    }

    public final void initViews() {
        tvTips = findViewById(ResourceUtil.IdRes.tv_recharge_tips);
        OtherConfigInfo otherScatteredConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Configured tips are rendered as HTML. When the config object is missing or its tips are
        // empty, the default string is used instead, after coin name replacement.
        boolean isShowlecharge = otherScatteredConfigInfo != null && !TextUtils.isEmpty(otherScatteredConfigInfo.getRechargeTips());
        tvTips.setText(isShowlecharge ? Html.fromHtml(otherScatteredConfigInfo.getRechargeTips()) : SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.recharge_tips_default)));

        tvUserName = findViewById(ResourceUtil.IdRes.tv_user_name);
        tvBalance = findViewById(ResourceUtil.IdRes.tv_balance);
        tvExchangeRate = findViewById(ResourceUtil.IdRes.tv_exchange_rate);
        // The rate label is fixed text. onClick does not read it; the amount it sends comes only
        // from the selected label.
        tvExchangeRate.setText("1元=1" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvBalanceLabel = findViewById(ResourceUtil.IdRes.tv_balance_label);
        // Here the "余额" suffix is joined before replaceCoinName runs, unlike the other labels,
        // which join their text after the call.
        tvBalanceLabel.setText(SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name) + "余额"));

        layoutAmount10 = findViewById(ResourceUtil.IdRes.layout_amount_10);
        layoutAmount30 = findViewById(ResourceUtil.IdRes.layout_amount_30);
        layoutAmount50 = findViewById(ResourceUtil.IdRes.layout_amount_50);
        layoutAmount100 = findViewById(ResourceUtil.IdRes.layout_amount_100);
        layoutAmount500 = findViewById(ResourceUtil.IdRes.layout_amount_500);
        layoutAmount1000 = findViewById(ResourceUtil.IdRes.layout_amount_1000);
        layoutAmount2000 = findViewById(ResourceUtil.IdRes.layout_amount_2000);
        layoutAmount3000 = findViewById(ResourceUtil.IdRes.layout_amount_3000);
        layoutAmount5000 = findViewById(ResourceUtil.IdRes.layout_amount_5000);
        layoutAmount10000 = findViewById(ResourceUtil.IdRes.layout_amount_10000);

        tvAmount10 = findViewById(ResourceUtil.IdRes.tv_amount_10);
        tvAmount30 = findViewById(ResourceUtil.IdRes.tv_amount_30);
        tvAmount50 = findViewById(ResourceUtil.IdRes.tv_amount_50);
        tvAmount100 = findViewById(ResourceUtil.IdRes.tv_amount_100);
        tvAmount500 = findViewById(ResourceUtil.IdRes.tv_amount_500);
        tvAmount1000 = findViewById(ResourceUtil.IdRes.tv_amount_1000);
        tvAmount2000 = findViewById(ResourceUtil.IdRes.tv_amount_2000);
        tvAmount3000 = findViewById(ResourceUtil.IdRes.tv_amount_3000);
        tvAmount5000 = findViewById(ResourceUtil.IdRes.tv_amount_5000);
        tvAmount10000 = findViewById(ResourceUtil.IdRes.tv_amount_10000);
        tvCoinUnit = findViewById(ResourceUtil.IdRes.tv_coin_unit);

        // These labels must stay as number plus coin name. For example, "500" plus the unit is
        // parsed back to 500 in onClick.
        tvAmount10.setText("10" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount30.setText("30" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount50.setText("50" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount100.setText("100" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount500.setText("500" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount1000.setText("1000" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount2000.setText("2000" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount3000.setText("3000" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount5000.setText("5000" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvAmount10000.setText("10000" + SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        tvCoinUnit.setText(SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));

        layoutCustomAmount = findViewById(ResourceUtil.IdRes.layout_custom_amount);
        etCustomAmount = findViewById(ResourceUtil.IdRes.et_custom_amount);
        layoutWechatPay = findViewById(ResourceUtil.IdRes.layout_wechat_pay);
        layoutAlipayPay = findViewById(ResourceUtil.IdRes.layout_alipay_pay);
        layoutDouyinPay = findViewById(ResourceUtil.IdRes.layout_douyin_pay);
        ivDouyinIcon = findViewById(ResourceUtil.IdRes.iv_douyin_icon);
        tvDouyinName = findViewById(ResourceUtil.IdRes.tv_douyin_name);
        tvDouyinTips = findViewById(ResourceUtil.IdRes.tv_douyin_tips);
        ivDouyinCheck = findViewById(ResourceUtil.IdRes.iv_douyin_check);
        btnRecharge = findViewById(ResourceUtil.IdRes.btn_recharge);
        btnConfirm = findViewById(ResourceUtil.IdRes.btn_confirm);
        layoutPayAvailable = findViewById(ResourceUtil.IdRes.layout_pay_available);
        btnPayUnavailable = findViewById(ResourceUtil.IdRes.btn_pay_unavailable);

        layoutAmount10.setOnClickListener(this);
        layoutAmount30.setOnClickListener(this);
        layoutAmount50.setOnClickListener(this);
        layoutAmount100.setOnClickListener(this);
        layoutAmount500.setOnClickListener(this);
        layoutAmount1000.setOnClickListener(this);
        layoutAmount2000.setOnClickListener(this);
        layoutAmount3000.setOnClickListener(this);
        layoutAmount5000.setOnClickListener(this);
        layoutAmount10000.setOnClickListener(this);
        layoutCustomAmount.setOnClickListener(this);

        // Tapping the EditText itself is routed to onClick, so it selects the custom row just as
        // tapping its container does.
        etCustomAmount.setOnClickListener(this);
        etCustomAmount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any ENTER event, whether down or up, hides the keyboard and is consumed, so the
                // field never gets a newline or an editor action.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    SdkUtil.hideKeyboard(ChargeSideActivity.this);
                    return true;
                }
                return false;
            }
        });

        layoutWechatPay.setOnClickListener(this);
        layoutAlipayPay.setOnClickListener(this);
        layoutDouyinPay.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnPayUnavailable.setOnClickListener(this);

        // The balance is shown once here and refreshed later only through onUserInfoChanged.
        tvUserName.setText(UserManager.getUserName());
        tvBalance.setText(UserManager.getCoinsText());

        // 默认选择支付方式
        if (PayManager.isPrimaryChannelEnabled()) {
            // Default order: a primary channel selects layoutAlipayPay, else a secondary channel
            // selects layoutWechatPay, else douyin support selects layoutDouyinPay. With none,
            // null leaves selectedPayView unset, and onClick then reports that no payment method
            // is available.
            switchPayment(layoutAlipayPay);
        } else if (PayManager.isSecondaryChannelEnabled()) {
            switchPayment(layoutWechatPay);
        } else if (PayManager.isDouyinPaySupported()) {
            switchPayment(layoutDouyinPay);
        } else {
            switchPayment(null);
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks go through this one listener and are dispatched by comparing the view with
        // the bound fields.
        if (v == layoutAmount10 || v == layoutAmount30 || v == layoutAmount50 ||
                v == layoutAmount100 || v == layoutAmount500 || v == layoutAmount1000 ||
                v == layoutAmount2000 || v == layoutAmount3000 || v == layoutAmount5000 ||
                v == layoutAmount10000 || v == layoutCustomAmount) {
            // 选择充值金额
            switchAmount((LinearLayout) v);
        } else if (v == etCustomAmount) {
            // 点击自定义金额输入框
            switchAmount(layoutCustomAmount);
        } else if (v == layoutWechatPay || v == layoutAlipayPay || v == layoutDouyinPay) {
            // A disabled row only shows a notice and returns, so the current selection, including
            // selectedPayView, stays unchanged.
            if (v == layoutWechatPay && !PayManager.isSecondaryChannelEnabled()) {
                showNotice("微信支付暂未开通，请使用其他支付方式");
                return;
            }
            if (v == layoutAlipayPay && !PayManager.isPrimaryChannelEnabled()) {
                showNotice("支付宝支付暂未开通，请使用其他支付方式");
                return;
            }
            if (v == layoutDouyinPay && !PayManager.isDouyinPaySupported()) {
                showNotice("抖音支付暂未开通，请使用其他支付方式");
                return;
            }
            // 选择充值方式
            switchPayment((LinearLayout) v);
        } else if (v == btnRecharge || v == btnConfirm || v == btnPayUnavailable) {
            // All three buttons share this path; the button pressed only changes which pay type
            // number is chosen below.
            TextView tvAmount = tvSelectedAmount;
            if (tvAmount == null) {
                showNotice("请选择充值金额");
                return;
            }
            try {
                String szText = tvAmount.getText().toString();
                // The preset labels are the number followed by the coin unit, as set in
                // initViews, so removing the unit leaves digits, e.g. "100" plus unit gives
                // "100". The custom EditText holds only what the user typed.
                szText = szText.replace(SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)), "").trim();
                // A non-numeric or out-of-int-range amount throws a NumberFormatException from
                // parseInt. The catch below prints it and shows no notice, so nothing is launched.
                if (TextUtils.isEmpty(szText) || Integer.parseInt(szText) == 0) {
                    showNotice("请输入充值金额");
                    return;
                } else {
                    View payView = selectedPayView;
                    int payType;
                    if (payView == null) {
                        showNotice("暂无可用的支付方式");
                        return;
                    }
                    // The pay type depends on both the button and the row. With btnRecharge,
                    // layoutWechatPay gives 33, layoutDouyinPay gives 40 and anything else gives
                    // 32. With btnConfirm, only layoutWechatPay is tested, so a douyin selection
                    // gets 37.
                    if (v == btnRecharge || v == btnPayUnavailable) {
                        if (payView == layoutWechatPay) {
                            payType = 33;
                        } else if (payView == layoutDouyinPay) {
                            payType = 40;
                        } else {
                            payType = 32;
                        }
                    } else {
                        payType = payView == layoutWechatPay ? 38 : 37;
                    }
                    PayInfo payInfo = new PayInfo();
                    // The entered amount is multiplied by 100 before it is sent. For example, "30"
                    // becomes a money value of 3000.
                    payInfo.setMoney(Integer.parseInt(szText) * 100);
                    // Launches with requestCode-style context handled elsewhere; the result is
                    // expected back in onActivityResult under request code 16.
                    PayLauncher.launch(this, payType, 2, payInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 切换充值金额
    public final void switchAmount(LinearLayout selectView) {
        // The layout is stored before the row updates run, so switchPayment can later see whether
        // the custom row is the active one.
        selectedAmountLayout = selectView;
        // Every row is repainted on each call, so exactly one row ends up selected and
        // tvSelectedAmount points to it.
        updateAmountItem(layoutAmount10, selectView == layoutAmount10);
        updateAmountItem(layoutAmount30, selectView == layoutAmount30);
        updateAmountItem(layoutAmount50, selectView == layoutAmount50);
        updateAmountItem(layoutAmount100, selectView == layoutAmount100);
        updateAmountItem(layoutAmount500, selectView == layoutAmount500);
        updateAmountItem(layoutAmount1000, selectView == layoutAmount1000);
        updateAmountItem(layoutAmount2000, selectView == layoutAmount2000);
        updateAmountItem(layoutAmount3000, selectView == layoutAmount3000);
        updateAmountItem(layoutAmount5000, selectView == layoutAmount5000);
        updateAmountItem(layoutAmount10000, selectView == layoutAmount10000);
        updateAmountItem(layoutCustomAmount, selectView == layoutCustomAmount);
    }

    /**
     * 切换支付方式
     */
    public final void switchPayment(LinearLayout selectView) {
        // 微信、抖音支付显示2000/3000档位，其余显示5000/10000档位
        if (layoutWechatPay == selectView || layoutDouyinPay == selectView) {
            // The two payment rows named in the comment show the 2000 and 3000 tiers, while every
            // other selection, null included, shows 5000 and 10000. Hidden tiers can still be the
            // stored selection, which is why the amount is reset below.
            layoutAmount2000.setVisibility(View.VISIBLE);
            layoutAmount3000.setVisibility(View.VISIBLE);
            layoutAmount5000.setVisibility(View.GONE);
            layoutAmount10000.setVisibility(View.GONE);
        } else {
            layoutAmount5000.setVisibility(View.VISIBLE);
            layoutAmount10000.setVisibility(View.VISIBLE);
            layoutAmount2000.setVisibility(View.GONE);
            layoutAmount3000.setVisibility(View.GONE);
        }

        // A preset tier is always reset to the 10 tier, because the previous tier may have just
        // been hidden. A custom amount is kept as typed.
        if (selectedAmountLayout != layoutCustomAmount) {
            switchAmount(layoutAmount10);
            // selectedPayView is still null during the first call from initViews, so the notice
            // appears only when the user changes payment later.
            if (selectedPayView != null) {
                showNotice("请重新选择充值金额");
            }
        }

        // 更新支付可用性
        if (selectView == layoutWechatPay) {
            // Only the two QR-capable checks can make layoutPayAvailable visible. A douyin or null
            // selection always shows btnPayUnavailable, which onClick still treats as a launch
            // button.
            updatePayAvailable(PayManager.isWxPayQrSupported());
        } else if (selectView == layoutAlipayPay) {
            updatePayAvailable(PayManager.isAlipayQrSupported());
        } else {
            updatePayAvailable(false);
        }
        // 更新支付方式
        updatePayItem(layoutWechatPay, PayManager.isSecondaryChannelEnabled(), selectView == layoutWechatPay);
        updatePayItem(layoutAlipayPay, PayManager.isPrimaryChannelEnabled(), selectView == layoutAlipayPay);
        updateDouyinPay(PayManager.isDouyinPaySupported(), selectView == layoutDouyinPay);
    }

    /**
     * 更新支付可用性
     */
    public final void updatePayAvailable(boolean isAvailable) {
        // Shows one view and hides the other, so the two never appear together.
        layoutPayAvailable.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        btnPayUnavailable.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
    }

    // 支付结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK is handled. data is read directly, so a null Intent
        // in this case would throw.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            final int payResult = data.getIntExtra("pay_result", -1);
            final String payMsg = data.getStringExtra("pay_msg");
            final String outOrderId = data.getStringExtra("pay_outorderid");
            // pay_result 1 opens a RechargeResultDialog for the order ID that cannot be cancelled.
            // 2 shows the returned message, 3 shows a cancel notice, and any other value,
            // including the default of -1, is ignored.
            if (payResult == 1) {
                RechargeResultDialog rechargeResultDialog = new RechargeResultDialog(this, outOrderId, 2);
                rechargeResultDialog.setCancelEnabled(false);
                rechargeResultDialog.show();
            } else if (payResult == 2) {
                showNotice(payMsg);
            } else if (payResult == 3) {
                showNotice("已取消支付");
            }
        }
    }

    /**
     * isSecondaryChannel acts as "this row is enabled" for both rows. Child views are found by
     * tag, and icon, name and check must exist, because they are used without null checks.
     */
    public final void updatePayItem(LinearLayout layout, boolean isSecondaryChannel, boolean isSelected) {
        if (layout != null) {
            ImageView ivIcon = (ImageView) layout.findViewWithTag("icon");
            TextView tvName = (TextView) layout.findViewWithTag("name");
            ImageView ivCheck = (ImageView) layout.findViewWithTag("check");
            TextView tvTips = (TextView) layout.findViewWithTag("tips");
            TextView tvTag = (TextView) layout.findViewWithTag("tag");
            if (tvTips != null) {
                // Any row that has a "tips" child, the wechat row included, gets the configured
                // alipay tips. When no tips are configured, the tips and tag visibility is left as
                // inflated, never hidden here.
                if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null &&
                        !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips())) {
                    tvTips.setVisibility(View.VISIBLE);
                    if (tvTag != null) {
                        tvTag.setVisibility(View.VISIBLE);
                    }
                    tvTips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
                }
            }

            if (isSecondaryChannel) {
                // The icon is picked by comparing with layoutAlipayPay, so any other layout passed
                // in gets the wechat icons.
                ivIcon.setImageResource(layout == layoutAlipayPay ? ResourceUtil.DrawableRes.ic_alipay : ResourceUtil.DrawableRes.ic_wechat_pay);
                tvName.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_color_normal));
                ivCheck.setSelected(isSelected);
                // Only an enabled and selected row records itself. A disabled row never becomes
                // selectedPayView, even when isSelected is true.
                if (isSelected) {
                    selectedPayView = layout;
                }
            } else {
                ivIcon.setImageResource(layout == layoutAlipayPay ? ResourceUtil.DrawableRes.ic_alipay_disabled : ResourceUtil.DrawableRes.ic_wechat_pay_disabled);
                tvName.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_color_disabled));
                // A disabled row is forced to look unchecked, whatever isSelected is.
                ivCheck.setSelected(false);
            }
        }
    }

    public final void updateDouyinPay(boolean isSecondaryChannel, boolean isSelected) {
        if (layoutDouyinPay == null) {
            return;
        }
        // Unlike the other two rows, the douyin row is hidden entirely when unsupported, rather
        // than shown in a disabled state. The early return then skips all other updates.
        layoutDouyinPay.setVisibility(isSecondaryChannel ? View.VISIBLE : View.GONE);
        if (!isSecondaryChannel) {
            return;
        }
        ivDouyinIcon.setImageResource(ResourceUtil.DrawableRes.ic_douyin_pay);
        tvDouyinName.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_color_normal));
        ivDouyinCheck.setSelected(isSelected);
        String payLabel = PayManager.getPayLabel();
        // The tips line is shown only when PayManager.getPayLabel returns a non-empty label.
        tvDouyinTips.setVisibility(TextUtils.isEmpty(payLabel) ? View.GONE : View.VISIBLE);
        tvDouyinTips.setText(payLabel);
        if (isSelected) {
            selectedPayView = layoutDouyinPay;
        }
    }

    public final void updateAmountItem(LinearLayout layout, boolean isSelected) {
        // Assumes child 0 is a TextView and child 1 the unit TextView. The casts fail for a
        // container laid out otherwise.
        layout.setBackgroundResource(isSelected ? ResourceUtil.DrawableRes.bg_amount_selected : ResourceUtil.DrawableRes.bg_amount_normal);
        TextView textView = (TextView) layout.getChildAt(0);
        TextView tvCoin = (TextView) layout.getChildAt(1);
        // Only the custom row's EditText gets focus and keyboard handling. Preset rows only change
        // their background and may become tvSelectedAmount.
        if (textView instanceof EditText) {
            if (!isSelected) {
                // Deselecting clears the typed text, drops focus and hides the keyboard. Because
                // switchAmount repaints every row, this runs whenever a preset tier is chosen.
                textView.setText("");
                textView.setFocusableInTouchMode(false);
                textView.setFocusable(false);
                textView.clearFocus();
                SdkUtil.hideKeyboard(this);
                textView.setHint(getResources().getString(ResourceUtil.StringRes.custom_amount_hint));
                tvCoin.setVisibility(View.GONE);
            } else {
                // Selecting the custom row makes the field focusable again, so the keyboard opens
                // on it right away, and shows the coin unit beside the input.
                textView.setFocusableInTouchMode(true);
                textView.setFocusable(true);
                textView.requestFocus();
                SdkUtil.showKeyboard(this, textView);
                textView.setHint("");
                tvCoin.setVisibility(View.VISIBLE);
            }
        }
        // Deselection does not clear tvSelectedAmount; only the row that is selected replaces it.
        if (isSelected) {
            tvSelectedAmount = textView;
        }
    }

    @Override
    public boolean isCloseEnabled() {
        // Returning false turns off the base activity's close control for this screen.
        return false;
    }

    @Override
    public void onUserInfoChanged() {
        // The null check covers a presenter callback that arrives before initViews has assigned
        // tvBalance.
        if (tvBalance != null) {
            tvBalance.setText(UserManager.getCoinsText());
        }
    }
}
