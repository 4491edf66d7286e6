/*
 * Fetches rebate records, rebate lists and a single rebate plan and posts the results to
 * listeners. Each request method sends synchronously, either through NetRequest with a registered
 * PageResult type or through SingleRequestBuilder's executeCached. Each notify method runs its
 * request on TaskRunner and posts success data or an error with MyNetBus or NetTemplateSender.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.ItemInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.RelationInfo;
import com.brivivia.sdk.common.entity.RoleInfo2;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;

public class RebateDetailLoader {
    public static final String rebateDetailResultTag = "BUS_REBATE_DETAIL_RESULT";

    public static ResponseStore fetchRebateDetail(int page, String lastId, int pageSize) {
        return requestRebateDetail(page, lastId, pageSize);
    }

    /**
     * Command 830 as a paged GET with lastId, decoded as a PageResult of ItemInfo.
     */
    public static ResponseStore requestRebateDetail(int page, String lastId, int pageSize) {

        OtherRequestConfig.OtherRequestBuilder builder = OtherRequestConfig.createRemote();
        builder.useGet().withPagedLastId(830, page, pageSize, lastId);
        ApiRequest request = builder.build();

        NetRequest.NetRequestBuilder builder1 = new NetRequest.NetRequestBuilder();
        builder1.putType(830, PageResult.newPageResultType(ItemInfo.class));
        builder1.setRequest(request);
        return builder1.build().send();

    }

    public static ResponseStore fetchRebatePlan(String planId) {
        return requestRebatePlan(planId);
    }

    public static ResponseStore requestRebatePlan(String planid) {
        // Command 831 with planid, decoded as a single RelationInfo object.
        return new SingleRequestBuilder(831, RelationInfo.class)
                .putParam("planid", planid).executeCached();
    }

    public static ResponseStore fetchRebateList(int page, String focusIds) {
        return requestRebateList(page, focusIds);
    }

    public static ResponseStore requestRebateList(int page, String focusIds) {
        // Command 832 always uses a page size of 10, places focusIds where other paged calls put
        // lastId, and uses RoleInfo2 as the item type.
        return new SingleRequestBuilder(832)
                .setClassType(RoleInfo2.class)
                .putPagedParams(832, page, 10, focusIds)
                .executeCached();
    }

    public static void notifyRebateDetail(final String bus, final int page, final String focusIds, final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // focusIds is sent as the lastId of the rebate-detail request.
                ResponseStore store = RebateDetailLoader.fetchRebateDetail(page, focusIds, pageSize);
                if (store.hasSuccess()) {
                    // Success posts the page together with its page number; failure posts the
                    // message through NetTemplateSender on the same bus name.
                    MyNetBus.send(bus, (PageResult) store.getData(), Integer.valueOf(page));
                }else{
                    NetTemplateSender.sendErrorMsg(bus, store.getMessage());
                }
            }
        });
    }

    public static void notifyRebateList(final String bus, final int page, final String focusIds) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore store = RebateDetailLoader.fetchRebateList(page, focusIds);

                if (store != null&&store.hasSuccess()) {
                    PageResult pageResult=(PageResult) store.getData();
                    // The page's ext value is posted as the second argument; failure or a null
                    // store posts no arguments.
                    MyNetBus.send(bus, pageResult,pageResult.getExt());
                }else{
                    MyNetBus.send(bus,new Object[0]);
                }
            }
        });
    }

    public static void notifyRebatePlan(final String planId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore store = RebateDetailLoader.fetchRebatePlan(planId);
                if(store.hasSuccess()){
                    // Results always go to rebateDetailResultTag rather than a caller-supplied
                    // bus, so every plan lookup shares one listener tag.
                    NetTemplateSender.sendData(rebateDetailResultTag,(Object) store.getData());
                }else{
                    NetTemplateSender.sendErrorMsg(rebateDetailResultTag,store.getMessage());
                }
            }
        });
    }
}
