package com.brivivia.sdk.common.pay.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ToastUtil;

/**
 * H5 支付页里的非 http 链接（alipays://、weixin:// 等）交给对应的 App 打开。
 */
public final class PayJumpHelper {
    private static final String TAG = "PayJumpHelper";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private PayJumpHelper() {
    }

    /**
     * 微信 H5 支付（516）在装有微信时走系统浏览器，由浏览器拉起微信完成支付。
     */
    public static boolean needsBrowserJump() {
        return SdkUtils.isPackageInstalled(WECHAT_PACKAGE);
    }

    /**
     * 用能处理该 scheme 的 App 打开；没有可用的 App 时提示，payUrl 为网页地址时改用浏览器打开。
     */
    public static void jumpByScheme(Activity activity, Uri uri, String payUrl) {
        if (activity == null || uri == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return;
        } catch (Exception e) {
            LogUtil.d(TAG, "no app for " + uri.getScheme() + ": " + e);
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.startsWith("weixin")) {
            ToastUtil.show("未检测到微信客户端，请安装后重试。");
        } else if (scheme.startsWith("alipay")) {
            ToastUtil.show("未检测到支付宝客户端，请安装后重试。");
        } else {
            ToastUtil.show("无法打开支付应用");
        }
        if (!TextUtils.isEmpty(payUrl) && payUrl.startsWith("http")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
            } catch (Exception e) {
                LogUtil.d(TAG, "no browser: " + e);
            }
        }
    }
}
