/*
 * Runs the payment screen for one order. It reads a PayInfo, asks the presenter for the order's
 * real price, coupons and subsidy, lets the user pick one payment method and possibly a coupon or
 * subsidy, and passes the choice to PayLauncher. Methods travel as int codes that setPayTypeText
 * labels: 32, 33 and 40 are cash channels, 34, 35, 36 and 39 are coin balances, and 37 and 38 are
 * scan pay. Presenter callbacks write the shared money, coupon and subsidy fields, then re-run
 * refreshCouponDesc, applyCouponUi and onPayCnyResult, which ends in refreshPayMethodLayout
 * checking one method. The payment outcome returns through onActivityResult, and onCreate must
 * bind views before config and order data are applied.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.CouponListInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.SubsidyInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.pay.utils.PayManager;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.data.remote.task.CouponPriceTask;
import com.brivivia.sdk.data.remote.task.MoneyTransferTask;
import com.brivivia.sdk.presenter.PayPresenter;
import com.brivivia.sdk.ui.dialog.ButtonDialog;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

/**
 * Serves as the presenter's PayView and as the single click listener for every row, checkbox and
 * button, so onClick tells sources apart by reference.
 */
public class PayActivity extends BaseSideActivity<PayPresenter> implements PayPresenter.PayView, View.OnClickListener {
    public static final String TAG = "RECHARGE";
    /**
     * Cleared to false in finish, which every exit path here goes through.
     */
    public static boolean isRuning = false;
    /**
     * The literal 32 passed to startActivityForResult and checked in onActivityResult is this
     * request code. It is unrelated to the pay-method code 32.
     */
    public static final int REQUEST_CODE_COUPON = 32;
    public LoadStateHelper mLoadStateHelper;
    public LinearLayout ll_pay_methods;
    public TextView tv_coin_title;
    public ImageView img_pay_method_title;
    public TextView tv_copy_right;
    public TextView tv_payway;
    public TextView tv_qucan;
    public TextView voucherTitle;
    public TextView tv_money;
    public TextView tv_voucher_balance;
    public TextView txt_coupons;
    public LinearLayout layout_coupon;
    public LinearLayout rl_douyin_container;
    public TextView tv_coupon_des;
    public ImageView iv_douyin_pay_img;
    public TextView tv_coupon_choose;
    public TextView tv_douyin_pay_title;
    public ImageView iv_arrow;
    public TextView douyinPayTipsTv;
    public CheckBox rb_zfb;
    public CheckBox cxd_douyin_check;
    public CheckBox rb_wx;
    public View ll_cash_pay;
    public CheckBox rb_coin;
    public View v_cash_divider;
    public CheckBox rb_zfn_new;
    public Button btRec;
    public TextView tv_coin_balance;
    public String subsidyTitle;
    public ImageView img_close;
    /**
     * Coupon-combination flags read from OtherConfigInfo in applyConfig. blackGoldLimit covers
     * black gold, couponLimit gold coin, moneyLimit the welfare coin and voucherLimit 点券. When a
     * flag is 0 and its method is checked, applyCouponUi calls clearCoupon.
     */
    public int blackGoldLimit;
    public ImageView iv_coin;
    public int couponLimit;
    /**
     * The applied coupon. Its id is mirrored into mPayInfo.setCoupon, and null always pairs with
     * an empty coupon id there.
     */
    public CouponInfo chooseCouponInfo;
    public int moneyLimit;
    /**
     * True when the last coupon list reported a count above zero. onClick opens
     * CouponChooseActivity only while it is true.
     */
    public boolean hasUsableCoupon;
    public int voucherLimit;
    /**
     * Holds PayLauncher.launch's return value. While true, close and back are refused by
     * checkNotPaying. It is cleared only when a RESULT_OK reply to request 16 arrives.
     */
    public boolean isPayClick;
    /**
     * Amount to pay as last reported by the init or price reply. It is the value fed to
     * fenToYuanText for display and to centsToYuan for balance checks, and it stays 0 until the
     * first reply.
     */
    public double real_money;
    /**
     * Separate welfare-coin amount from the same replies. getWelfarePayMoney uses it only when it
     * is above zero.
     */
    public double welfare_subsidy_money;
    /**
     * First entry of the last coupon list, set just before applyDefaultCoupon runs.
     */
    public CouponInfo defaultCouponInfo;
    public String couponDesc;
    /**
     * Set on the first auto-apply and never reset here. A later coupon list therefore does not
     * re-apply the default over a user's pick or a cleared coupon.
     */
    public boolean isDefaultCouponApplied;
    /**
     * Coupon count from the last list. clearCoupon and applyCouponUi use it to choose between the
     * "coupons exist" and "no usable coupon" texts.
     */
    public int coupons;
    /**
     * From getUseCoupon() == 1. When false, applyCouponUi shows couponsLimitTips and disables the
     * chooser before any other check.
     */
    public boolean couponsEnable;
    public String couponsLimitTips;
    public View ll_zfb;
    public View ll_wx;
    public View rl_coin;
    public View rl_zfn_new;
    public View ll_more;
    public ImageView img_wechat_method_title;
    public TextView tv_wx;
    public ImageView iv_zfb;
    public TextView tv_zfb;
    public TextView tv_tips;
    public TextView tv_tips_label;
    public ImageLoader mImageLoader;
    public PayInfo mPayInfo;
    public ProgressDialog progressDialog;
    public LinearLayout layout_use_subsidy;
    public TextView tv_subsidy_title;
    public TextView tv_subsidy_desc;
    public LinearLayout rl_zfb_new;
    public ImageView iv_subsidy_help;
    public TextView tv_blackgold_title;
    public SwitchButton welfare_subsidy_switch;
    public TextView tv_black_gold_value;
    public LinearLayout ll_welfare;
    public CheckBox rb_zfb_new;
    public ImageView iv_welfare;
    public LinearLayout ll_scan_mainlayout;
    public TextView tv_welfare_title;
    public Button btn_pay_qucik;
    public TextView tv_welfare_balance;
    public Button btCharge;
    public CheckBox rb_zjsk_new;
    public ScrollView sv_main;
    public LinearLayout ll_expand;
    /**
     * Read once when the instance is built, through the framework context rather than the
     * activity.
     */
    public String welfareCoinName = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfare_coin_name);
    /**
     * 1 while the subsidy switch is on, 0 otherwise. It is kept equal to mPayInfo's subsidy flag
     * so that price and init requests carry it.
     */
    public int useSubsidy = 0;
    /**
     * Config flag. Only the value 1 lets coupons and coin methods stay usable while useSubsidy is
     * 1; see canUseCouponsOrCoins.
     */
    public int allowCouponWithSubsidy = 0;
    public BaseBroadcastReceiver userInfoReceiver;
    /**
     * Set from SdkUtils.hasFraction(real_money) in onPayCnyResult. While it is true, cash rows are
     * hidden and every cash selection or scan click is refused.
     */
    public boolean isHaveFraction = false;
    /**
     * Last method code chosen by a click or by refreshPayMethodLayout, or -1 before any choice.
     * When set, it wins over the preference saved at the last pay click whenever the layout is
     * rebuilt.
     */
    public int pendingPayChlType = -1;

    /**
     * Returns the first enabled cash channel in the order 32, 33, 40. With none enabled it still
     * returns 32, so callers always receive a cash code.
     */
    public final int getDefaultPayChl() {
        if (PayManager.isPrimaryChannelEnabled()) {
            return 32;
        }
        if (PayManager.isSecondaryChannelEnabled()) {
            return 33;
        }
        if (PayManager.isDouyinPaySupported()) {
            return 40;
        }
        return 32;
    }

    /**
     * Restores the method saved at the last pay click if it is still usable. The channel must be
     * enabled, and for coin methods the matching balance must be above zero. Otherwise payType
     * becomes 0, and the first enabled cash channel is returned and also saved back. Example:
     * saved 34 with getCoins() at 0 and the primary channel on gives 0, then 32, and 32 is stored.
     * With no cash channel enabled, 0 is returned.
     */
    public final int getPayChannelType() {
        int lastPayType = AppSettingPreferences.getInstance().getPayTypeWhenClickPayNow();
        int payType;
        // 37 and 38 are the scan-code variants of Alipay and WeChat
        switch (lastPayType) {
            // A saved scan code comes back as its plain channel: 37 restores as 32 and 38 as 33,
            // so the scan choice itself is not restored.
            case 32:
            case 37:
                if (PayManager.isPrimaryChannelEnabled()) {
                    payType = 32;
                    break;
                }
                payType = 0;
                break;
            case 33:
            case 38:
                if (PayManager.isSecondaryChannelEnabled()) {
                    payType = 33;
                    break;
                }
                payType = 0;
                break;
            case 34:
                if (PayManager.isCoinEnabled() && UserManager.getCoins() > 0.0d) {
                    payType = 34;
                    break;
                }
                payType = 0;
                break;
            case 35:
                if (PayManager.isBlackCoinEnabled() && UserManager.getScore() > 0.0d) {
                    payType = 35;
                    break;
                }
                payType = 0;
                break;
            case 36:
                if (PayManager.isWelfareCoinEnabled() && UserManager.getBalance() > 0.0d) {
                    payType = 36;
                    break;
                }
                payType = 0;
                break;
            case 39:
                if (PayManager.isDianquanSupported() && UserManager.getPoints() > 0.0d) {
                    payType = 39;
                    break;
                }
                payType = 0;
                break;
            case 40:
                if (PayManager.isDouyinPaySupported()) {
                    payType = 40;
                    break;
                }
                payType = 0;
                break;
            default:
                payType = 0;
                break;
        }
        // Saving the fallback makes the next call resolve directly, without repeating the search.
        if (payType == 0) {
            if (PayManager.isPrimaryChannelEnabled()) {
                AppSettingPreferences.getInstance().setPayTypeWhenClickPayNow(32);
                return 32;
            }
            if (PayManager.isSecondaryChannelEnabled()) {
                AppSettingPreferences.getInstance().setPayTypeWhenClickPayNow(33);
                return 33;
            }
            if (PayManager.isDouyinPaySupported()) {
                AppSettingPreferences.getInstance().setPayTypeWhenClickPayNow(40);
                return 40;
            }
        }
        return payType;
    }

    /**
     * Example: welfare_subsidy_money 450 returns 450, while 0 or a negative value falls back to
     * real_money. The negated comparison also routes NaN to real_money.
     */
    public final double getWelfarePayMoney() {
        double welfareMoney = this.welfare_subsidy_money;
        return !(welfareMoney > 0.0d) ? this.real_money : welfareMoney;
    }

    @Override
    public void onPayError() {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // With the subsidy on, the first failure silently drops the subsidy in both places and
        // re-runs init. Only a failure with the subsidy already off reaches the retry dialog.
        if (this.useSubsidy == 1) {
            this.useSubsidy = 0;
            this.mPayInfo.setIsUseSubsidy(0);
            requestSubmitOrder();
            return;
        }
        HtmlMessageDialog htmlMessageDialog = new HtmlMessageDialog(this, "获取实付金额失败，是否重试？");
        htmlMessageDialog.setCanceledOnTouchOutside(false);
        htmlMessageDialog.setRightButtonText("算了");
        // Retry re-runs the whole init request, not only the price step.
        htmlMessageDialog.setLeftButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayActivity.this.requestSubmitOrder();
            }
        });
        htmlMessageDialog.show();
    }

    /**
     * Runs at most once per instance because of isDefaultCouponApplied. It relies on
     * applyCouponList having just set a non-null defaultCouponInfo. The coupon id goes into
     * mPayInfo before the price request, so the request carries it.
     */
    public final void applyDefaultCoupon() {
        if (!this.isDefaultCouponApplied) {
            CouponInfo couponInfo = this.chooseCouponInfo = this.defaultCouponInfo;
            this.isDefaultCouponApplied = true;
            this.mPayInfo.setCoupon(couponInfo.getCouponId());
            reqOrderCouponAndSubsidy(false);
        }
    }

    /**
     * Needs the views bound by findViews. If OtherConfigInfo is missing, the four limit flags and
     * allowCouponWithSubsidy stay 0. applyCouponUi then clears coupons for every coin method, and
     * canUseCouponsOrCoins is false whenever the subsidy is on.
     */
    public final void applyConfig() {
        ChlConfInfo chChlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        // A configured icon URL is loaded with the bundled coin drawable passed alongside it.
        // Without a URL, the bundled drawable is set directly.
        if (chChlConfInfo != null && !TextUtils.isEmpty(chChlConfInfo.getCoinPayIcon())) {
            this.mImageLoader.displayImage(this.iv_coin, ResourceUtil.DrawableRes.ic_pay_coin, ResourceUtil.DrawableRes.ic_pay_coin, chChlConfInfo.getCoinPayIcon());
        } else {
            this.iv_coin.setImageResource(ResourceUtil.DrawableRes.ic_pay_coin);
        }
        OtherConfigInfo otherScatteredConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherScatteredConfigInfo != null) {
            this.blackGoldLimit = otherScatteredConfigInfo.getAllowBlackcoinCoupon();
            this.couponLimit = otherScatteredConfigInfo.getAllowCoinCoupon();
            this.moneyLimit = otherScatteredConfigInfo.getAllowWelfareCoinCoupon();
            this.voucherLimit = otherScatteredConfigInfo.getAllowTicketCoinCoupon();
            this.allowCouponWithSubsidy = otherScatteredConfigInfo.getAllowCouponWithSubsidy();
        }
        // Row visibility, extra views and debug logging follow only after the limit flags are
        // stored.
        checkPayChannelsShow();
        initExtraViews();
        logPayChannels();
    }

    /**
     * A missing payinfo extra cancels and finishes at once, before any view reads mPayInfo.
     * Otherwise it fills the static texts and shows the undiscounted amount in both money fields
     * until a price arrives. It starts with no usable coupon, selects a method, and then starts
     * the init request.
     */
    public final void initParamsAndValues() {
        PayInfo payInfo = (PayInfo) getIntent().getParcelableExtra("payinfo");
        this.mPayInfo = payInfo;
        if (payInfo == null) {
            cancelAndFinish();
            return;
        }
        initCashPayViews();
        initDouyinPayView();
        // Registered only after the null check, so a finished-at-once screen never listens for
        // balance changes.
        registerUserInfoChangeReceiver();
        this.tv_copy_right.setText(SdkUtils.getAppName(this));
        this.tv_qucan.setText(UserManager.getUserName());
        this.tv_money.setText(this.mPayInfo.getMoneyYuan() + "元");
        this.txt_coupons.setText(this.mPayInfo.getMoneyYuan() + "元");
        // The chooser starts disabled with its arrow gone (visibility 8). applyCouponUi re-enables
        // it once a coupon list with coupons arrives.
        this.tv_coupon_choose.setText(ResourceUtil.StringRes.no_usable_coupon);
        this.tv_coupon_choose.setEnabled(false);
        this.iv_arrow.setVisibility(8);
        setPayButtonMargin(true);
        refreshUserInfo();
        // Money -1 keeps the zero-amount branch of refreshPayMethodLayout from firing before a
        // real price exists. isHaveFraction is still false at this point.
        refreshPayMethodLayout(false, -1.0d);
        requestSubmitOrder();
    }

    @Override
    public PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    /**
     * The dialog is neither cancelable nor closed by an outside touch. onPayLoading shows it, and
     * onPayResult and onPayError dismiss it.
     */
    public final void createLoadingDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        progressDialog.setMessage("请稍候...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
    }

    /**
     * Must run before anything touches the views. The LoadStateHelper wraps the main ScrollView,
     * which is what onLoading, onOrderFailed and onOrderCnyReady switch between loading, error and
     * content.
     */
    public final void findViews() {
        this.mImageLoader = new ImageLoader();
        ScrollView scrollView = (ScrollView) findViewById(ResourceUtil.IdRes.sv_main);
        this.sv_main = scrollView;
        this.mLoadStateHelper = new LoadStateHelper(scrollView);
        TextView textView = (TextView) findViewById(ResourceUtil.IdRes.tv_coin_title);
        this.tv_coin_title = textView;
        textView.setText(SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_name)));
        this.tv_copy_right = (TextView) findViewById(ResourceUtil.IdRes.tv_game_name);
        this.tv_qucan = (TextView) findViewById(ResourceUtil.IdRes.tv_user_name);
        this.tv_money = (TextView) findViewById(ResourceUtil.IdRes.tv_money);
        this.txt_coupons = (TextView) findViewById(ResourceUtil.IdRes.tv_real_money);
        this.layout_coupon = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_coupon);
        this.tv_coupon_des = (TextView) findViewById(ResourceUtil.IdRes.tv_coupon_des);
        this.tv_coupon_choose = (TextView) findViewById(ResourceUtil.IdRes.tv_coupon);
        this.iv_arrow = (ImageView) findViewById(ResourceUtil.IdRes.iv_arrow);
        this.rb_zfb = (CheckBox) findViewById(ResourceUtil.IdRes.cb_alipay);
        this.rb_wx = (CheckBox) findViewById(ResourceUtil.IdRes.cb_wechat);
        this.rb_coin = (CheckBox) findViewById(ResourceUtil.IdRes.cb_coin);
        this.btRec = (Button) findViewById(ResourceUtil.IdRes.btn_pay);
        this.tv_coin_balance = (TextView) findViewById(ResourceUtil.IdRes.tv_coin_balance);
        this.img_close = (ImageView) findViewById(ResourceUtil.IdRes.iv_close);
        this.iv_coin = (ImageView) findViewById(ResourceUtil.IdRes.iv_coin);
        this.ll_zfb = findViewById(ResourceUtil.IdRes.layout_alipay);
        this.ll_wx = findViewById(ResourceUtil.IdRes.layout_wechat);
        this.rl_coin = findViewById(ResourceUtil.IdRes.layout_coin);
        this.rl_zfn_new = findViewById(ResourceUtil.IdRes.layout_voucher);
        this.ll_more = findViewById(ResourceUtil.IdRes.layout_more);
        this.img_wechat_method_title = (ImageView) findViewById(ResourceUtil.IdRes.iv_wechat);
        this.tv_wx = (TextView) findViewById(ResourceUtil.IdRes.tv_wechat);
        this.iv_zfb = (ImageView) findViewById(ResourceUtil.IdRes.iv_alipay);
        this.tv_zfb = (TextView) findViewById(ResourceUtil.IdRes.tv_alipay);
        this.tv_tips = (TextView) findViewById(ResourceUtil.IdRes.tv_alipay_tips);
        this.tv_tips_label = (TextView) findViewById(ResourceUtil.IdRes.tv_alipay_tips_label);
        this.rl_douyin_container = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_douyin);
        this.iv_douyin_pay_img = (ImageView) findViewById(ResourceUtil.IdRes.iv_douyin);
        this.tv_douyin_pay_title = (TextView) findViewById(ResourceUtil.IdRes.tv_douyin);
        this.douyinPayTipsTv = (TextView) findViewById(ResourceUtil.IdRes.tv_douyin_tips);
        this.cxd_douyin_check = (CheckBox) findViewById(ResourceUtil.IdRes.cb_douyin);
        this.ll_expand = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_expand);
        this.ll_pay_methods = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_pay_methods);
        this.img_pay_method_title = (ImageView) findViewById(ResourceUtil.IdRes.iv_pay_method);
        this.tv_payway = (TextView) findViewById(ResourceUtil.IdRes.tv_pay_method);
        this.tv_blackgold_title = (TextView) findViewById(ResourceUtil.IdRes.tv_black_gold_title);
        this.tv_black_gold_value = (TextView) findViewById(ResourceUtil.IdRes.tv_black_gold_balance);
        this.rb_zfb_new = (CheckBox) findViewById(ResourceUtil.IdRes.cb_black_gold);
        this.rl_zfb_new = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_black_gold);
        this.rb_zfn_new = (CheckBox) findViewById(ResourceUtil.IdRes.cb_voucher);
        this.voucherTitle = (TextView) findViewById(ResourceUtil.IdRes.tv_voucher_title);
        this.tv_voucher_balance = (TextView) findViewById(ResourceUtil.IdRes.tv_voucher_balance);
        this.ll_scan_mainlayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_scan);
        this.btn_pay_qucik = (Button) findViewById(ResourceUtil.IdRes.btn_scan_pay);
        this.btCharge = (Button) findViewById(ResourceUtil.IdRes.btn_charge);
        this.layout_use_subsidy = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_subsidy);
        this.tv_subsidy_title = (TextView) findViewById(ResourceUtil.IdRes.tv_subsidy_title);
        this.tv_subsidy_desc = (TextView) findViewById(ResourceUtil.IdRes.tv_subsidy_desc);
        this.iv_subsidy_help = (ImageView) findViewById(ResourceUtil.IdRes.iv_subsidy_help);
        SwitchButton switchButton = (SwitchButton) findViewById(ResourceUtil.IdRes.switch_subsidy);
        this.welfare_subsidy_switch = switchButton;
        // The switch widget starts in its off state. applySubsidyInfo later matches it to
        // useSubsidy.
        switchButton.setToggleOff(false);
        this.ll_welfare = (LinearLayout) findViewById(ResourceUtil.IdRes.layout_welfare);
        this.iv_welfare = (ImageView) findViewById(ResourceUtil.IdRes.iv_welfare);
        this.tv_welfare_title = (TextView) findViewById(ResourceUtil.IdRes.tv_welfare_title);
        this.tv_welfare_balance = (TextView) findViewById(ResourceUtil.IdRes.tv_welfare_balance);
        this.rb_zjsk_new = (CheckBox) findViewById(ResourceUtil.IdRes.cb_welfare);
        this.ll_cash_pay = findViewById(ResourceUtil.IdRes.layout_cash_pay);
        this.v_cash_divider = findViewById(ResourceUtil.IdRes.view_cash_divider);
        // Each row and its own checkbox both register this activity, so a click on either reaches
        // the same onClick branch.
        this.tv_coupon_choose.setOnClickListener(this);
        this.iv_arrow.setOnClickListener(this);
        this.btRec.setOnClickListener(this);
        this.img_close.setOnClickListener(this);
        this.ll_zfb.setOnClickListener(this);
        this.ll_wx.setOnClickListener(this);
        this.rl_coin.setOnClickListener(this);
        this.rl_zfn_new.setOnClickListener(this);
        this.rl_zfb_new.setOnClickListener(this);
        this.ll_welfare.setOnClickListener(this);
        this.rl_douyin_container.setOnClickListener(this);
        this.ll_expand.setOnClickListener(this);
        this.rb_zfb.setOnClickListener(this);
        this.rb_wx.setOnClickListener(this);
        this.rb_coin.setOnClickListener(this);
        this.rb_zfn_new.setOnClickListener(this);
        this.rb_zfb_new.setOnClickListener(this);
        this.btn_pay_qucik.setOnClickListener(this);
        this.btCharge.setOnClickListener(this);
        this.rb_zjsk_new.setOnClickListener(this);
        this.cxd_douyin_check.setOnClickListener(this);
    }

    // With the subsidy switched on, coupons and platform coins are only usable when the config allows it
    public final boolean canUseCouponsOrCoins() {
        if (this.useSubsidy == 1) {
            return this.allowCouponWithSubsidy == 1;
        }
        return true;
    }

    @Override
    public void onLoading() {
        this.mLoadStateHelper.showLoadingDefault();
    }

    /**
     * A notice appears only when a coupon was actually applied, and its text follows the checked
     * coin method. Afterwards the chooser is disabled. Its text becomes the method-specific
     * "unavailable" string when coupons > 0, or no_usable_coupon otherwise. A new price request
     * follows because removing the coupon changes the amount.
     */
    public final void clearCoupon() {
        if (this.chooseCouponInfo != null) {
            if (this.rb_coin.isChecked()) {
                showNoticeResource(ResourceUtil.StringRes.coin_coupon_cleared);
            } else if (this.rb_zfn_new.isChecked()) {
                showNoticeResource(ResourceUtil.StringRes.voucher_coupon_unavailable);
            } else if (this.rb_zjsk_new.isChecked()) {
                showNoticeResource(ResourceUtil.StringRes.welfare_coupon_cleared);
            } else if (this.rb_zfb_new.isChecked()) {
                showNoticeResource(ResourceUtil.StringRes.black_gold_coupon_cleared);
            }
        }
        // The coupon is cleared on every call, even when no method box is checked and no text
        // branch runs below.
        this.chooseCouponInfo = null;
        this.mPayInfo.setCoupon("");
        this.tv_coupon_choose.setEnabled(false);
        this.iv_arrow.setEnabled(false);
        this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
        if (this.rb_coin.isChecked()) {
            this.tv_coupon_choose.setText(this.coupons > 0 ? SdkUtils.replaceCoinName(getString(ResourceUtil.StringRes.coin_coupon_unavailable)) : getString(ResourceUtil.StringRes.no_usable_coupon));
        } else if (this.rb_zjsk_new.isChecked()) {
            this.tv_coupon_choose.setText(getString(this.coupons > 0 ? ResourceUtil.StringRes.welfare_coupon_unavailable : ResourceUtil.StringRes.no_usable_coupon));
        } else if (this.rb_zfn_new.isChecked()) {
            this.tv_coupon_choose.setText(getString(this.coupons > 0 ? ResourceUtil.StringRes.voucher_coupon_unavailable : ResourceUtil.StringRes.no_usable_coupon));
        } else if (this.rb_zfb_new.isChecked()) {
            this.tv_coupon_choose.setText(getString(this.coupons > 0 ? ResourceUtil.StringRes.black_gold_coupon_unavailable : ResourceUtil.StringRes.no_usable_coupon));
        }
        reqOrderCouponAndSubsidy(false);
    }

    /**
     * Pay-now button shown and scan block gone (0 and 8 are VISIBLE and GONE); showScanLayout does
     * the reverse.
     */
    public final void showPayNowLayout() {
        this.btRec.setVisibility(0);
        this.ll_scan_mainlayout.setVisibility(8);
    }

    /**
     * Returns false and blocks leaving while a launched payment has not reported back. The cancel
     * callback is left to the way out that follows.
     */
    public final boolean checkNotPaying() {
        if (this.isPayClick) {
            showNotice("正在支付中，请稍候...");
            return false;
        }
        return true;
    }

    /**
     * Debug logging only; it reads PayManager flags and changes no state. Called from applyConfig
     * and onOrderReady.
     */
    public final void logPayChannels() {
        LogUtil.d(TAG, "init 游戏是否支持【金币支付】：" + PayManager.isCoinEnabled());
        LogUtil.d(TAG, "init 游戏是否支持【福利币支付】：" + PayManager.isWelfareCoinEnabled());
        LogUtil.d(TAG, "init 游戏是否支持【点券支付】：" + PayManager.isDianquanSupported());
        LogUtil.d(TAG, "init 游戏是否支持【黑金支付】：" + PayManager.isBlackCoinEnabled());
        LogUtil.d(TAG, "init 游戏是否存在福利币支付选项显隐大开关字段：" + PayManager.isWelfareCoinPayShown());
        LogUtil.d(TAG, "init 游戏是否显示福利币支付选项：" + PayManager.isWelfareCoinPayEnabled());
        LogUtil.d(TAG, "init 游戏是否是否显示黑金兑换入口：" + PayManager.isBlackCoinExchangeShown());
        LogUtil.d(TAG, "init 802 游戏是否是否显示回兑福利币入口：" + SdkGlobalConfig.getInstance().getShowExchangeWelfareCoin());
        LogUtil.d(TAG, "init 游戏是否支持【支付宝扫码支付】：" + PayManager.isAlipayQrSupported());
        LogUtil.d(TAG, "init 游戏是否支持【微信扫码支付】：" + PayManager.isWxPayQrSupported());
        LogUtil.d(TAG, "init 游戏是否支持【抖音支付】：" + PayManager.isDouyinPaySupported());
        LogUtil.d(TAG, "========================================");
    }

    /**
     * The receiver refreshes the balances on any USER_INFO_CHANGED broadcast, until onDestroy.
     */
    public final void registerUserInfoChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDKActions.USER_INFO_CHANGED);
        BroadcastUtil.registerMultiReceiver(userInfoReceiver = new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (SDKActions.USER_INFO_CHANGED.equals(action)) {
                    PayActivity.this.refreshUserInfo();
                }
            }
        }, intentFilter);
    }

    /**
     * The black gold row shows only when the method is enabled and the score is above zero. With a
     * zero balance the row stays hidden even if enabled.
     */
    public final void checkBlackCoinBalance() {
        if (!PayManager.isBlackCoinEnabled()) {
            this.rl_zfb_new.setVisibility(8);
            return;
        }
        if (UserManager.getScore() <= 0.0d) {
            this.rl_zfb_new.setVisibility(8);
        } else {
            this.rl_zfb_new.setVisibility(0);
            this.tv_black_gold_value.setText("(余额：" + UserManager.getScoreText() + ")");
        }
    }

    /**
     * Handles three states: coupons disabled by the server, usable coupons, and none. The disabled
     * state returns early, skipping the limit check at the end.
     */
    public final void applyCouponUi() {
        if (!this.couponsEnable) {
            this.tv_coupon_choose.setEnabled(false);
            this.iv_arrow.setEnabled(false);
            this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
            this.tv_coupon_choose.setText(this.couponsLimitTips);
            return;
        }
        if (this.hasUsableCoupon) {
            this.tv_coupon_choose.setEnabled(true);
            this.iv_arrow.setVisibility(0);
            if (this.chooseCouponInfo != null) {
                this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_highlight));
                // Coupon type 11 shows the coupon's own name. Any other type shows a 满 limit 减
                // value 代金券 text. parseInt runs only on a non-empty type string.
                if (!TextUtils.isEmpty(this.chooseCouponInfo.getCouponType()) && Integer.parseInt(this.chooseCouponInfo.getCouponType()) == 11) {
                    this.tv_coupon_choose.setText(this.chooseCouponInfo.getCouponName());
                } else {
                    this.tv_coupon_choose.setText("满" + this.chooseCouponInfo.getLimitValueText() + "减" + this.chooseCouponInfo.getValueText() + "代金券");
                }
            } else {
                // Removes the chooser's end margin while the count text shows.
                // initParamsAndValues, onOrderFailed and disableCouponAndCoinWhenUseSubsidy set
                // the 12dp margin again.
                setPayButtonMargin(false);
                this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
                // The highlight colour int goes straight into the font tag, so Html.fromHtml
                // receives it as a decimal value.
                this.tv_coupon_choose.setText(Html.fromHtml("有 <font color='" + getResources().getColor(ResourceUtil.ColorRes.text_highlight) + "'>" + this.coupons
                        + "</font> 张可用代金券"));
            }
        } else {
            this.tv_coupon_choose.setEnabled(false);
            this.iv_arrow.setEnabled(false);
            this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
            this.tv_coupon_choose.setText(ResourceUtil.StringRes.no_usable_coupon);
        }
        // After the text is set, a checked method whose config flag is 0 forces the coupon off.
        // clearCoupon then also requests a new price. Example: blackGoldLimit 0 with the black
        // gold box checked clears any chosen coupon.
        if (this.couponLimit == 0 && this.rb_coin.isChecked() || this.voucherLimit == 0 && this.rb_zfn_new.isChecked() || this.moneyLimit == 0 && this.rb_zjsk_new.isChecked()
                || this.blackGoldLimit == 0 && this.rb_zfb_new.isChecked()) {
            clearCoupon();
        }
    }

    /**
     * Runs after every price update. Besides showing or hiding the description, it re-applies
     * coin-row enablement for the current subsidy state and rewrites the money text.
     */
    public final void refreshCouponDesc() {
        boolean hasDesc = !TextUtils.isEmpty(this.couponDesc);
        if (hasDesc) {
            this.layout_coupon.setVisibility(0);
            this.tv_coupon_des.setVisibility(0);
            this.tv_coupon_des.setText(this.couponDesc);
        } else {
            this.layout_coupon.setVisibility(8);
            this.tv_coupon_des.setVisibility(8);
        }
        refreshCoinChannelsEnable();
        setMoneyText();
        onCouponDescVisibilityChanged(hasDesc);
    }

    public final void showScanLayout() {
        this.btRec.setVisibility(8);
        this.ll_scan_mainlayout.setVisibility(0);
    }

    /**
     * The suffix follows the first checked box in the order gold coin, 点券, black gold, otherwise
     * 元. For the welfare coin, getWelfarePayMoney replaces real_money. Example: real_money 600
     * with only a cash box checked shows fenToYuanText(600) followed by 元.
     */
    public final void setMoneyText() {
        if (this.rb_zjsk_new.isChecked()) {
            double welfareMoney = getWelfarePayMoney();
            String string = FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfare_coin_name);
            this.txt_coupons.setText(SdkUtils.fenToYuanText(welfareMoney) + string);
        } else {
            String str = this.rb_coin.isChecked() ? "金币"
                    : this.rb_zfn_new.isChecked() ? "点券" : this.rb_zfb_new.isChecked() ? "黑金" : "元";
            this.txt_coupons.setText(SdkUtils.fenToYuanText(this.real_money) + str);
        }
    }

    /**
     * The only button cancels and finishes, because the order must be placed again in the game.
     * Gravity 17 centres the message.
     */
    public final void showDuplicateOrderNoticeDialog() {
        ButtonDialog buttonDialog = new ButtonDialog<>(this);
        TextView textView = new TextView(this);
        textView.setText("重复订单，请重新在游戏内下单");
        textView.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_dialog));
        textView.setGravity(17);
        buttonDialog.setCustomView(textView);
        buttonDialog.setRightButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayActivity.this.cancelAndFinish();
            }
        });
        buttonDialog.show();
    }

    /**
     * The left button opens the welfare exchange screen through JumpHelper. Gravity 3 left-aligns
     * the message.
     */
    public final void showExchangeTips() {
        HtmlMessageDialog htmlMessageDialog = new HtmlMessageDialog(this, FwManager.getContext().getResources().getString(ResourceUtil.StringRes.exchange_tips));
        htmlMessageDialog.setTitle("温馨提示");
        htmlMessageDialog.setRightButtonText("取消");
        htmlMessageDialog.setLeftButton("前往兑换", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openWelfareExchange();
            }
        });
        htmlMessageDialog.setGravity(3);
        htmlMessageDialog.show();
    }

    /**
     * Reads UserManager at call time. Called from the broadcast receiver, from onUserInfoChanged
     * and after each init reply.
     */
    public final void refreshUserInfo() {
        this.tv_coin_balance.setText("(余额：" + UserManager.getCoinsText() + ")");
        this.tv_welfare_balance.setText("(余额：" + UserManager.getBalanceText() + ")");
        this.tv_voucher_balance.setText("(余额：" + UserManager.getPointsText() + ")");
        checkBlackCoinBalance();
    }

    @Override
    public void onPayLoading() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && !dialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Sets the end margin of the coupon chooser text: 12dp when the argument is true, 0 when
     * false.
     */
    public final void setPayButtonMargin(boolean isAddMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.tv_coupon_choose.getLayoutParams();
        if (isAddMargin) {
            layoutParams.setMarginEnd(SdkUtils.dpToPx(12.0f));
        } else {
            layoutParams.setMarginEnd(0);
        }
        this.tv_coupon_choose.setLayoutParams(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        isRuning = false;
    }

    /**
     * Sends the order money, the coupon id (empty when none) and the subsidy flag straight from
     * mPayInfo, so callers must update mPayInfo first. Nothing is sent if no presenter exists.
     * isChooseCoupon is true only after a pick returns from CouponChooseActivity.
     */
    public final void reqOrderCouponAndSubsidy(boolean isChooseCoupon) {
        LogUtil.d(TAG, "==do 206 request");
        BasePresenter presenter = this.mPresenter;
        if (presenter != null) {
            ((PayPresenter) presenter).requestCouponPrice(isChooseCoupon, this.mPayInfo.getRealMoney(), this.mPayInfo.getCoupon(), this.mPayInfo.getIsUseSubsidy());
        }
    }

    /**
     * Controls the welfare coin row, not the subsidy row. Hiding it also unchecks its box, so a
     * hidden method cannot stay selected.
     */
    public final void setSubsidyVisible(boolean isEnable) {
        if (isEnable) {
            this.ll_welfare.setVisibility(0);
            this.tv_welfare_title.setText(this.welfareCoinName);
        } else {
            this.ll_welfare.setVisibility(8);
            this.rb_zjsk_new.setChecked(false);
        }
    }

    /**
     * Updates both subsidy flags, then either re-applies the coupon UI or clears the coupon and
     * moves off coin methods, and finally asks for a new price. Example: switching on with
     * allowCouponWithSubsidy 0 makes canUseCouponsOrCoins false, so a checked gold coin box is
     * replaced by the default cash channel.
     */
    public final void onSubsidyToggle(boolean isUse) {
        this.useSubsidy = isUse ? 1 : 0;
        this.mPayInfo.setIsUseSubsidy(isUse ? 1 : 0);
        boolean enable = canUseCouponsOrCoins();
        LogUtil.d(TAG, "subsidyStateChange，use：" + this.useSubsidy + "，enable：" + enable);
        if (enable) {
            LogUtil.d(TAG, "==enable coupon");
            applyCouponUi();
        } else {
            LogUtil.d(TAG, "==disable coupon");
            disableCouponAndCoinWhenUseSubsidy();
        }
        reqOrderCouponAndSubsidy(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            if (requestCode == 16) {
                int payResult = intent.getIntExtra("pay_result", -1);
                String payMsg = intent.getStringExtra("pay_msg");
                String outOrderId = intent.getStringExtra("pay_outorderid");
                int payType = intent.getIntExtra("pay_type", -1);
                // Result 1 shows the success dialog and keeps the screen open. Result 2 reports
                // the failure to the SDK callback, toasts the message and finishes, returning
                // before the cleanup below. Result 3 reports a cancel, and 5 shows the
                // duplicate-order dialog.
                if (payResult == 1) {
                    new RechargeResultDialog(this, outOrderId, 1).show();
                } else {
                    if (payResult == 2) {
                        // false marks this as a failure for the statistics report, and result 3's
                        // call passes true for a cancel.
                        checkChannelStatistics(payType, false);
                        SdkCallbackDispatcher.notifyPayFailed("支付取消或失败");
                        ToastUtil.show(payMsg);
                        finish();
                        return;
                    }
                    if (payResult == 3) {
                        showNotice("已取消支付");
                        checkChannelStatistics(payType, true);
                    } else if (payResult == 5) {
                        showDuplicateOrderNoticeDialog();
                    }
                }
                // Unblocks close and back, removes any coupon so the refreshed order starts
                // without one, and re-runs init so price, coupons and subsidy are fetched again.
                this.isPayClick = false;
                if (this.chooseCouponInfo != null) {
                    this.chooseCouponInfo = null;
                    this.mPayInfo.setCoupon("");
                }
                if (payResult == 2 || payResult == 4) {
                    this.useSubsidy = 0;
                    this.mPayInfo.setIsUseSubsidy(0);
                }
                requestSubmitOrder();
            } else if (requestCode == 32) {
                // A null couponinfo means the user left without a coupon, and an empty id then
                // goes into the price request. The UI is updated before the request so the chooser
                // text changes at once.
                CouponInfo couponInfo = (CouponInfo) intent.getParcelableExtra("couponinfo");
                this.chooseCouponInfo = couponInfo;
                if (couponInfo == null) {
                    this.mPayInfo.setCoupon("");
                } else {
                    this.mPayInfo.setCoupon(couponInfo.getCouponId());
                }
                applyCouponUi();
                reqOrderCouponAndSubsidy(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.tv_coupon_choose || view == this.iv_arrow) {
            // The chooser opens only while hasUsableCoupon is true. It receives the order money
            // and, when a coupon is applied, its id.
            if (this.hasUsableCoupon) {
                Intent intent = new Intent(this, CouponChooseActivity.class);
                intent.putExtra("money", this.mPayInfo.getRealMoney());
                CouponInfo couponInfo = this.chooseCouponInfo;
                if (couponInfo != null) {
                    intent.putExtra("couponid", couponInfo.getCouponId());
                }
                startActivityForResult(intent, 32);
            }
            return;
        }
        // Reveals the full method list once, and the expand control hides itself.
        if (view == this.ll_expand) {
            if (this.ll_pay_methods.getVisibility() == 8) {
                this.ll_pay_methods.setVisibility(0);
                this.ll_expand.setVisibility(8);
            }
            return;
        }
        // Check order: a method is selected, coin methods are allowed under the subsidy, the
        // balance is enough, then the method is saved and launched.
        if (view == this.btRec || view == this.btCharge) {
            if (!this.rb_zfb.isChecked() && !this.rb_wx.isChecked() && !this.rb_coin.isChecked() && !this.rb_zfn_new.isChecked() && !this.rb_zfb_new.isChecked()
                    && !this.rb_zjsk_new.isChecked() && !this.cxd_douyin_check.isChecked()) {
                showNotice("请选择支付方式");
                return;
            }
            resetCouponState();
            if (!canUseCouponsOrCoins() && (this.rb_coin.isChecked() || this.rb_zfn_new.isChecked() || this.rb_zfb_new.isChecked() || this.rb_zjsk_new.isChecked())) {
                showNotice(this.subsidyTitle + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.subsidy_pay_unavailable));
                return;
            }
            // Picks the method by box priority. 32 remains only when none of the other boxes is
            // checked, which after the check above means rb_zfb is.
            int payType = 32;
            if (this.rb_coin.isChecked()) {
                payType = 34;
            } else if (this.rb_zfn_new.isChecked()) {
                payType = 39;
            } else if (this.rb_zfb_new.isChecked()) {
                payType = 35;
            } else if (this.rb_wx.isChecked()) {
                payType = 33;
            } else if (this.cxd_douyin_check.isChecked()) {
                payType = 40;
            } else if (this.rb_zjsk_new.isChecked()) {
                payType = 36;
            }
            // Balance checks compare the user's balance with real_money converted by centsToYuan.
            // Example: needYuan 6.0 with getPoints() at 5.0 opens the recharge dialog instead of
            // paying.
            if (payType == 39) {
                double needYuan = SdkUtils.centsToYuan(Double.valueOf(this.real_money));
                LogUtil.d(TAG, "> dq=" + UserManager.getPoints() + ",needY=" + needYuan);
                if (UserManager.getPoints() < needYuan) {
                    meonyNotEnoughTips(getString(ResourceUtil.StringRes.voucher_name), 39);
                    return;
                }
            }
            if (payType == 34) {
                double needYuan = SdkUtils.centsToYuan(Double.valueOf(this.real_money));
                LogUtil.d(TAG, "> jb=" + UserManager.getCoins() + ",needY=" + needYuan);
                if (UserManager.getCoins() < needYuan) {
                    meonyNotEnoughTips(SdkUtils.getBrandString(ResourceUtil.StringRes.coin_name), 34);
                    return;
                }
            }
            // The welfare coin compares against getWelfarePayMoney, so the welfare subsidy amount
            // replaces real_money here. Even with enough balance, a game without welfare coin
            // payment never launches: it shows a notice, or the exchange tips when exchange is
            // shown and the channel supports it.
            if (payType == 36) {
                double needYuan = SdkUtils.centsToYuan(Double.valueOf(getWelfarePayMoney()));
                LogUtil.d(TAG, "> flb=" + UserManager.getBalance() + ",needY=" + needYuan);
                if (UserManager.getBalance() < needYuan) {
                    showNotice("您当前的" + this.welfareCoinName + "不足，无法进行支付");
                    return;
                }
                if (!PayManager.isWelfareCoinEnabled()) {
                    if (!PayManager.isBlackCoinExchangeShown()) {
                        showNotice("该游戏暂无法使用" + this.welfareCoinName + "支付，如有疑问请联系客服");
                        return;
                    }
                    if (ChannelHelper.isExchangeSupportedChannel()) {
                        showExchangeTips();
                    } else {
                        showNotice("该游戏暂不支持" + this.welfareCoinName + "支付，请使用其它支付方式");
                    }
                    return;
                }
            }
            // A black gold shortfall shows a notice only, with no recharge dialog.
            if (payType == 35) {
                double needYuan = SdkUtils.centsToYuan(Double.valueOf(this.real_money));
                LogUtil.d(TAG, "> hj=" + UserManager.getScore() + ",needY=" + needYuan);
                if (UserManager.getScore() < needYuan) {
                    showNotice("您当前的" + getString(ResourceUtil.StringRes.black_gold_name) + "不足，无法进行支付");
                    return;
                }
            }
            // Saved before launching so getPayChannelType can restore this method next time.
            // isPayClick takes launch's return value, which gates close and back.
            AppSettingPreferences.getInstance().setPayTypeWhenClickPayNow(payType);
            this.isPayClick = PayLauncher.launch(this, payType, 1, this.mPayInfo);
            return;
        }
        // Refused while a payment is in flight. Confirming with 确认离开 cancels and finishes.
        if (view == this.img_close) {
            if (!checkNotPaying()) {
                return;
            }
            HtmlMessageDialog htmlMessageDialog = new HtmlMessageDialog(this, "您是否要取消此次充值？");
            htmlMessageDialog.setGravity(17);
            htmlMessageDialog.setRightButton("确认离开", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayActivity.this.cancelAndFinish();
                }
            });
            htmlMessageDialog.setLeftButtonText("继续充值");
            htmlMessageDialog.show();
            return;
        }
        // Rejected when the channel is off or the amount has a fraction, unchecking a box the
        // click may have ticked. A row click toggles the box by hand, while a click on the box
        // itself was already toggled by the widget. Clicking an already checked row therefore
        // unchecks it, and the pay button then asks for a method.
        if (view == this.ll_zfb || view == this.rb_zfb) {
            if (!PayManager.isPrimaryChannelEnabled()) {
                showNotice("支付宝支付暂未开通，请使用其它支付方式");
                this.rb_zfb.setChecked(false);
                return;
            }
            if (this.isHaveFraction) {
                showNotice("当前金额不支持现金支付，请使用平台币支付");
                this.rb_zfb.setChecked(false);
                return;
            }
            if (view == this.ll_zfb) {
                CompoundButton checkBox = this.rb_zfb;
                checkBox.setChecked(!checkBox.isChecked());
            }
            // The layout follows channel and amount. The coupon UI is refreshed only when coupons
            // are allowed under the subsidy state, and the money text always is.
            updatePayLayout(32, this.real_money);
            this.rb_wx.setChecked(false);
            this.rb_coin.setChecked(false);
            this.rb_zfn_new.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
            this.pendingPayChlType = 32;
            resetCouponState();
            if (canUseCouponsOrCoins()) {
                applyCouponUi();
            }
            setMoneyText();
            return;
        }
        if (view == this.ll_wx || view == this.rb_wx) {
            if (!PayManager.isSecondaryChannelEnabled()) {
                showNotice("微信支付暂未开通，请使用其它支付方式");
                this.rb_wx.setChecked(false);
                return;
            }
            if (this.isHaveFraction) {
                showNotice("当前金额不支持现金支付，请使用平台币支付");
                this.rb_wx.setChecked(false);
                return;
            }
            if (view == this.ll_wx) {
                CompoundButton checkBox = this.rb_wx;
                checkBox.setChecked(!checkBox.isChecked());
            }
            updatePayLayout(33, this.real_money);
            this.rb_zfb.setChecked(false);
            this.rb_coin.setChecked(false);
            this.rb_zfn_new.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
            this.pendingPayChlType = 33;
            resetCouponState();
            if (canUseCouponsOrCoins()) {
                applyCouponUi();
            }
            setMoneyText();
            return;
        }
        // Same rules as the other cash rows. Douyin never gets a scan layout in
        // refreshPayButtonLayout.
        if (view == this.rl_douyin_container || view == this.cxd_douyin_check) {
            if (!PayManager.isDouyinPaySupported()) {
                showNotice("抖音支付暂未开通，请使用其它支付方式");
                this.cxd_douyin_check.setChecked(false);
                return;
            }
            if (this.isHaveFraction) {
                showNotice("当前金额不支持现金支付，请使用平台币支付");
                this.cxd_douyin_check.setChecked(false);
                return;
            }
            if (view == this.rl_douyin_container) {
                CompoundButton checkBox = this.cxd_douyin_check;
                checkBox.setChecked(!checkBox.isChecked());
            }
            updatePayLayout(40, this.real_money);
            this.rb_zfb.setChecked(false);
            this.rb_wx.setChecked(false);
            this.rb_coin.setChecked(false);
            this.rb_zfn_new.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.pendingPayChlType = 40;
            resetCouponState();
            if (canUseCouponsOrCoins()) {
                applyCouponUi();
            }
            setMoneyText();
            return;
        }
        // Unlike cash rows, coin rows are refused when the subsidy forbids coins, and they always
        // switch to the pay-now layout. applyCouponUi runs unconditionally, so a 0 config flag
        // clears the coupon here.
        if (view == this.rl_coin || view == this.rb_coin) {
            resetCouponState();
            if (!PayManager.isCoinEnabled()) {
                showNotice("该游戏暂不支持" + SdkUtils.getBrandString(ResourceUtil.StringRes.coin_name) + "支付，请使用其它支付方式");
                this.rb_coin.setChecked(false);
                return;
            }
            if (!canUseCouponsOrCoins()) {
                this.rb_coin.setChecked(false);
                showNotice(this.subsidyTitle + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.subsidy_coin_unavailable));
                return;
            }
            if (view == this.rl_coin) {
                CompoundButton checkBox = this.rb_coin;
                checkBox.setChecked(!checkBox.isChecked());
            }
            this.btRec.setVisibility(0);
            this.ll_scan_mainlayout.setVisibility(8);
            this.rb_zfb.setChecked(false);
            this.rb_wx.setChecked(false);
            this.rb_zfn_new.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
            this.pendingPayChlType = 34;
            applyCouponUi();
            setMoneyText();
            return;
        }
        // Same flow as the gold coin row, gated on 点券 support.
        if (view == this.rl_zfn_new || view == this.rb_zfn_new) {
            resetCouponState();
            if (!PayManager.isDianquanSupported()) {
                showNotice("该游戏暂不支持" + SdkUtils.getBrandString(ResourceUtil.StringRes.voucher_name) + "支付，请使用其它支付方式");
                this.rb_zfn_new.setChecked(false);
                return;
            }
            if (!canUseCouponsOrCoins()) {
                this.rb_zfn_new.setChecked(false);
                showNotice(this.subsidyTitle + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.subsidy_coin_unavailable));
                return;
            }
            if (view == this.rl_zfn_new) {
                this.rb_zfn_new.setChecked(!this.rb_zfn_new.isChecked());
            }
            this.btRec.setVisibility(0);
            this.ll_scan_mainlayout.setVisibility(8);
            this.rb_coin.setChecked(false);
            this.rb_zfb.setChecked(false);
            this.rb_wx.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
            this.pendingPayChlType = 39;
            applyCouponUi();
            setMoneyText();
            return;
        }
        // Same flow, gated on black gold being enabled.
        if (view == this.rl_zfb_new || view == this.rb_zfb_new) {
            resetCouponState();
            if (!PayManager.isBlackCoinEnabled()) {
                showNotice("该游戏暂不支持黑金支付，请使用其它支付方式");
                this.rb_zfb_new.setChecked(false);
                return;
            }
            if (!canUseCouponsOrCoins()) {
                this.rb_zfb_new.setChecked(false);
                showNotice(this.subsidyTitle + FwManager.getContext().getResources().getString(ResourceUtil.StringRes.subsidy_coin_unavailable));
                return;
            }
            if (view == this.rl_zfb_new) {
                CompoundButton checkBox = this.rb_zfb_new;
                checkBox.setChecked(!checkBox.isChecked());
            }
            this.btRec.setVisibility(0);
            this.ll_scan_mainlayout.setVisibility(8);
            this.rb_zfb.setChecked(false);
            this.rb_wx.setChecked(false);
            this.rb_zfn_new.setChecked(false);
            this.rb_coin.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
            this.pendingPayChlType = 35;
            applyCouponUi();
            setMoneyText();
            return;
        }
        // This branch has no channel-enabled check. The pay button checks isWelfareCoinEnabled
        // before any launch.
        if (view == this.rb_zjsk_new || view == this.ll_welfare) {
            resetCouponState();
            if (!canUseCouponsOrCoins()) {
                this.rb_zjsk_new.setChecked(false);
                showNotice(this.subsidyTitle + "活动不可使用" + this.welfareCoinName + "进行支付");
                return;
            }
            if (view == this.ll_welfare) {
                CompoundButton checkBox = this.rb_zjsk_new;
                if (checkBox != null) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
            this.btRec.setVisibility(0);
            this.ll_scan_mainlayout.setVisibility(8);
            this.rb_zfb.setChecked(false);
            this.rb_wx.setChecked(false);
            this.rb_coin.setChecked(false);
            this.rb_zfn_new.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
            this.pendingPayChlType = 36;
            applyCouponUi();
            setMoneyText();
            return;
        }
        // Scan pay launches Alipay as 37 and WeChat as 38, while pendingPayChlType keeps the base
        // 32 or 33. Douyin launches with its normal code 40. The saved 37 or 38 is what
        // getPayChannelType later maps back.
        if (view == this.btn_pay_qucik) {
            if (this.isHaveFraction) {
                showNotice("当前金额不支持现金支付，请使用平台币支付");
                return;
            }
            if (!this.rb_zfb.isChecked() && !this.rb_wx.isChecked() && !this.cxd_douyin_check.isChecked()) {
                showNotice("请选择支付方式");
                return;
            }
            int payType = 40;
            if (this.rb_zfb.isChecked()) {
                payType = 37;
                this.pendingPayChlType = 32;
            } else if (this.rb_wx.isChecked()) {
                payType = 38;
                this.pendingPayChlType = 33;
            } else if (this.cxd_douyin_check.isChecked()) {
                this.pendingPayChlType = 40;
            } else {
                payType = -1;
            }
            AppSettingPreferences.getInstance().setPayTypeWhenClickPayNow(payType);
            this.isPayClick = PayLauncher.launch(this, payType, 1, this.mPayInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        createLoadingDialog();
        applyConfig();
        initParamsAndValues();
    }

    @Override
    public void onDestroy() {
        BroadcastUtil.unregisterReceiver(userInfoReceiver);
        BroadcastUtil.unregisterSysReceiver(userInfoReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (!checkNotPaying()) {
                return true;
            }
            SdkCallbackDispatcher.notifyPayCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOrderReady() {
        logPayChannels();
        checkPayChannelsShow();
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_pay;
    }

    @Override
    public void onOrderFailed() {
        this.hasUsableCoupon = false;
        this.tv_coupon_choose.setText(ResourceUtil.StringRes.no_usable_coupon);
        this.tv_coupon_choose.setEnabled(false);
        this.iv_arrow.setEnabled(false);
        this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
        setPayButtonMargin(true);
        this.mLoadStateHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.requestSubmitOrder();
            }
        });
    }

    /**
     * A disabled cash channel gets a greyed icon and label but keeps its row. onPayCnyResult hides
     * disabled rows once a price arrives. The Alipay box starts checked when that channel is
     * enabled, and its tips show only when config supplies text.
     */
    public final void initCashPayViews() {
        if (PayManager.isPrimaryChannelEnabled()) {
            this.iv_zfb.setImageResource(ResourceUtil.DrawableRes.ic_pay_alipay);
            this.tv_zfb.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
            this.rb_zfb.setChecked(true);
            if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null && !TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips())) {
                this.tv_tips_label.setVisibility(0);
                this.tv_tips.setVisibility(0);
                this.tv_tips.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
            }
        } else {
            this.iv_zfb.setImageResource(ResourceUtil.DrawableRes.ic_pay_alipay_disabled);
            this.tv_zfb.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_disabled));
        }
        if (PayManager.isSecondaryChannelEnabled()) {
            this.img_wechat_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_wechat);
            this.tv_wx.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
        } else {
            this.img_wechat_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_wechat_disabled);
            this.tv_wx.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_disabled));
        }
    }

    /**
     * Row shown only when Douyin pay is supported. Its tips line uses PayManager.getPayLabel and
     * is hidden when that label is empty.
     */
    public final void initDouyinPayView() {
        if (PayManager.isDouyinPaySupported()) {
            this.rl_douyin_container.setVisibility(0);
            this.iv_douyin_pay_img.setImageResource(ResourceUtil.DrawableRes.ic_pay_douyin);
            this.tv_douyin_pay_title.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
            String payTips = PayManager.getPayLabel();
            if (TextUtils.isEmpty(payTips)) {
                this.douyinPayTipsTv.setVisibility(8);
            } else {
                this.douyinPayTipsTv.setText(payTips);
                this.douyinPayTipsTv.setVisibility(0);
            }
        } else {
            this.rl_douyin_container.setVisibility(8);
            this.cxd_douyin_check.setChecked(false);
        }
    }

    /**
     * When the show-switch field exists, the welfare row follows isWelfareCoinPayEnabled;
     * otherwise it follows isWelfareCoinEnabled. Disabled gold coin and 点券 rows are hidden and
     * unchecked. Black gold is handled by checkBlackCoinBalance.
     */
    public final void checkPayChannelsShow() {
        if (PayManager.isWelfareCoinPayShown()) {
            setSubsidyVisible(PayManager.isWelfareCoinPayEnabled());
        } else {
            setSubsidyVisible(PayManager.isWelfareCoinEnabled());
        }
        if (!PayManager.isCoinEnabled()) {
            this.rl_coin.setVisibility(8);
            this.rb_coin.setChecked(false);
        } else {
            this.rl_coin.setVisibility(0);
        }
        if (!PayManager.isDianquanSupported()) {
            this.rl_zfn_new.setVisibility(8);
            this.rb_zfn_new.setChecked(false);
        } else {
            this.rl_zfn_new.setVisibility(0);
        }
    }

    /**
     * When canUseCouponsOrCoins is false, the four coin rows are disabled, dimmed to 0.3 alpha and
     * their checkboxes hidden, while the rows keep their visibility. All four return to full alpha
     * when it turns true again.
     */
    public final void refreshCoinChannelsEnable() {
        boolean enable = canUseCouponsOrCoins();
        resetCouponState();
        this.rl_zfn_new.setEnabled(enable);
        this.rl_zfn_new.setAlpha(enable ? 1.0f : 0.3f);
        this.rb_zfn_new.setVisibility(enable ? 0 : 8);
        this.rl_coin.setEnabled(enable);
        this.rl_coin.setAlpha(enable ? 1.0f : 0.3f);
        this.rb_coin.setVisibility(enable ? 0 : 8);
        this.ll_welfare.setEnabled(enable);
        this.ll_welfare.setAlpha(enable ? 1.0f : 0.3f);
        this.rb_zjsk_new.setVisibility(enable ? 0 : 8);
        this.rl_zfb_new.setEnabled(enable);
        this.rl_zfb_new.setAlpha(!enable ? 0.3f : 1.0f);
        this.rb_zfb_new.setVisibility(!enable ? 8 : 0);
    }

    /**
     * Removes the coupon and shows the server's limit tips when coupons are off and tips exist.
     * Otherwise it shows subsidyTitle followed by 不可用代金券.
     */
    public final void disableCouponAndCoinWhenUseSubsidy() {
        this.chooseCouponInfo = null;
        this.mPayInfo.setCoupon("");
        setPayButtonMargin(true);
        this.tv_coupon_choose.setEnabled(false);
        this.iv_arrow.setEnabled(false);
        this.tv_coupon_choose.setTextColor(getResources().getColor(ResourceUtil.ColorRes.text_primary));
        if (!this.couponsEnable && !TextUtils.isEmpty(this.couponsLimitTips)) {
            this.tv_coupon_choose.setText(this.couponsLimitTips);
        } else {
            this.tv_coupon_choose.setText(this.subsidyTitle + "不可用代金券");
        }
        // Only a checked coin method triggers the switch to the default cash channel. That
        // channel's layout is refreshed and it becomes the pending method, so the next
        // refreshPayMethodLayout keeps it.
        if (this.rb_zfn_new.isChecked() || this.rb_coin.isChecked() || this.rb_zfb_new.isChecked() || this.rb_zjsk_new.isChecked()) {
            int payType = getDefaultPayChl();
            if (payType == 32) {
                this.rb_zfb.setChecked(true);
                this.rb_wx.setChecked(false);
                this.cxd_douyin_check.setChecked(false);
            } else if (payType == 33) {
                this.rb_zfb.setChecked(false);
                this.rb_wx.setChecked(true);
                this.cxd_douyin_check.setChecked(false);
            } else if (payType == 40) {
                this.rb_zfb.setChecked(false);
                this.rb_wx.setChecked(false);
                this.cxd_douyin_check.setChecked(true);
            }
            LogUtil.d(TAG, "disableCouponAndCoinWhenUseSubsidy,不选中币种，切到现金支付方式");
            refreshPayButtonLayout(payType);
            this.rb_zfn_new.setChecked(false);
            this.rb_coin.setChecked(false);
            this.rb_zfb_new.setChecked(false);
            this.rb_zjsk_new.setChecked(false);
            this.pendingPayChlType = payType;
        }
    }

    /**
     * Starts the init request with the user name, token and order money from UserManager and
     * mPayInfo. Nothing is sent if no presenter exists.
     */
    public final void requestSubmitOrder() {
        LogUtil.d(TAG, "==do init request");
        BasePresenter presenter = this.mPresenter;
        if (presenter != null) {
            ((PayPresenter) presenter).requestInit(UserManager.getUserName(), UserManager.getUserToken(), this.mPayInfo.getRealMoney());
        }
    }

    /**
     * Reports the cancel to the SDK caller before finishing.
     */
    public final void cancelAndFinish() {
        SdkCallbackDispatcher.notifyPayCancel();
        finish();
    }

    /**
     * The saved preference is overridden by pendingPayChlType when set. A zero amount moves coin
     * methods to the default cash channel, and so does a subsidy that forbids coins. Notices show
     * only when isLoading is true.
     */
    public final void refreshPayMethodLayout(boolean isLoading, double money) {
        int payChannelType = getPayChannelType();
        int pending = this.pendingPayChlType;
        if (pending > -1 && pending != payChannelType) {
            payChannelType = pending;
        }
        int finalPayType = 39;
        if (money == 0.0d && (payChannelType == 34 || payChannelType == 39 || payChannelType == 35 || payChannelType == 36)) {
            if (isLoading) {
                showNotice("当前金额不支持平台币支付，请使用现金支付");
            }
            payChannelType = getDefaultPayChl();
        }
        if (this.useSubsidy == 1 && !canUseCouponsOrCoins()) {
            payChannelType = getDefaultPayChl();
        }
        // Fractional amounts can only be paid with platform coins
        if (this.isHaveFraction && (payChannelType == 32 || payChannelType == 33 || payChannelType == 40)) {
            if (isLoading) {
                showNotice("当前金额不支持现金支付，请使用平台币支付");
            }
            if (!PayManager.isDianquanSupported()) {
                finalPayType = 34;
            }
        } else {
            finalPayType = payChannelType;
        }
        // The result is stored as pending, so it survives later refreshes, and then labelled and
        // checked.
        this.pendingPayChlType = finalPayType;
        setPayTypeText(finalPayType);
        selectPayType(finalPayType, money);
    }

    @Override
    public void onOrderCnyReady(MoneyTransferTask moneyTransferTask) {
        SubsidyInfo subsidyInfo = moneyTransferTask.getPayInfo();
        if (subsidyInfo != null) {
            this.real_money = subsidyInfo.getMoney();
            this.welfare_subsidy_money = subsidyInfo.getWelfareCoinMoney();
            this.couponDesc = subsidyInfo.getCouponsTips();
        }
        applyCouponList(moneyTransferTask.getOrderInfo());
        refreshUserInfo();
        refreshCouponDesc();
        applyCouponUi();
        applySubsidyInfo(subsidyInfo);
        // Runs with isLoading false, so method changes after init happen without notices. The
        // loading state is hidden last, once the content is filled in.
        onPayCnyResult(false, this.real_money);
        this.mLoadStateHelper.hide();
    }

    @Override
    public void onUserInfoChanged() {
        refreshUserInfo();
    }

    /**
     * The scan layout for Alipay is gated on isAlipayQrSupported, and for WeChat on
     * isWxPayQrSupported.
     */
    public final void refreshPayButtonLayout(int type) {
        if (type == 32) {
            if (!PayManager.isAlipayQrSupported()) {
                LogUtil.d(TAG, "不支持支付宝扫码，只有立即充值的布局");
                showPayNowLayout();
            } else {
                LogUtil.d(TAG, "支持支付宝扫码，有立即充值和扫码的布局");
                showScanLayout();
            }
        } else if (type == 33) {
            if (!PayManager.isWxPayQrSupported()) {
                LogUtil.d(TAG, "不支持微信扫码，只有立即充值的布局");
                showPayNowLayout();
            } else {
                LogUtil.d(TAG, "支持微信扫码，有立即充值和扫码的布局");
                showScanLayout();
            }
        } else if (type == 40) {
            LogUtil.d(TAG, "抖音支付显示立即充值布局");
            showPayNowLayout();
        }
    }

    /**
     * Codes outside the listed ones, such as 0 from getPayChannelType, leave the label and icon
     * unchanged.
     */
    public final void setPayTypeText(int type) {
        switch (type) {
            case 32:
                this.tv_payway.setText("支付宝");
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_alipay);
                break;
            case 33:
                this.tv_payway.setText("微信");
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_wechat);
                break;
            case 34:
                this.tv_payway.setText("金币");
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_coin);
                break;
            case 35:
                this.tv_payway.setText("黑金");
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_black_gold);
                break;
            case 36:
                this.tv_payway.setText(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfare_coin_name));
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_welfare);
                break;
            case 39:
                this.tv_payway.setText("点券");
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_voucher);
                break;
            case 40:
                this.tv_payway.setText("抖音支付");
                this.img_pay_method_title.setImageResource(ResourceUtil.DrawableRes.ic_pay_douyin);
                break;
            default:
                break;
        }
    }

    /**
     * A null list keeps all previous coupon fields. Empty tips fall back to 不支持代金券支付.
     */
    public final void applyCouponList(CouponListInfo couponListInfo) {
        if (couponListInfo != null) {
            this.coupons = couponListInfo.getCouponCount();
            this.couponsEnable = couponListInfo.getUseCoupon() == 1;
            this.couponsLimitTips = TextUtils.isEmpty(couponListInfo.getTips()) ? "不支持代金券支付" : couponListInfo.getTips();
            this.hasUsableCoupon = this.coupons > 0;
            // Auto-apply needs coupons enabled, a count above zero and a non-empty list. The first
            // entry becomes the default.
            if (this.couponsEnable && this.hasUsableCoupon && couponListInfo.getCouponList() != null && couponListInfo.getCouponList().size() > 0) {
                this.defaultCouponInfo = (CouponInfo) couponListInfo.getCouponList().get(0);
                applyDefaultCoupon();
            }
        }
    }

    /**
     * A missing or empty title means there is no subsidy: the row is hidden and the subsidy flag
     * cleared in both places.
     */
    public final void applySubsidyInfo(SubsidyInfo subsidyInfo) {
        String title = null;
        String desc;
        String tips;
        if (subsidyInfo != null) {
            title = subsidyInfo.getSubsidyTitle();
            desc = subsidyInfo.getSubsidyDesc();
            tips = subsidyInfo.getSubsidyTips();
        } else {
            tips = null;
            desc = null;
        }
        if (TextUtils.isEmpty(title)) {
            this.layout_use_subsidy.setVisibility(8);
            this.useSubsidy = 0;
            this.mPayInfo.setIsUseSubsidy(0);
            return;
        }
        // With the switch already on, onSubsidyToggle(true) re-applies the coupon rules and
        // requests a new price. With it off, only the switch widget is reset.
        if (this.useSubsidy == 0) {
            this.welfare_subsidy_switch.setToggleOff(false);
        } else {
            onSubsidyToggle(true);
        }
        this.subsidyTitle = title;
        this.layout_use_subsidy.setVisibility(0);
        this.tv_subsidy_title.setText(title);
        this.tv_subsidy_desc.setText(desc);
        // The help icon opens a dialog with the subsidy tips unless ChannelHelper hides it.
        if (ChannelHelper.shouldHideSubsidyTips()) {
            this.iv_subsidy_help.setVisibility(8);
        } else {
            this.iv_subsidy_help.setVisibility(0);
            final String helpText = tips;
            this.iv_subsidy_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HtmlMessageDialog htmlMessageDialog = new HtmlMessageDialog(PayActivity.this, helpText);
                    htmlMessageDialog.setTitle("温馨提示");
                    htmlMessageDialog.setRightButtonText("知道了");
                    htmlMessageDialog.show();
                }
            });
        }
        // The toggle listener is set again on every call with a subsidy title, and routes each
        // change through onSubsidyToggle.
        this.welfare_subsidy_switch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(View view, boolean isOn) {
                PayActivity.this.onSubsidyToggle(isOn);
            }
        });
    }

    /**
     * A zero amount always gets the pay-now layout, even for a cash channel that supports scan
     * pay.
     */
    public final void updatePayLayout(int type, double money) {
        if (money == 0.0d) {
            LogUtil.d(TAG, "0元只有立即充值的布局，屏蔽扫码");
            showPayNowLayout();
        } else {
            LogUtil.d(TAG, "判断0元，控制立即充值布局");
            refreshPayButtonLayout(type);
        }
    }

    @Override
    public void onPayResult(boolean isPay, CouponPriceTask couponPriceTask) {
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        SubsidyInfo couponPrice = couponPriceTask.getCouponPrice();
        if (couponPrice != null) {
            this.real_money = couponPrice.getMoney();
            this.couponDesc = couponPrice.getCouponsTips();
            this.welfare_subsidy_money = couponPrice.getWelfareCoinMoney();
        }
        refreshCouponDesc();
        onPayCnyResult(isPay, this.real_money);
    }

    /**
     * Recomputes isHaveFraction before anything below reads it. With a fraction, the cash block is
     * hidden and its boxes unchecked. Without one, each cash row shows only if its channel is
     * enabled.
     */
    public final void onPayCnyResult(boolean isLoading, double money) {
        this.isHaveFraction = SdkUtils.hasFraction(money);
        onMoneyChanged(money);
        if (this.isHaveFraction) {
            this.ll_cash_pay.setVisibility(8);
            this.rb_zfb.setChecked(false);
            this.rb_wx.setChecked(false);
            this.cxd_douyin_check.setChecked(false);
        } else {
            this.ll_cash_pay.setVisibility(0);
            this.ll_zfb.setVisibility(PayManager.isPrimaryChannelEnabled() ? 0 : 8);
            this.ll_wx.setVisibility(PayManager.isSecondaryChannelEnabled() ? 0 : 8);
            this.rl_douyin_container.setVisibility(PayManager.isDouyinPaySupported() ? 0 : 8);
        }
        refreshPayMethodLayout(isLoading, money);
    }

    /**
     * Maps a pay_type from the payment reply into one of two report groups. Each group sends the
     * first code of its pair for a cancel and the second for a failure, and codes outside both
     * groups report nothing.
     */
    public final void checkChannelStatistics(int channel, boolean isCancel) {
        switch (channel) {
            case 2:
            case 7:
            case 9:
            case 12:
            case 101:
            case 201:
            case 205:
            case 502:
            case 504:
                EventReporter.sendReport(isCancel ? 3 : 4);
                break;
            case 3:
            case 8:
            case 13:
            case 16:
            case 20:
            case 103:
            case 202:
            case 206:
            case 503:
            case 505:
                EventReporter.sendReport(isCancel ? 7 : 8);
                break;
            default:
                break;
        }
    }

    /**
     * Checks exactly the box matching type and unchecks the rest, so an unknown type leaves none
     * checked. Only the cash codes can get a scan layout, and the money text is rewritten for the
     * new selection.
     */
    public final void selectPayType(int type, double money) {
        this.rb_zfb.setChecked(type == 32);
        this.rb_wx.setChecked(type == 33);
        this.rb_zfn_new.setChecked(type == 39);
        this.rb_coin.setChecked(type == 34);
        this.rb_zfb_new.setChecked(type == 35);
        this.rb_zjsk_new.setChecked(type == 36);
        this.cxd_douyin_check.setChecked(type == 40);
        if (type != 32 && type != 33 && type != 40) {
            showPayNowLayout();
        } else {
            updatePayLayout(type, money);
        }
        setMoneyText();
    }

    /**
     * The 充值 button opens gold coin recharge for 34 and 点券 recharge for 39. Any other type only
     * dismisses the dialog.
     */
    public final void meonyNotEnoughTips(String coinName, final int type) {
        String message = "哎呀，" + coinName + "不够了！快充值去，充完回来继续支付哦～";
        final HtmlMessageDialog htmlMessageDialog = new HtmlMessageDialog(this, message);
        htmlMessageDialog.setTitle("温馨提示");
        htmlMessageDialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                htmlMessageDialog.dismiss();
            }
        });
        htmlMessageDialog.setLeftButton("充值", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 34) {
                    JumpHelper.openCharge();
                } else if (type == 39) {
                    JumpHelper.openChargeTicket();
                }
                htmlMessageDialog.dismiss();
            }
        });
        htmlMessageDialog.show();
    }

    public final void resetCouponState() {
    }

    public final void initExtraViews() {
    }

    public final void onMoneyChanged(double money) {
    }

    @Override
    public void onUserInfoFailed() {
    }

    public final void onCouponDescVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onUserInfoLoading() {
    }

    @Override
    public boolean isCloseEnabled() {
        return false;
    }
}
