/*
 * Puts the view into a loading state and runs ActivityPopupTask2's request off the caller through
 * TaskRunner. When it finishes, it only tells the view to load its service info. The returned task
 * object is never read, so the view takes its data from elsewhere.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask2;

/**
 * 客服中心：客服资料随配置（802）下发，没有缓存时重新拉取配置，完成后由页面读取。
 */
public class ServiceCenterPresenter extends BaseWorkerPresenter<ServiceCenterPresenter.ServiceCenterView> {

    public ServiceCenterPresenter(ServiceCenterView view) {
        super(view);
    }

    public void requestServiceInfo() {
        mView.showLoadingState();
        TaskRunner.executeTask(new TaskRunner.Task<ActivityPopupTask2>() {
            @Override
            public ActivityPopupTask2 call() {
                return new ActivityPopupTask2().requestPopup();
            }
        }, new TaskRunner.TaskCallback<ActivityPopupTask2>() {
            @Override
            public void onResult(ActivityPopupTask2 result) {
                // The view can be null by the time the task finishes, so the callback checks it
                // before use.
                if (mView != null) {
                    mView.loadServiceInfo();
                }
            }
        });
    }

    public interface ServiceCenterView {
        void loadServiceInfo();

        void showLoadingState();
    }
}
