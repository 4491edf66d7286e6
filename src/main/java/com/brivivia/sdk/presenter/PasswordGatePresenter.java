/*
 * Listens on a bus action whose name is stored Base64-encoded. It calls onGateOpened when the
 * first parameter, once Base64-encoded, equals the stored code.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.Base64Util;
import com.brivivia.framework.utils.MyNetBus;

/**
 * 这是个密码屏蔽点击的presenter。
 */
public class PasswordGatePresenter extends BaseWorkerPresenter<PasswordGatePresenter.GateView> {

    public interface GateView {

        void onGateOpened();
    }

    public static final String ENCODED_BUS_ACTION = "RGVidWc=";
    public static final String ENCODED_GATE_CODE = "ODg4MTIz";

    public PasswordGatePresenter(GateView view) {
        this.mView = view;
        // The action name is decoded here and again on every onBusCall; both decodes must give the
        // same string for events to match.
        MyNetBus.registerUI(this, new String(Base64Util.decode(ENCODED_BUS_ACTION)));
    }

    @Override
    public void onBusCall(String action, Object... params) {
        if (action.equals(new String(Base64Util.decode(ENCODED_BUS_ACTION)))) {
            // params[0] is cast to String and nothing here catches a failure, so a missing or
            // non-string parameter throws out of onBusCall.
            if (Base64Util.encode((String) params[0]).equals(ENCODED_GATE_CODE)) {
                if (this.mView != null) {
                    this.mView.onGateOpened();
                }
            }
        }
    }
}
