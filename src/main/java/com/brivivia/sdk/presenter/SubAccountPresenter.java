/*
 * Updates the nickname through SubAccountTask inside a TaskRunner task and reports to a
 * SubAccountView2. showLoading is called first. On success onSubAccountLoaded receives the
 * returned info; on failure or a null result onSubAccountError is called, after a toast of any
 * server message.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.data.remote.task.SubAccountTask;

public class SubAccountPresenter extends BaseWorkerPresenter<SubAccountPresenter.SubAccountView2> {


    public SubAccountPresenter(SubAccountView2 loginView) {
        super(loginView);
    }


    public void loadSubAccount(final String nickname) {
        mView.showLoading();

        // The first argument builds the work for TaskRunner and the second receives its result;
        // which threads each runs on is decided by TaskRunner.
        TaskRunner.executeTask(new TaskRunner.Task<SubAccountTask>() {
            @Override
            public SubAccountTask call() {
                return new SubAccountTask().updateNickname(nickname);
            }
        }, new TaskRunner.TaskCallback<SubAccountTask>() {
            @Override
            public void onResult(SubAccountTask result) {
                // A null result is handled as a failure, so every outcome ends in exactly one of
                // the two view callbacks.
                if (result != null

                        && result.isSuccess()) {
                    mView.onSubAccountLoaded(result.getSubAccountInfo());
                } else {
                    // The empty-string prefix keeps a null message from showing as nothing; a null
                    // result shows no message.
                    if (result != null) {
                        ToastUtil.show("" + result.getMessage());
                    }
                    mView.onSubAccountError();
                }
            }
        });
    }

    public interface SubAccountView2 {


        void showLoading();

        void onSubAccountError();

        void onSubAccountLoaded(SubAccountInfo accountInfo);
    }


}
