/*
 * Renames a sub account. It shows loading, then sends the alt id and new nickname on a TaskRunner
 * task. The callback either writes the nickname into the passed SubAccountInfo and returns it to
 * the view, or toasts the server message and reports failure.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.data.remote.task.AltNameUpdateTask;

/**
 * 修改别名用的
 *
 */

public class SubAccountPresenter2 extends BaseWorkerPresenter<SubAccountPresenter2.SubAccountView2> {

    public interface SubAccountView2 {

        void showLoading();

        void onUpdateFailed();

        void onSubAccountUpdated(SubAccountInfo subAccountInfo);
    }

    public SubAccountPresenter2(SubAccountView2 view) {
        super(view);
    }

    /**
     * 修改别名
     */
    public void updateSubAccount(final String altId, final String nickName, final SubAccountInfo info) {
        // Called on the caller's thread before the task starts; the callback then calls exactly
        // one of onSubAccountUpdated or onUpdateFailed.
        mView.showLoading();
        TaskRunner.executeTask(new TaskRunner.Task<AltNameUpdateTask>() {
            @Override
            public AltNameUpdateTask call() {
                return new AltNameUpdateTask().request(altId, nickName);
            }
        }, new TaskRunner.TaskCallback<AltNameUpdateTask>() {
            @Override
            public void onResult(AltNameUpdateTask task) {
                if (task != null && task.isSuccess()) {
                    // The passed object is changed in place only after success, so any holder of
                    // the same instance sees the new name.
                    info.setNickName(nickName);
                    mView.onSubAccountUpdated(info);
                } else {
                    // A null task gives no toast; appending "" makes a null message show as the
                    // text null.
                    if (task != null) ToastUtil.show(task.getMessage() + "");
                    mView.onUpdateFailed();
                }
            }
        });
    }
}
