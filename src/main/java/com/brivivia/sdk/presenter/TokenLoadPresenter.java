/*
 * Requests a text value with FanliTextTask through TaskRunner and hands it to the view via
 * onTokenLoaded. When the task is null or unsuccessful, nothing is delivered, so the view gets no
 * failure callback.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.helper.TaskRunner.Task;
import com.brivivia.sdk.common.helper.TaskRunner.TaskCallback;
import com.brivivia.sdk.data.remote.task.FanliTextTask;

public class TokenLoadPresenter extends BaseWorkerPresenter<TokenLoadPresenter.TokenLoadView> {
    public TokenLoadPresenter(TokenLoadView view) {
        super(view);
    }

    public void loadToken() {
        TaskRunner.executeTask(new Task<FanliTextTask>() {
            @Override
            public FanliTextTask call() {
                // This runs inside TaskRunner, and its returned task is handed to onResult below.
                return new FanliTextTask().request();
            }
        }, new TaskCallback<FanliTextTask>() {
            @Override
            public void onResult(FanliTextTask task) {
                if (task != null && task.isSuccess()) {
                    mView.onTokenLoaded(task.getFanliText());
                }
            }
        });
    }

    public interface TokenLoadView {
        void onTokenLoaded(String token);
    }
}
