/*
 * Listens for the USER_INFO_CHANGED broadcast, registered in setupActions, and calls the view's
 * onUserInfoChanged on each one without any visibility check.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

public class UserInfoSyncPresenter extends
        BaseWorkerPresenter<UserInfoSyncPresenter.UserInfoSyncView> {
    public UserInfoSyncPresenter(UserInfoSyncView view) {
        super(view);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // Every matching broadcast is forwarded, including repeated ones.
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        // This registration is what lets USER_INFO_CHANGED reach handleBroadcast above.
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface UserInfoSyncView {
        void onUserInfoChanged();
    }
}
