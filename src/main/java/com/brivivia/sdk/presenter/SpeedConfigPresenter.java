/*
 * Notifies the view when a BUS_SPEED_CONFIG_CHANGE event's first parameter equals
 * UserManager.getUserSuffix.
 */
package com.brivivia.sdk.presenter;

import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.user.UserManager;

/**
 * 监听 speed 配置变更，变更属于当前用户时通知界面。
 */
public class SpeedConfigPresenter extends BaseWorkerPresenter<SpeedConfigPresenter.SpeedConfigView> {

    public interface SpeedConfigView {

        void onSpeedConfigChanged();
    }

    public SpeedConfigPresenter(SpeedConfigView view) {
        super(view);
        // Uses register, not registerUI as the other presenters here do, so the callback thread is
        // whatever MyNetBus gives for that method.
        MyNetBus.register(this, "BUS_SPEED_CONFIG_CHANGE");
    }

    @Override
    public void onBusCall(String action, Object... params) {
        super.onBusCall(action, params);
        if ("BUS_SPEED_CONFIG_CHANGE".equals(action)) {
            // A missing or non-string first parameter throws and is caught by the empty catch, so
            // such events are ignored, as is an empty id.
            try {
                String userId = (String) params[0];
                if (this.mView != null && !TextUtils.isEmpty(userId) && userId.equals(UserManager.getUserSuffix())) {
                    this.mView.onSpeedConfigChanged();
                }
            } catch (Exception e) {}
        }
    }
}
