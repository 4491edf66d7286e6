/*
 * Requests gift lists, gift codes and gift details and delivers the results to UI listeners
 * through event buses. Each fetch method builds an ApiRequest with OtherRequestConfig and sends it
 * synchronously through NetRequest, registering a response type per command where it needs one.
 * The notify and load methods run those fetches on TaskRunner. They post the outcome with MyNetBus
 * or NetTemplateSender, under a caller-supplied bus name or one of the tag constants, and
 * listeners tell success from failure by the shape of the posted arguments.
 */
package com.brivivia.sdk.data.loader;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.hepler.RemoteListLoader;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.ApiResponse;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.brivivia.sdk.common.net.template.NetTemplateSender;
import com.brivivia.sdk.common.user.UserManager;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftLoader {
    public static final String giftCodeMsgLoadTag = "BUS_GET_GIFT_CODE_MSG_LOAD";
    public static final String receiveAllGiftTag = "BUS_TAG_RECEIVE_ALL_GIFT";

    public static ResponseStore fetchGiftList(int page, String categoryInfo, int pageSize, boolean isRemote, int giftlistCmd, int myCouponCmd) {
        return requestGiftList(page, categoryInfo, pageSize, isRemote, giftlistCmd, myCouponCmd);
    }

    /**
     * The gift list is a GET for giftlistCmd with page, size and categoryInfo in the last-ID slot;
     * on page 1, a myCouponCmd request with empty params is merged in, so only the first page also
     * carries that command's data.
     */
    public static ResponseStore requestGiftList(int page, String categoryInfo, int pageSize, boolean isRemote, int giftlistCmd, int myCouponCmd) {
        OtherRequestConfig.OtherRequestBuilder builder = OtherRequestConfig.create(isRemote);
        ArrayMap<String, Object> params = new ArrayMap<>();
        builder.useGet().withPagedLastId(giftlistCmd, page, pageSize, categoryInfo).addParams(params);
        if (page == 1) {
            builder.mergeParams(myCouponCmd, new ArrayMap());
        }
        ApiRequest request = builder.build();
        NetRequest.NetRequestBuilder builder2 = new NetRequest.NetRequestBuilder();
        builder2.setRequest(request);
        // Only giftlistCmd gets a decode type, a PageResult of AppInfo; the myCouponCmd response
        // is parsed by hand in notifyGiftList.
        builder2.putType(giftlistCmd, PageResult.newPageResultType(AppInfo.class));
        return builder2.build().send();
    }

    public static ResponseStore fetchGiftCode(String giftId) {
        return requestGiftCode(giftId);
    }

    public static ResponseStore requestGiftCode(String giftId) {

        OtherRequestConfig.OtherRequestBuilder builder = OtherRequestConfig.createRemote();
        Map hashMap = new HashMap();
        hashMap.put("cmd", Integer.valueOf(602));
        // Concatenating with an empty string sends a null giftId as the text "null".
        hashMap.put("giftid", "" + giftId);
        builder.useGet().addParams(hashMap);
        ApiRequest request = builder.build();
        NetRequest.NetRequestBuilder builder2 = new NetRequest.NetRequestBuilder();
        // No response type is registered, so callers read the raw body.
        builder2.setRequest(request);
        return builder2.build().send();
    }

    public static ResponseStore fetchGiftDetail(String appId, int giftType) {
        return requestGiftDetail(appId, giftType);
    }

    /**
     * Decode target for command 604: the JSON giftlist array mapped to GiftInfo objects.
     */
    public static class GiftListResponse {
        @SerializedName("giftlist")
        public List<GiftInfo> giftList;
    }

    public static void loadGiftListPage(final String bus,
                                        final int qtype,
                                        final int classId,
                                        final int page,
                                        final String userGiftList,
                                        final int pageSiz) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("qtype", qtype);
                // A negative classId means no class filter, so classid is left out of the params.
                if (classId >= 0) {
                    params.put("classid", classId);
                }
                RemoteListLoader.requestAsync(bus, page, userGiftList, 601, pageSiz, GiftInfo.class, true, params);
            }
        });
    }

    public static void notifyGiftList(final String bus, final int page, final String categoryInfo, final int pageSize, final boolean hasMoreInfo, final int giftListCmd, final int myCouponCmd) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // hasMoreInfo is passed through as the isRemote argument, which chooses the
                // request config.
                ResponseStore store = GiftLoader.fetchGiftList(page, categoryInfo, pageSize, hasMoreInfo, giftListCmd, myCouponCmd);
                if (store != null && store.hasSuccess()) {
                    PageResult pageResult = (PageResult) store.getData(giftListCmd);
                    int size = -1;
                    try {
                        // The myCouponCmd list is put ahead of the page's items; when the page has
                        // no list, a one-page result with hasNext 0 and a total equal to the
                        // coupon count is built instead.
                        List<AppInfo> myGiftList = AppInfo.fromJsonList(store.getResponse(myCouponCmd).getRawData());
                        if (pageResult == null || pageResult.getList() == null) {
                            pageResult = new PageResult();
                            pageResult.setList(myGiftList);
                            pageResult.setHasNext(0);
                            pageResult.setPage(1);
                            pageResult.setTotal(myGiftList.size());
                        } else {
                            pageResult.getList().addAll(0, myGiftList);
                        }
                        // size tells the listener how many leading items came from the coupon
                        // list; it stays -1 when reading or merging that list throws, and
                        // pageResult is then sent as fetched.
                        size = myGiftList.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success posts (pageResult, size); a null store or a failed request posts no
                    // arguments.
                    MyNetBus.send(bus, pageResult, Integer.valueOf(size));
                    return;
                }
                MyNetBus.send(bus, new Object[0]);
            }
        });
    }


    public static void notifyGiftCodeResult(final String giftId) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore store = GiftLoader.fetchGiftCode(giftId);
                // A null store posts nothing, so the listener gets no event at all.
                if (store != null) {
                    ApiResponse responseData = store.getResponse();
                    if (responseData == null) {
                        // A missing response is reported as a network-error message with code -1.
                        MyNetBus.send(GiftLoader.giftCodeMsgLoadTag, "网络请求出错", -1);
                        return;
                    }
                    try {
                        String body = responseData.getRawData();
                        // Success needs both a successful store and a non-empty body; otherwise
                        // the server message, code and giftId are posted so the listener can tell
                        // which gift failed.
                        if (store.hasSuccess() && !TextUtils.isEmpty(body)) {
                            MyNetBus.send(GiftLoader.giftCodeMsgLoadTag, GiftInfo.parse(body));
                            return;
                        }
                        MyNetBus.send(GiftLoader.giftCodeMsgLoadTag, responseData.getMessage(), Integer.valueOf(responseData.getCode()), giftId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing the body throws, the same message, code and giftId fallback
                        // is posted.
                        try {
                            MyNetBus.send(GiftLoader.giftCodeMsgLoadTag, responseData.getMessage(), Integer.valueOf(responseData.getCode()), giftId);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public static ResponseStore requestGiftDetail(String appId, int giftType) {
        ApiRequest.ApiRequestBuilder builder = OtherRequestConfig.createRemote();
        // Command 604 carries the current user name and appId; gift_type is only sent when it is
        // greater than 0.
        builder.putParam("cmd", Integer.valueOf(604));
        builder.putParam("username", (Object) UserManager.getUserName());
        builder.putParam("id", (Object) appId);
        if (giftType > 0) {
            builder.putParam("gift_type", Integer.valueOf(giftType));
        }
        ApiRequest request = builder.build();
        NetRequest.NetRequestBuilder builder2 = new NetRequest.NetRequestBuilder();
        builder2.setRequest(request);
        builder2.putType(604, GiftListResponse.class);
        return builder2.build().send();
    }

    public static void receiveAllGifts(int giftType) {
        // The SDK's own app ID is used as the ID for the detail request.
        notifyReceiveAllGifts(String.valueOf(BtgoSdk.getAppId()), giftType);
    }

    public static void notifyReceiveAllGifts(final String appId, final int type) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore store = GiftLoader.fetchGiftDetail(appId, type);
                if (store.hasSuccess()) {
                    // The tag has the type appended; for example, type 2 posts to
                    // BUS_TAG_RECEIVE_ALL_GIFT2, so listeners subscribe per type and receive the
                    // command 604 GiftListResponse.
                    NetTemplateSender.sendData(GiftLoader.receiveAllGiftTag + type, (GiftListResponse) store.getData());
                    return;
                }
                NetTemplateSender.sendErrorMsg(GiftLoader.receiveAllGiftTag + type, store.getMessage());
            }
        });
    }

}
