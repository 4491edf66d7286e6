/*
 * Drives a paged rebate list and two follow-up loads: the rebate header list and a combined rebate
 * for a chosen item. fetchData delegates pages to RebateLoader. Bus events from the list's load
 * and refresh targets trigger a header reload. The two registered bus channels deliver either a
 * String, shown as a toast, or the loaded data to the view. submitRebate remembers the chosen
 * rebate, and the combine-rebate reply later passes it to the view together with the returned
 * info.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.data.loader.RebateLoader;

import java.util.ArrayList;
import java.util.List;

public class RebateDetailPresenter2 extends
        BaseListPresenter<RebateDetailPresenter2.RebateDetailView, RebateInfo> {
    //选择的折扣详情
    public RebateInfo selectedRebate;

    public RebateDetailPresenter2(RebateDetailView view) {
        super(view);
        // Both channels are answered in onBusCall below, each by checking whether param[0] is a
        // String or a data object.
        MyNetBus.registerUI(this, "BUS_GET_REBATE_HEADER");
        MyNetBus.registerUI(this, "BUS_GET_COMBINE_REBATE");
    }

    @Override
    public void fetchData(String requestKey, int page, String transtionData) {
        RebateLoader.loadRebate(requestKey, page, transtionData, 10);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);

        final String action = intent.getAction();
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action)
                || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)
                || TextUtils.equals(action, SDKActions.APPLY_REBATE_SUCCESS)) {
            refresh();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);

        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    @Override
    public void onBusCall(String action, Object... param) {
        super.onBusCall(action, param);

        // loadTarget and refreshTarget are inherited bus actions. A load event reloads the header
        // only when param[1] is the Integer 1, while every refresh event reloads it.
        if (loadTarget.equals(action)) {
            if (param != null && param.length > 1) {
                Object object = param[1];
                if (object instanceof Integer) {
                    Integer errorCode = (Integer) object;
                    if (errorCode == 1) {
                        RebateLoader.loadRebateHeader();
                    }
                }
            }
        } else if (refreshTarget.equals(action)) {
            RebateLoader.loadRebateHeader();
        }

        if ("BUS_GET_REBATE_HEADER".equals(action)) {
            if (param != null && param.length > 0) {
                Object object = param[0];

                if (object instanceof String) {
                    // A String payload is shown as a toast instead of being passed to the view.
                    showToast((String) object);
                } else if (object instanceof List) {
                    List<String> headers = (List<String>) object;
                    if (headers != null) {
                        // The list is cast to ArrayList for the view interface, so the loader has
                        // to deliver an ArrayList here.
                        mView.onRebateHeaderLoaded((ArrayList<String>) headers);
                    }
                }
            }
        }

        if ("BUS_GET_COMBINE_REBATE".equals(action)) {
            if (param != null && param.length > 0) {
                Object object = param[0];
                if (object instanceof String) {
                    showToast((String) object);
                } else if (object instanceof RebateInfo) {
                    try {
                        RebateInfo info = (RebateInfo) object;
                        // param[1] holds the unit, and if it is absent or not an Integer, the
                        // exception is caught and printed and the view receives nothing.
                        int unit = (int) param[1];
                        mView.onCombineRebate(unit, selectedRebate, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void submitRebate(RebateInfo info) {
        // The field is assigned before the null check, so a null argument also clears the previous
        // selection.
        selectedRebate = info;

        if (null == info) {
            return;
        }

        // Falls back to an empty name when the app name is missing.
        String selectedGameName = "";
        if (!TextUtils.isEmpty(selectedRebate.getAppName())) {
            selectedGameName = selectedRebate.getAppName();
        }

        // The reply arrives on BUS_GET_COMBINE_REBATE and is paired there with selectedRebate, so
        // that field has to keep this value until the reply comes back.
        RebateLoader.loadCombineRebate(selectedRebate.getOrderId(), selectedGameName);
    }

    public interface RebateDetailView extends ListView<RebateInfo> {
        void onRebateHeaderLoaded(ArrayList<String> headers);

        void onCombineRebate(int unit, RebateInfo selectRebateInfo, RebateInfo baseRebateInfo);
    }
}
