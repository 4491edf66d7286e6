/*
 * Shows, hides and resizes a floating icon in response to broadcasts. setupActions adds the action
 * strings that the base worker presenter listens for. handleBroadcast maps each received action
 * onto the view: the show and hide actions toggle visibility, and "ACTION_FLOAT_VIEW_SET_HALF"
 * sets a fixed height of 3000.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * 浮动图标
 */
public class FloatViewPresenter extends BaseWorkerPresenter<FloatViewPresenter.FloatView> {

    public interface FloatView {
        void setVisible(boolean visible);
        void setHeight (int height);
    }


    public FloatViewPresenter(FloatView view) {
        super(view);
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        // The superclass fills the list first and these actions are appended, so whatever it
        // registers is kept.
        super.setupActions(actions);
        actions.add(SDKActions.SHOW_FLOAT_VIEW);
        actions.add(SDKActions.HIDE_FLOAT_VIEW);
        actions.add(SDKActions.GET_REBATE);
        actions.add("ACTION_FLOAT_VIEW_SET_HALF");
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // A null view or an empty action ends handling after the base class has had its turn, so
        // the view is never called for them.
        if (mView == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        

        if (SDKActions.SHOW_FLOAT_VIEW.equals(action)) {
            mView.setVisible(true);
        }else if (SDKActions.HIDE_FLOAT_VIEW.equals(action)) {
            mView.setVisible(false);
        }else if ("ACTION_FLOAT_VIEW_SET_HALF".equals(action)) {
            mView.setHeight(3000);
        }
    }

}
