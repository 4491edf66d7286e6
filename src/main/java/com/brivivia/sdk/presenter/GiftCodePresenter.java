/*
 * Fetches a gift's details by code off the main thread and hands them to a view. loadGiftCode
 * shows loading and runs GiftDetailTask through TaskRunner. The callback then either passes the
 * GiftInfo to the view or shows the task's message and hides loading.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.GiftDetailTask;

public class GiftCodePresenter extends BaseWorkerPresenter<GiftCodePresenter.GiftCodeView> {
    public GiftCodePresenter(GiftCodeView view) {
        super(view);

    }
    public interface GiftCodeView {
        void onGetGiftCodeSuccess(GiftInfo giftInfo);
        void hideLoading();
        void showLoading();
    }

    public void loadGiftCode(final String code) {
        mView.showLoading();

        TaskRunner.executeTask(new TaskRunner.Task<GiftDetailTask>() {
            @Override
            public GiftDetailTask call() {
                return new GiftDetailTask().requestGift(code);
            }
        }, new TaskRunner.TaskCallback<GiftDetailTask>() {
            @Override
            public void onResult(GiftDetailTask result) {
                // The task finishes after an unknown delay and the screen may already be gone. In
                // that case the result is dropped and no toast is shown.
                if (SdkUtil.isObjectAlive(mView)) {
                    if (result.isSuccess()) {
                        mView.onGetGiftCodeSuccess(result.getGiftInfo());
                    } else {
                        showToast(result.getMessage());

                        mView.hideLoading();
                    }

                }
            }
        });

    }
}
