/*
 * Fetches the user's message list on command 504 and posts it to a caller-chosen bus target. The
 * request registers a Gson TypeToken for ArrayList<MineMsgInfo>, so the data arrives as a typed
 * list. loadMineMsg runs the request on TaskRunner. It posts the list on success, or the bare
 * target on failure or a cast error.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MineMsgLoader {
    public static final String MINE_MSG = "BUS_GET_MINE_MSG";

    public static void loadMineMsg(final String target) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore responseStore = requestMineMsg();
                if (responseStore.hasSuccess()) {
                    try {
                        // The unchecked cast passes whenever the data is a List; element types are
                        // erased and are not checked here.
                        List<MineMsgInfo> mineMsgInfos = (List<MineMsgInfo>) responseStore.getData();
                        MyNetBus.send(target, mineMsgInfos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The bare target with no data is the same signal the failure branch below
                        // sends.
                        MyNetBus.send(target);
                    }
                } else {
                    MyNetBus.send(target);
                }
            }
        });
    }

    public static ResponseStore requestMineMsg() {
        return buildMineMsgRequest();
    }

    /**
     * Runs on the caller's thread; loadMineMsg is the async wrapper.
     */
    public static ResponseStore buildMineMsgRequest() {
        OtherRequestConfig.OtherRequestBuilder b = OtherRequestConfig.createRemote();
        b.useGet().setCmd(504);
        ApiRequest apiRequest = b.build();
        NetRequest.NetRequestBuilder netRequestBuilder = new NetRequest.NetRequestBuilder();
        // The anonymous subclass keeps the full generic type, which a plain class literal cannot
        // express.
        Type type = new TypeToken<ArrayList<MineMsgInfo>>() {
        }.getType();
        netRequestBuilder.putType(504, type);
        netRequestBuilder.setApiRequest(apiRequest);
        return netRequestBuilder.build().send();
    }
}
