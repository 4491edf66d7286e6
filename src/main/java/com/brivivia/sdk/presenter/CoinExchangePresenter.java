/*
 * Bridges coin exchange requests to a view. Calls start async work through CoinExchangeLoader, and
 * results come back as bus events whose action names end with this presenter's requestId, so only
 * events carrying the same id match here. Each result is parsed into an ApiResponse and routed to
 * the matching success or failure callback. A separate path refreshes user info on a TaskRunner
 * task, stores the new user, broadcasts a change and then reports to the view.
 */
package com.brivivia.sdk.presenter;

import android.content.Intent;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.CoinExchangeResultInfo;
import com.brivivia.sdk.common.entity.CoinInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.loader.CoinExchangeLoader;
import com.brivivia.sdk.data.remote.task.UserInfoTask;

/**
 * 金币兑换相关
 */
public class CoinExchangePresenter extends BaseWorkerPresenter<CoinExchangePresenter.CoinExchangeView> {

    public interface CoinExchangeView {
        void onComputeSuccess(CoinInfo coinInfo);
        void onComputeFailed(String message);

        void onExchangeSuccess(CoinExchangeResultInfo exchangeResultInfo);
        void onExchangeFailed(String message);

        void onRefreshSuccess();
        void onRefreshFailed();
    }

    /**
     * Suffix appended to both bus action names and read again on every onBusCall, so changing it
     * after construction makes this instance stop matching the actions it registered for.
     */
    public int requestId;

    public CoinExchangePresenter(CoinExchangeView view, int requestId) {
        super(view);
        this.requestId = requestId;

        // Both names are registered in the constructor with the id appended; e.g. requestId 3
        // listens for BUS_SDK_COIN_EXCHANGE_COMPUTE_RESULT3 and BUS_SDK_COIN_EXCHANGE_RESULT3.
        MyNetBus.registerUI(this, ("BUS_SDK_COIN_EXCHANGE_COMPUTE_RESULT" + requestId));
        MyNetBus.registerUI(this, ("BUS_SDK_COIN_EXCHANGE_RESULT" + requestId));
    }

    @Override
    public void onBusCall(String action, Object... params) {
        super.onBusCall(action, params);
        // Both branches parse params the same way; an action matching neither name is handled only
        // by the base class.
        if (("BUS_SDK_COIN_EXCHANGE_COMPUTE_RESULT" + requestId).equals(action)) {
            ApiResponse result = ApiResultParser.parse(params);
            if (result.isSuccess()) {
                // On success the payload is passed to the view as CoinInfo; on failure only the
                // message text goes on.
                mView.onComputeSuccess((CoinInfo) result.getData());
            } else {
                mView.onComputeFailed(result.getMessage());
            }

        } else if (("BUS_SDK_COIN_EXCHANGE_RESULT" + requestId).equals(action)) {
            ApiResponse result = ApiResultParser.parse(params);
            if (result.isSuccess()) {
                mView.onExchangeSuccess((CoinExchangeResultInfo) result.getData());
            } else {
                mView.onExchangeFailed(result.getMessage());
            }
        }
    }

    public void submitExchange(int type, int value, double userValue) {
        CoinExchangeLoader.computeCoinExchangeAsync(type, value, userValue);
    }

    public void computeExchange(int type, int value, double userValue) {
        CoinExchangeLoader.exchangeCoinAsync(type, value, userValue);
    }

    /**
     * Runs the UserInfoTask request inside TaskRunner's call and handles the outcome in the
     * callback.
     */
    public void refreshUserInfo() {
        TaskRunner.executeTask(new TaskRunner.Task<UserInfoTask>() {
            @Override
            public UserInfoTask call() {
                UserInfoTask task = new UserInfoTask().request();
                return task;
            }
        }, new TaskRunner.TaskCallback<UserInfoTask>() {
            @Override
            public void onResult(UserInfoTask task) {
                if (task.isSuccess()) {
                    UserInfo userInfo = task.getUserInfo();
                    // A successful task with no user leaves the current user unchanged, but the
                    // change broadcast and onRefreshSuccess still fire.
                    if (userInfo != null) {
                        UserManager.setCurrentUser(userInfo);
                    }
                    // 发送事件
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
                    mView.onRefreshSuccess();
                } else {
                    mView.onRefreshFailed();
                }
            }
        });
    }
}
