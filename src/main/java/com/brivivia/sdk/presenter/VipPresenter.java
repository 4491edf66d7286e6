/*
 * Loads VIP info on the worker thread and reports it on the UI thread. loadVip posts MSG_LOAD_VIP.
 * handleBackgroundMessage calls VipInfoTask and sends either a TYPE_DATA message carrying the
 * VipInfo or an empty TYPE_ERROR. handleUiMessage turns these into onVipLoaded or onVipError.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.data.remote.task.VipInfoTask;

public class VipPresenter extends BaseWorkerPresenter<VipPresenter.VipView> {

    public static final int MSG_LOAD_VIP = 17;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_ERROR = 2;

    public VipPresenter(VipView vipView) {
        super(vipView);
    }

    public void loadVip() {
        sendEmptyBackgroundMessage(MSG_LOAD_VIP);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {

        if (msg.what == MSG_LOAD_VIP) {
            final VipInfoTask task = new VipInfoTask().requestVipInfo();
            if (task.isSuccess()) {
                // A message is obtained and filled here instead of using sendEmptyUiMessage
                // because the VipInfo has to travel in msg.obj to the UI thread.
                Message msg2 = obtainUiMessage();
                msg2.what = TYPE_DATA;
                msg2.obj = task.getVipInfo();
                sendUiMessage(msg2);
            } else {
                sendEmptyUiMessage(TYPE_ERROR);
                // On failure the server's message is shown as a toast in addition to the error
                // callback.
                showToast(task.getMessage());
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case TYPE_DATA: {
                mView.onVipLoaded((VipInfo) msg.obj);
            }
            break;
            case TYPE_ERROR: {
                mView.onVipError();
            }
            break;
        }
    }

    public interface VipView {

        void onVipError();

        void onVipLoaded(VipInfo vipInfo);
    }

}
