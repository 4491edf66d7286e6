/*
 * Subscribes to the USER_INFO_CHANGED broadcast and tells the view each time it arrives:
 * setupActions registers the action, and handleBroadcast forwards it.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

public class UserInfoChangedPresenter extends
        BaseWorkerPresenter<UserInfoChangedPresenter.UserInfoChangedView> {
    public UserInfoChangedPresenter(UserInfoChangedView view) {
        super(view);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // Other broadcasts handled by the base class pass through without touching the view.
        if(TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface UserInfoChangedView {
        void onUserInfoChanged();
    }
}
