/*
 * Loads a promotion popup for the view and listens for promotion-config bus events. loadPromotion
 * shows loading, then uses TaskRunner to request popup type 10 when isPromotionAllowed holds and
 * type 9 otherwise. It either shows the returned popup or hides loading. The constructor
 * subscribes to BUS_GET_PROMOTION_CONFIG, and a successful event whose data string equals the
 * current user suffix tells the view its config changed.
 */
package com.brivivia.sdk.presenter;

import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.helper.TaskRunner.Task;
import com.brivivia.sdk.common.helper.TaskRunner.TaskCallback;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask2;

public class PromotionPopupPresenter extends
        BaseWorkerPresenter<PromotionPopupPresenter.PromotionPopupView> {
    public static final boolean SHOW_ENABLED = true;

    public PromotionPopupPresenter(PromotionPopupView view) {
        super(view);
        MyNetBus.registerUI(this, "BUS_GET_PROMOTION_CONFIG");
    }

    @Override
    public void onBusCall(String action, Object... arg) {
        super.onBusCall(action, arg);

        if ("BUS_GET_PROMOTION_CONFIG".equals(action)) {
            ApiResponse result = ApiResultParser.parse(arg);
            // Only events for the current user count: the data must be a non-empty string equal to
            // UserManager.getUserSuffix().
            if (result != null && result.isSuccess()
                    && !TextUtils.isEmpty((CharSequence) result.getData())
                    && ((String) result.getData())
                    .equals(UserManager.getUserSuffix())) {
                if (mView != null) {
                    mView.onConfigChanged();
                }
            }
        }
    }

    public static boolean isPromotionAllowed() {
        // This returns true only when a contact is configured, a user is logged in, and the user
        // type is neither 2 nor 4; for example, a logged-in type 3 user with a contact configured
        // gets true.
        return SdkUtil.isContactConfigured() && UserManager.isLoggedIn() && UserManager.getUserType() != 2
                && UserManager.getUserType() != 4;
    }

    public void loadPromotion() {
        if (mView != null) {
            mView.showLoading();
        }

        TaskRunner.executeTask(new Task<ActivityPopupTask2>() {
            @Override
            public ActivityPopupTask2 call() {
                // The check runs when the task executes, so it reflects the login state at that
                // moment rather than when loadPromotion was called.
                int type = isPromotionAllowed() ? 10 : 9;
                return new ActivityPopupTask2().requestByType(type);
            }
        }, new TaskCallback<ActivityPopupTask2>() {
            @Override
            public void onResult(ActivityPopupTask2 task) {
                // The view may have gone away while the request ran, so nothing is delivered
                // unless it is still alive.
                if (SdkUtil.isObjectAlive(mView)) {
                    if (task != null && task.isSuccess()) {
                        mView.showPromotion(task.getActivityPopup());
                    } else {
                        mView.hideLoading();
                    }
                }
            }
        });
    }

    public interface PromotionPopupView {
        void showLoading();

        void showPromotion(ActivityPopup promotion);

        void onConfigChanged();

        void hideLoading();
    }
}
