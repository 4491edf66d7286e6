/*
 * Checks a payment request, turns the caller's pay type into a channel code from
 * PayManager.PayCode, stores the request in static fields and opens PayOrderActivity for a result.
 * The static fields are shared across the process and are written only when a launch succeeds, so
 * the getters report the latest accepted request until the next one replaces it. Before the first
 * launch they hold Java defaults (0 or null), and getAdMoney and getRealMoney then return 0.
 */
package com.brivivia.sdk.common.pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.utils.SdkUtils;

public class PayLauncher {

    // 请求码
    public static final int REQUEST_CODE = 16;

    // 支付结果
    public static final String PAY_RESULT_KEY = "pay_result";
    public static final String PAY_MSG_KEY = "pay_msg";

    // 商户订单号
    public static final String PAY_OUT_ORDER_ID_KEY = "pay_outorderid";

    // 类型
    public static final String PAY_TYPE_KEY = "pay_type";

    /**
     * These are the pay types launch accepts. Any other value, and -1 in particular, is refused
     * with a toast.
     */
    public static final int PAY_TYPE_ALIPAY = 32;
    public static final int PAY_TYPE_WECHAT = 33;       // 需安装微信
    public static final int PAY_TYPE_34 = 34;
    public static final int PAY_TYPE_35 = 35;
    public static final int PAY_TYPE_36 = 36;
    public static final int PAY_TYPE_37 = 37;
    public static final int PAY_TYPE_38 = 38;
    public static final int PAY_TYPE_39 = 39;
    public static final int PAY_TYPE_40 = 40;

    public static int coinAmount;
    public static String outOrderId;
    public static PayInfo payInfo;
    public static int payType;
    public static int payChannel;

    public static int getAdMoney() {
        if (payInfo != null) {
            return payInfo.getAdMoney();
        }
        return 0;
    }


    public static int getCoinAmount() {
        return coinAmount;
    }

    public static int getPayType() {
        return payType;
    }

    public static int getPayChannel() {
        return payChannel;
    }

    public static void setPayChannel(int payChannel) {
        PayLauncher.payChannel = payChannel;
    }

    public static double getRealMoney() {
        if (payInfo != null) {
            return payInfo.getRealMoney();
        }
        return 0;
    }

    public static String getOutOrderId() {
        return outOrderId;
    }

    public static void setOutOrderId(String outOrderId) {
        PayLauncher.outOrderId = outOrderId;
    }

    public static PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * 启动支付页
     */
    public static boolean launch(Activity activity, int payType, int coinAmount, PayInfo payInfo) {
        // In either int argument, -1 is treated as unset. Zero and other negative values pass this
        // check.
        if (payType == -1 || coinAmount == -1 || payInfo == null) {
            ToastUtil.show("支付参数错误");
            return false;
        }
        // 支付中
        if (PayOrderActivity.payInProgress) {
            // No toast is shown here. Refusing while the payment page reports a payment in
            // progress keeps a second launch from overwriting the static request of the one
            // underway.
            return false;
        }

        // 支付类型转换为支付渠道
        int payChannel;
        if (payType == PAY_TYPE_ALIPAY) {
            payChannel = PayManager.PayCode.CODE_2;
        } else if (payType == PAY_TYPE_WECHAT) {
            // This channel is allowed when either helper flag is set or the package checked by
            // SdkUtils.isPackageInstalled is present. Only when all three are false is the user
            // prompted to install it and the launch refused.
            if(CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag() || SdkUtils.isPackageInstalled("com.tencent.mm")) {
                payChannel = PayManager.PayCode.CODE_3;
            } else {
                ToastUtil.show("手机没有安装微信，请先安装微信");
                return false;
            }
        } else if (payType == PAY_TYPE_34) {
            // For example, payType 35 reaches its branch and becomes CODE_99998. Type 39 is tested
            // before 35, but each constant is distinct, so the order does not change the result.
            payChannel = PayManager.PayCode.CODE_99999;
        } else if (payType == PAY_TYPE_39) {
            payChannel = PayManager.PayCode.CODE_99996;
        } else if (payType == PAY_TYPE_35) {
            payChannel = PayManager.PayCode.CODE_99998;
        } else if (payType == PAY_TYPE_36) {
            payChannel = PayManager.PayCode.CODE_99997;
        } else if (payType == PAY_TYPE_37) {
            payChannel = PayManager.PayCode.CODE_90000;
        } else if (payType == PAY_TYPE_38) {
            payChannel = PayManager.PayCode.CODE_90001;
        } else if (payType == PAY_TYPE_40) {
            payChannel = PayManager.PayCode.CODE_516;
        } else {
            ToastUtil.show("暂不支持此支付方式");
            return false;
        }

        // Shared state is written only after every check has passed, so a refused call leaves the
        // previous request's values in place.
        PayLauncher.payChannel = payChannel;
        PayLauncher.coinAmount = coinAmount;
        PayLauncher.payType = payType;
        PayLauncher.payInfo = payInfo;
        // 显示支付页面
        Intent intent = new Intent(activity, PayOrderActivity.class);
        // The payment page's result comes back to this activity's onActivityResult with request
        // code 16, the value of REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);

        return true;
    }
}
