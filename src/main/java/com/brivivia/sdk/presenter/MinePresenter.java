/*
 * Loads four parts of a "mine" screen: the ActivityPopupTask2 result, the user profile, the
 * ServerEntranceTask result and a message list. loadAll starts all four, on onCreate and on a
 * GET_MINE_INFO broadcast. Three parts run through TaskRunner with callbacks. The message list is
 * requested from MineMsgLoader and returns on MyNetBus under "BUS_GET_MINE_MSG". A
 * USER_INFO_CHANGED broadcast refreshes the view's user info and reloads only the popup part.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.MineMsgLoader;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask2;
import com.brivivia.sdk.data.remote.task.ServerEntranceTask;
import com.brivivia.sdk.data.remote.task.UserInfoTask;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BaseWorkerPresenter<MinePresenter.MineView> {

    public interface MineView {
        void onAccountLoaded(ActivityPopupTask2 account);
        void onUserInfoLoaded();
        void onActivityLoaded(ServerEntranceTask task);
        void onMineMsgLoaded(List<MineMsgInfo> list);

        void showLoading();
    }

    public MinePresenter(MineView view) {
        super(view);
        // This tag is the same one loadMineMsg passes to MineMsgLoader, which is how the loaded
        // list returns to onBusCall.
        MyNetBus.register(this, "BUS_GET_MINE_MSG");

    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
        actions.add(SDKActions.GET_MINE_INFO);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            // The view updates its user info first, and then only the popup task is started again,
            // not the whole screen.
            mView.onUserInfoLoaded();

            loadAccount();
        }else if (TextUtils.equals(intent.getAction(), SDKActions.GET_MINE_INFO)) {
                loadAll();
        }
    }

    @Override
    public void onBusCall(String actionName, Object... args) {
        super.onBusCall(actionName, args);
        // Only a non-empty argument list whose first item is a List is accepted. Any other shape
        // is ignored without notice.
        if ("BUS_GET_MINE_MSG".equals(actionName) && args != null && args.length > 0 ) {
            Object firstArg = args[0];
            if (firstArg instanceof List) {
                try {
                    // The cast is unchecked, so element types are not verified here. A list
                    // holding other types would fail later when its items are read, outside this
                    // catch.
                    List<MineMsgInfo> msgList = (List<MineMsgInfo>) firstArg;

                    // 确认 mView 不为 null
                    if (mView != null) {
                        mView.onMineMsgLoaded(msgList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate triggers the first full load, so every part is fetched once without waiting for
        // a broadcast.
        loadAll();
    }


    // ----账号部分----

    public void  loadAccount () {

        // Loading is shown before the task starts. The callback passes the result on only if the
        // view is still alive and does not itself hide loading.
        mView.showLoading();

        TaskRunner.executeTask(new TaskRunner.Task<ActivityPopupTask2>() {
            @Override
            public ActivityPopupTask2 call() {
                return new ActivityPopupTask2().requestPopup();
            }
        }, new TaskRunner.TaskCallback<ActivityPopupTask2>() {
            @Override
            public void onResult(ActivityPopupTask2 result) {
                if (SdkUtil.isObjectAlive(mView)) {

                    mView.onAccountLoaded(result);

                }
            }
        });
    }



    // ----我的消息部分----

    public final void loadMineMsg() {
        MineMsgLoader.loadMineMsg("BUS_GET_MINE_MSG");
    }

    // ----用户信息部分----


    public void loadUserProfile() {
        TaskRunner.executeTask(new TaskRunner.Task<UserInfoTask>() {
            @Override
            public UserInfoTask call() {
                return new UserInfoTask().request();
            }
        }, new TaskRunner.TaskCallback<UserInfoTask>() {
            @Override
            public void onResult(UserInfoTask result) {

                // Whenever the task returns a UserInfo, it replaces UserManager's current user,
                // even if the view is gone. A null UserInfo leaves everything unchanged.
                UserInfo temp = result.getUserInfo();
                if(temp != null){
                    UserManager.setCurrentUser(temp);
                    if (SdkUtil.isObjectAlive(mView)) {

                        mView.onUserInfoLoaded();
                    }

                }
            }
        });


    }

    // ----下方活动页部分----


    public void loadActivity() {
        TaskRunner.executeTask(new TaskRunner.Task<ServerEntranceTask>() {
            @Override
            public ServerEntranceTask call() {
                return new ServerEntranceTask().request();
            }
        }, new TaskRunner.TaskCallback<ServerEntranceTask>() {
            @Override
            public void onResult(ServerEntranceTask result) {
                // A null or failed ServerEntranceTask result is dropped without a view callback.
                if (result != null && result.isSuccess()) {

                    if (SdkUtil.isObjectAlive(mView)) {
                        mView.onActivityLoaded(result);
                    }
                }
            }
        });
    }



    public void loadAll() {
        // The four requests start in this order but complete independently, so their view
        // callbacks can arrive in any order.
        loadUserProfile();
        loadAccount();
        loadActivity();
        loadMineMsg();

    }

}
