/*
 * Registers for SDKActions.USER_INFO_CHANGED and tells the view whenever that broadcast arrives.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * 更新用户相关信息
 */
public class UserInfoChangePresenter extends BaseWorkerPresenter<UserInfoChangePresenter.UserInfoChangeView> {

    public UserInfoChangePresenter(UserInfoChangeView view) {
        super(view);
    }

    public interface UserInfoChangeView {

        void onUserInfoChanged();

    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // Other actions registered by the base class pass through here with no view callback.
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        // The base actions are kept, and this one is added so that handleBroadcast receives it.
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

}
