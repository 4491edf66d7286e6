/*
 * Redeems an exchange code and reports the outcome to a view. exchangeCode tells the view the
 * request has started and hands the code to ExchangeCodeLoader. The result arrives later on
 * MyNetBus under "BUS_EXCHANGE_CODE_RESULT". onBusCall turns it into either a success callback
 * carrying the gift list or a toast followed by a failure callback.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.entity.ExchangeCodeResult;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.loader.ExchangeCodeLoader;

import java.util.List;

public class ExchangeCodePresenter extends BasePresenter<ExchangeCodePresenter.ExchangeCodeView> {

    public ExchangeCodePresenter(ExchangeCodeView view) {
        super(view);
        // The constructor subscribes before any exchangeCode call can be made, so the loader's
        // reply always has a listener to reach onBusCall.
        MyNetBus.registerUI(this, "BUS_EXCHANGE_CODE_RESULT");
    }


    public void exchangeCode(String code) {
        mView.onExchangeStart();
        ExchangeCodeLoader.submitExchangeCode(code);
    }

    @Override
    public void onBusCall(String actionName, Object... args) {
        super.onBusCall(actionName, args);
        if ("BUS_EXCHANGE_CODE_RESULT".equals(actionName)) {
            // ApiResultParser builds the response from the raw bus arguments. On success the data
            // is cast to ExchangeCodeResult, so a reply carrying any other type would fail with a
            // ClassCastException here.
            ApiResponse apiResult = ApiResultParser.parse(args);
            if (apiResult.isSuccess()) {
                mView.onExchangeSucceeded(((ExchangeCodeResult)apiResult.getData()).getGiftList());
            } else {
                String message = apiResult.getMessage();
                ToastUtil.showToast(message);
                mView.onExchangeFailed(message);
            }
        }
    }

    public interface ExchangeCodeView {
        void onExchangeStart();

        void onExchangeSucceeded(List<ExchangeCodeInfo> list);
        void onExchangeFailed(String message);
    }
}
