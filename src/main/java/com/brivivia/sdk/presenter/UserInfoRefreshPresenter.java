/*
 * Forwards USER_INFO_CHANGED broadcasts to the view, but only while the view reports itself
 * visible. Changes that arrive while it is hidden are dropped, not queued.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

public class UserInfoRefreshPresenter extends
        BasePresenter<UserInfoRefreshPresenter.UserInfoRefreshView> {
    public UserInfoRefreshPresenter(UserInfoRefreshView view) {
        super(view);
    }

    public final boolean shouldRefresh() {
        // This returns false when the view is null, so a detached view is never called back.
        return mView != null && mView.isVisible();
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // shouldRefresh is checked when the broadcast arrives, so a view that becomes visible
        // later has to reload on its own.
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)
                    && shouldRefresh()) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface UserInfoRefreshView {
        boolean isVisible();

        void onUserInfoChanged();
    }
}
