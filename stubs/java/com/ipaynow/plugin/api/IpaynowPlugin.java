package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * Stand-in for the iPayNow billing SDK's entry point (a vendor billing service, not to be had).
 * Only the members the SDK calls. No payment can be made here: every pay answers "02" (cancelled,
 * nothing paid) to the receiver; a plugin used before init answers an error.
 */
public class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();

    private Context context;
    private IpaynowLoading loading;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Context context) {
        this.context = context;
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        return new IpaynowLoading();
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        this.loading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String transInfo) {
        if (receiver == null) {
            return;
        }
        if (context == null) {
            receiver.onPluginError(new IllegalStateException("plugin not initialised"));
            return;
        }
        ResponseParams params = new ResponseParams();
        params.respCode = "02";
        params.respMsg = "未支付";
        receiver.onIpaynowTransResult(params);
    }

    public void onActivityDestroy() {
        if (loading != null) {
            loading.dismiss();
        }
        receiver = null;
    }
}
