/*
 * Queries the user's state and reports it to a view. queryUserState notifies the view and then
 * asks UserStateLoader to load. The reply arrives on MyNetBus under "BUS_QUERY_USER_STATE_RESULT",
 * registered in the constructor. onBusCall then passes the view either the parsed
 * QueryUserStateResp or the error message.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.QueryUserStateResp;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.UserStateLoader;

public class QueryUserStatePresenter extends BasePresenter<QueryUserStatePresenter.QueryUserStateView> {

    public QueryUserStatePresenter(QueryUserStateView view) {
        super(view);
        MyNetBus.registerUI(this,  "BUS_QUERY_USER_STATE_RESULT");
    }


    public void queryUserState(String loadTarget) {
        if (mView != null) {
            mView.onQueryStart();
        }
        UserStateLoader.loadUserState(loadTarget);
    }


    @Override
    public void onBusCall(String actionName, Object... args) {
        super.onBusCall(actionName, args);
        if ("BUS_QUERY_USER_STATE_RESULT".equals(actionName)) {
            ApiResponse apiResult = ApiResultParser.parse(args);
            if (apiResult.isSuccess()) {
                // The reply can arrive after the view is gone, so both outcomes check
                // isObjectAlive instead of the plain null check used in queryUserState. On success
                // the data is cast to QueryUserStateResp.
                if (SdkUtil.isObjectAlive(mView)) {
                    mView.onQueryUserStateSuccess((QueryUserStateResp) apiResult.getData());
                }
            } else {
                String message = apiResult.getMessage();
                if (SdkUtil.isObjectAlive(mView)) {
                    mView.onQueryUserStateFailed(message);
                }
            }
        }
    }

    public interface QueryUserStateView {
        void onQueryStart();

        void onQueryUserStateSuccess(QueryUserStateResp resp);
        void onQueryUserStateFailed(String message);
    }


}
