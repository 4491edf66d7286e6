/*
 * Lists gifts of one gift type and handles claiming them, either one at a time or all together.
 * Page loads go through fetchData to GiftLoader, and a GET_DETAIL_GIFTBAG_SUCCESS broadcast
 * triggers refresh. Claim results come back on MyNetBus: "BUS_GET_GIFT_CODE_MSG_LOAD" carries a
 * single gift, and "BUS_TAG_RECEIVE_ALL_GIFT" plus the gift type carries the batch. Replies under
 * the list's own load and refresh targets go to onReceiveAllResult.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.template.ApiResultParser;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.loader.GiftLoader;
import com.brivivia.sdk.data.remote.task.GiftListTask;

import java.util.ArrayList;
import java.util.List;

public class GiftListPresenter extends BaseListPresenter<GiftListPresenter.GiftListView, GiftInfo> {

    public final int giftType; // 礼包类型
    /**
     * Set by receiveGift and cleared only when the single-gift bus reply arrives. While it is set,
     * receiveGift returns early with a toast, so only one single claim is in flight at a time.
     */
    public boolean isReceiving = false;

    public static final boolean DEBUG = false;



    public interface GiftListView extends BaseListPresenter.ListView<GiftInfo> {
         void  onGiftReceived(GiftInfo detail);
        void onAllGiftsReceived(List<GiftInfo> list); // 点击领取全部的回调、只回调成功的有条件领取的礼包
        void onReceiveFinished(boolean isMarked, int lastIndex);
    }

    public GiftListPresenter(GiftListView view, int giftType) {
        super(view);
        this.giftType = giftType;
        //接受到领取礼包码之后的回调
        MyNetBus.registerUI(this, "BUS_GET_GIFT_CODE_MSG_LOAD");

        // The tag includes giftType. With two presenters for types 1 and 2, a batch reply tagged
        // "BUS_TAG_RECEIVE_ALL_GIFT1" reaches only the type-1 presenter.
        MyNetBus.registerUI(this, "BUS_TAG_RECEIVE_ALL_GIFT" + giftType);
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.GET_DETAIL_GIFTBAG_SUCCESS);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(SDKActions.GET_DETAIL_GIFTBAG_SUCCESS, intent.getAction())) {
            refresh();
        }
    }




    public void receiveGift(String giftId) {
        if (isReceiving) {
            ToastUtil.showToast("领取中，请稍等");
            return;
        }
        isReceiving = true;
        GiftLoader.notifyGiftCodeResult(giftId);
    }

    @Override
    public void onBusCall(String actionName, Object... args) {
        super.onBusCall(actionName, args);
        // loadTarget and refreshTarget come from the base list presenter. A reply under either tag
        // ends in onReceiveFinished(false, 0), whatever the arguments hold.
        if (this.loadTarget.equals(actionName) || this.refreshTarget.equals(actionName)) {
            onReceiveAllResult(args);
        } else if ("BUS_GET_GIFT_CODE_MSG_LOAD".equals(actionName)) {
            // 点击领取礼包的返回
            isReceiving = false;
            if ((args != null) && (args.length > 0) ) {
                // 成功则是实体，失败则是文本
                Object giftResult = args[0];
                if (giftResult instanceof String) {
                    ToastUtil.showToast((String) giftResult);
                } else if (giftResult instanceof GiftInfo) {
                    mView.onGiftReceived((GiftInfo)giftResult);
                }


            }
        } else if (("BUS_TAG_RECEIVE_ALL_GIFT" + giftType).equals(actionName)) {
            ApiResponse apiResult = ApiResultParser.parse(args);
            if (apiResult.isSuccess()) {
                // A successful response still produces the "not eligible" toast unless its
                // GiftListResponse holds a non-empty giftList. Only then does the view receive the
                // claimed gifts.
                if (apiResult.getData() != null
                        && (((GiftLoader.GiftListResponse)apiResult.getData()).giftList != null)
                        && (((GiftLoader.GiftListResponse)apiResult.getData()).giftList.size() > 0)) {
                    if (mView != null) {
                        mView.onAllGiftsReceived(((GiftLoader.GiftListResponse)apiResult.getData()).giftList);
                    }
                }else {
                    ToastUtil.show("未满足领取条件");
                }
            } else {
                ToastUtil.show(apiResult.getMessage());
            }
        }
    }

    public void reset (){
        // Asks GiftLoader to claim every gift of this presenter's type. The outcome comes back on
        // the type-tagged batch action handled in onBusCall.
        GiftLoader.receiveAllGifts(giftType);
    }

    public final void onReceiveAllResult(Object[] args){

        if (mView != null) {
            mView.onReceiveFinished(false, 0);
        }
    }
    @Override
    public void fetchData(String loadTarget, int type, String act) {

        // The base class's int argument is forwarded after giftType. The page is always
        // GiftListTask.defaultPage, and the final argument is fixed at 10.
        GiftLoader.loadGiftListPage(loadTarget, giftType, type, GiftListTask.defaultPage, act, 10);

    }


}
