/*
 * Loads one rebate record's detail through an event bus. loadRebateDetail asks RebateDetailLoader
 * to fetch it by record id. The result arrives in onBusCall under the BUS_REBATE_DETAIL_RESULT
 * name, which the constructor registers this presenter for. The parsed response goes to
 * showRebateDetail as a RelationInfo, or to showRebateDetailError with its message.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.RelationInfo;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.RebateDetailLoader;

public class RebateDetailPresenter extends BaseWorkerPresenter<RebateDetailPresenter.RebateDetailView> {

    public RebateDetailPresenter(RebateDetailView rebateDetailView) {
        super(rebateDetailView);
        MyNetBus.registerUI(this, "BUS_REBATE_DETAIL_RESULT");
    }

    public void loadRebateDetail(String recordId) {
        RebateDetailLoader.notifyRebatePlan(recordId);
    }

    @Override
    public void onBusCall(String busName, Object... params) {
        super.onBusCall(busName, params);
        if ("BUS_REBATE_DETAIL_RESULT".equals(busName)) {
            ApiResponse ar = ApiResultParser.parse(params);
            if (ar.isSuccess()) {
                // Each view call is guarded by SdkUtil.isObjectAlive, so a result that arrives
                // when the check fails is dropped.
                if (SdkUtil.isObjectAlive(mView)) {
                    mView.showRebateDetail((RelationInfo) ar.getData());
                }
            } else {
                String errorMsg = ar.getMessage();
                if (SdkUtil.isObjectAlive(mView)) {
                    mView.showRebateDetailError(errorMsg);
                }
            }
        }
    }

    public interface RebateDetailView {

        void showRebateDetail(RelationInfo info);

        void showRebateDetailError(String errorMsg);
    }
}
