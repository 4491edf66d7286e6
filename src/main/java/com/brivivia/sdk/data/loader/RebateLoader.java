/*
 * Loads three kinds of rebate data. The first is a paged rebate list on command 702. The second is
 * a header built from a string list and an intro, with commands 701 and 805 sent in one request.
 * The third is a combined rebate for an order on command 705. Each has synchronous build methods
 * wrapped by a TaskRunner runnable that posts to MyNetBus: the list goes to the caller's target
 * with the page number, and the other two go to fixed events. The header load also stores the
 * parsed intro in SdkGlobalConfig.
 */
package com.brivivia.sdk.data.loader;

import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RebateLoader {

    /**
     * Fixed events for loadRebateHeader and loadCombineRebate; loadRebate posts to the caller's
     * target instead.
     */
    public static final String REBATE_HEADER = "BUS_GET_REBATE_HEADER";
    public static final String COMBINE_REBATE = "BUS_GET_COMBINE_REBATE";

    public static void loadRebate(final String target, final int page, final String lastId, final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = requestRebate(page, lastId, pageSize);
                try {
                    // hasSuccess is not checked. A failed reply whose data is not a PageResult
                    // lands in the catch, while null data casts without error and is posted as is.
                    PageResult pageResult = (PageResult) response.getData();
                    // The page number travels with the result, as ClickPlansLoader does with page
                    // 1.
                    MyNetBus.send(target, pageResult, page);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posting the bare target reports failure to the list's listeners.
                    MyNetBus.send(target);
                }
            }
        });
    }


    public static void loadRebateHeader() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = rebateHeaderRequest();
                // One response carries both commands. Each is read with getResponse(code) and
                // handled in its own try, so a bad intro does not stop the list from being posted.
                if (response != null && response.hasSuccess()) {

                    try {
                        String intro = response.getResponse(805).getRawData();
                        if (!TextUtils.isEmpty(intro)) {
                            // An empty intro leaves any previously stored intro in place.
                            SdkGlobalConfig.getInstance().setRebateIntroInfo(RebateIntroInfo.parse(intro));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // No parse types were registered for this request, so the 701 payload is
                        // parsed here from raw text into a PageResult of String.
                        PageResult<String> pageResult = PageResult
                                .parse(response.getResponse(701).getRawData(), String.class);
                        MyNetBus.send(REBATE_HEADER, pageResult.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse error the message is posted instead of the list, so this
                        // event can carry either a List or a String.
                        try {
                            MyNetBus.send(REBATE_HEADER, response.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            MyNetBus.send(REBATE_HEADER);
                        }
                    }
                } else {
                    // A null response posts the bare event; a failed one posts its message.
                    if (response != null) {
                        MyNetBus.send(REBATE_HEADER, response.getMessage());
                    } else {
                        MyNetBus.send(REBATE_HEADER);
                    }
                }
            }
        });
    }

    public static void loadCombineRebate(String orderSN, String stepId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = combineRebateRequest(orderSN, stepId);
                // errorMsg is filled only on the error paths, from the response's own message.
                String errorMsg = null;
                // A null response posts nothing on COMBINE_REBATE.
                if (response != null) {
                    String responseBody = null;
                    try {
                        responseBody = response.getResponse().getRawData();
                        // A success with an empty body falls into the else branch and posts the
                        // response message.
                        if (response.hasSuccess() && !TextUtils.isEmpty(responseBody)) {
                            try {
                                JSONObject jsonResult = new JSONObject(responseBody);
                                // The body is a JSON object: its "info" string is parsed as
                                // RebateInfo and its "state" int is sent with it, with optString
                                // and optInt giving "" and 0 for missing keys.
                                MyNetBus.send(COMBINE_REBATE, RebateInfo.parse(jsonResult.optString("info")),
                                        jsonResult.optInt("state"));
                            } catch (JSONException e) {
                                // A malformed body is only logged, and no event is posted in that
                                // case.
                                e.printStackTrace();
                            }
                        } else {
                            errorMsg = response.getResponse().getMessage();
                            MyNetBus.send(COMBINE_REBATE, errorMsg);
                        }
                    } catch (Exception e) {
                        // If reading the body throws, it tries to read the message and post it. If
                        // that also throws, nothing is posted.
                        e.printStackTrace();
                        try {
                            errorMsg = response.getResponse().getMessage();
                            MyNetBus.send(COMBINE_REBATE, errorMsg);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    // 合区返利
    public static ResponseStore combineRebateRequest(String orderSN, String stepId) {
        return buildCombineRebateRequest(orderSN, stepId);
    }

    /**
     * The command goes in as a "cmd" parameter instead of through setCmd. orderid is always sent,
     * and stepid only when it is non-empty.
     */
    public static ResponseStore buildCombineRebateRequest(String orderSN, String stepId) {

        OtherRequestConfig.OtherRequestBuilder b = OtherRequestConfig.createRemote();

        Map<String, Object> headerParam = new HashMap<>();
        headerParam.put("cmd", 705);
        headerParam.put("orderid", orderSN);

        if (!TextUtils.isEmpty(stepId)) {
            headerParam.put("stepid", stepId);
        }

        // No parse type is registered, so loadCombineRebate reads the raw body itself.
        b.useGet().addParams(headerParam);

        ApiRequest apiRequest = b.build();

        NetRequest.NetRequestBuilder netRequestBuilder = new NetRequest.NetRequestBuilder();

        netRequestBuilder.setApiRequest(apiRequest);

        return netRequestBuilder.build().send();
    }

    public static ResponseStore rebateHeaderRequest() {
        return buildRebateHeaderRequest();
    }

    public static ResponseStore requestRebate(int page, String lastId, int pageSize) {
        return buildRebateRequest(page, lastId, pageSize);
    }

    /**
     * Two addParams calls, each with its own cmd, put both commands in one request;
     * loadRebateHeader splits the reply by command code.
     */
    public static ResponseStore buildRebateHeaderRequest() {

        OtherRequestConfig.OtherRequestBuilder b = OtherRequestConfig.createRemote();

        Map<String, Object> headerParam = new HashMap<>();
        headerParam.put("cmd", 701);
        b.useGet().addParams(headerParam);

        // A fresh map keeps the 805 entry separate from the map that carries 701.
        headerParam = new HashMap<>();
        headerParam.put("cmd", 805);
        b.addParams(headerParam);

        ApiRequest apiRequest = b.build();

        NetRequest.NetRequestBuilder netRequestBuilder = new NetRequest.NetRequestBuilder();

        netRequestBuilder.setApiRequest(apiRequest);

        return netRequestBuilder.build().send();
    }

    public static ResponseStore buildRebateRequest(int page, String lastId, int pageSize) {

        OtherRequestConfig.OtherRequestBuilder b = OtherRequestConfig.createRemote();

        // withPagedLastId carries command 702 with the page, the page size and the last id cursor
        // from the caller.
        b.useGet().withPagedLastId(702, page, pageSize, lastId);

        ApiRequest apiRequest = b.build();

        NetRequest.NetRequestBuilder netRequestBuilder = new NetRequest.NetRequestBuilder();

        // Registers PageResult<RebateInfo> for 702, so loadRebate can cast the data directly.
        Type type = PageResult.newPageResultType(new Type[]{RebateInfo.class});
        netRequestBuilder.putType(702, type);

        netRequestBuilder.setApiRequest(apiRequest);

        return netRequestBuilder.build().send();
    }

}
