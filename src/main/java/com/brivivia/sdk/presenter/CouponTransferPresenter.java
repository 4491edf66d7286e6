/*
 * Lists transferable coupons and sends one to another account. transferCoupon stores the target
 * and note, then posts MSG_TRANSFER. The worker runs CouponSendTask and, on success, shows a toast
 * and refreshes the list; on failure it toasts the server message. requestPage reports each
 * successful page's total by posting MSG_NOTIFY_COUNT with the count in arg1, and handleUiMessage
 * passes it to the view.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.sdk.common.base.BaseResponsePackage;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.data.remote.task.CouponListTask;
import com.brivivia.sdk.data.remote.task.CouponSendTask;

public class CouponTransferPresenter extends
        BaseListPresenter<CouponTransferPresenter.CouponTransferView, CouponInfo> {
    public static final int MSG_TRANSFER = 0x11;
    public static final int MSG_NOTIFY_COUNT = 0x01;

    /**
     * transferCoupon sets these, and the worker reads them when it handles MSG_TRANSFER.
     */
    public String targetAccount;
    public String transferNote;

    public CouponTransferPresenter(CouponTransferView view) {
        super(view);
    }

    public void transferCoupon(String account, String note) {
        targetAccount = account;
        transferNote = note;

        sendEmptyBackgroundMessage(MSG_TRANSFER);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        if (msg.what == MSG_TRANSFER) {
            // The request result decides between refreshing the list and showing an error toast.
            final BaseResponsePackage task = new CouponSendTask().request(targetAccount, transferNote);
            if (task.isSuccess()) {
                showToast("转赠成功");
                refresh();
            } else {
                showToast(task.getMessage());
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);

        if (msg.what == MSG_NOTIFY_COUNT) {
            if (mView != null) {
                mView.onCountUpdated(msg.arg1);
            }
        }
    }

    @Override
    public PageResult<CouponInfo> requestPage(int page, String transitionData) {
        // The last argument is 0 here, unlike the 1 that CouponCountPresenter passes.
        final CouponListTask task = new CouponListTask().requestCouponList(page, transitionData, getPageSize(), 0);
        if (task != null && task.isSuccess()) {
            Message msg = obtainUiMessage();
            msg.what = MSG_NOTIFY_COUNT;
            // The total travels in arg1, so the count needs no object payload.
            msg.arg1 = task.getResult().getTotal();
            sendUiMessage(msg);
            return task.getResult();
        } else {
            return null;
        }
    }

    public interface CouponTransferView extends ListView<CouponInfo> {
        void onCountUpdated(int count);
    }
}
