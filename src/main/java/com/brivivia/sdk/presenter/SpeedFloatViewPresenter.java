/*
 * Sets the height of a speed floating icon from a broadcast. setupActions adds
 * "ACTION_SPEED_FLOAT_VIEW_SET_HALF" to the base presenter's action list. After the base handling,
 * and only when a view and a non-empty action are present, handleBroadcast sets the height to 3000
 * for that action.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;

import java.util.ArrayList;

/**
 * 浮动图标
 */
public class SpeedFloatViewPresenter extends BaseWorkerPresenter<SpeedFloatViewPresenter.SpeedFloatView> {

    public SpeedFloatViewPresenter(SpeedFloatView view) {
        super(view);
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add("ACTION_SPEED_FLOAT_VIEW_SET_HALF");
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // A null view or an empty action ends handling here, after the base class has already run.
        if (mView == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }


        if ("ACTION_SPEED_FLOAT_VIEW_SET_HALF".equals(action)) {
            mView.setHeight(3000);
        }
    }

    public interface SpeedFloatView {
        void setHeight(int height);
    }
}
