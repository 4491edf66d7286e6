/*
 * Paged list presenter for welfare-coin records that also reacts to user-info changes. fetchData
 * passes each page request, with its refresh and fetch tags, to RemoteListLoader.requestAsync
 * along with the fixed arguments 210, 10, WelfareCoinRecordInfo.class and true. setupActions adds
 * USER_INFO_CHANGED so that handleBroadcast can call the view's onUserInfoChanged.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.WelfareCoinRecordInfo;

import java.util.ArrayList;

public class WelfareCoinRecordPresenter extends BaseListPresenter<WelfareCoinRecordPresenter.WelfareCoinRecordView, WelfareCoinRecordInfo> {

    public WelfareCoinRecordPresenter(WelfareCoinRecordView baseView) {
        super(baseView);
    }

    @Override
    public void fetchData(String refreshTag, int currPage, String fetchTag) {
        RemoteListLoader.requestAsync(refreshTag, currPage, fetchTag, 210, 10, WelfareCoinRecordInfo.class, true);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        // super runs first so the base class's actions stay in the list alongside this one.
        super.setupActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface WelfareCoinRecordView extends BaseListPresenter.ListView<WelfareCoinRecordInfo> {

        void onUserInfoChanged();
    }
}
