/*
 * Shows a paged list of rebate records loaded through RemoteListLoader. It reloads the list
 * whenever an APPLY_REBATE_SUCCESS broadcast arrives, which is the only action it adds in
 * setupActions.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateInfo;

import java.util.ArrayList;

public class RebateRecordListPresenter extends
        BaseListPresenter<RebateRecordListPresenter.RebateRecordListView, RebateInfo> {
    public RebateRecordListPresenter(RebateRecordListView view) {
        super(view);
    }

    @Override
    public void fetchData(String requestKey, int page, String transtionData) {
        // Requests list API 703 with 10 rows per page, parsing rows as RebateInfo.
        RemoteListLoader.requestAsync(requestKey, page, transtionData,
                703,
                10,
                RebateInfo.class,
                true);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);

        if (TextUtils.equals(intent.getAction(), SDKActions.APPLY_REBATE_SUCCESS)) {
            // Refreshing after a successful application lets the new rebate appear among the
            // records.
            refresh();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        // Adding the action here is what routes APPLY_REBATE_SUCCESS into handleBroadcast above.
        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
    }

    public interface RebateRecordListView extends ListView<RebateInfo> {

    }
}
