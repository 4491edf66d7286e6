/*
 * Loads paged personal or service messages and the system message state, then posts them on
 * MyNetBus. The request methods build remote requests for commands 501 and 502 and send them
 * synchronously. The notify methods run them on TaskRunner and post the parsed result, falling
 * back to a message string or an empty post so that listeners get an event on failure too.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;

import java.util.HashMap;
import java.util.Map;

public class MessageLoader {
    public static final String personalMsgHeaderTag = "BUS_GET_PERSONAL_MSG_HEADER";
    public static int optype = 0;
    public static int defaultOptype = 1;
    /** 消息列表的 optype（请求参数，也是 MineMsgInfo.getOptype() 的取值）：1 个人消息，2 客服消息 */
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_MESSAGE = 2;
    /**
     * OPTYPE_MESSAGE and OPTYPE_SERVICE are aliases for 1 and 2 on the optype scale; TYPE_NOTICE
     * shares the value 2 but belongs to getType, so compare each constant only with its own field.
     */
    public static final int OPTYPE_MESSAGE = TYPE_PERSONAL;
    public static final int OPTYPE_SERVICE = TYPE_MESSAGE;
    /** MineMsgInfo.getType()：1 消息，2 公告 */
    public static final int TYPE_NOTICE = 2;

    public static ResponseStore fetchPersonalMsgs(int optype, int page, String lastId, int pageSize) {
        return requestPersonalMsgs(optype, page, lastId, pageSize);
    }

    /**
     * Command 501 as a paged GET keyed by lastId plus optype; the response is typed as a
     * PageResult of MessageInfo, which notifyPersonalMsgs casts to.
     */
    public static ResponseStore requestPersonalMsgs(int optype, int page, String lastId, int pageSize) {

        OtherRequestConfig.OtherRequestBuilder builder = OtherRequestConfig.createRemote();
        builder.useGet().withPagedLastId(501, page, pageSize, lastId)
                .putParam("optype", Integer.valueOf(optype));
        ApiRequest request= builder.build();

        NetRequest.NetRequestBuilder builder2 = new NetRequest.NetRequestBuilder();
        builder2.putType(501, PageResult.newPageResultType(MessageInfo.class));
        builder2.setRequest(request);
        return builder2.build().send();
    }

    public static ResponseStore fetchSysMsgState(long lastTime) {
        return requestSysMsgState(lastTime);
    }

    /**
     * Command 502 with stime set to the given time; unlike the list request, it does not call
     * useGet and registers no type, so SysMsgStateInfo later parses the raw body.
     */
    public static ResponseStore requestSysMsgState(long time) {
        OtherRequestConfig.OtherRequestBuilder builder = OtherRequestConfig.createRemote();
        Map hashMap = new HashMap();
        hashMap.put("cmd", Integer.valueOf(502));
        hashMap.put("stime", Long.valueOf(time));
        builder.addParams(hashMap);
        ApiRequest request =builder.build();
        NetRequest.NetRequestBuilder builder1 = new NetRequest.NetRequestBuilder();
        builder1.setRequest(request);
        return builder1.build().send();
    }

    public static void notifyPersonalMsgs(final String bus, final int optype, final int page, final String lastId, final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore store = MessageLoader.fetchPersonalMsgs(optype, page, lastId, pageSize);
                try {
                    // There is no hasSuccess check: whatever getData returns is posted with the
                    // page number, and only an exception, such as a null store or data that is not
                    // a PageResult, switches to the empty post.
                    MyNetBus.send(bus, (PageResult) store.getData(), Integer.valueOf(page));
                } catch (Exception e) {
                    e.printStackTrace();
                    MyNetBus.send(bus, new Object[0]);
                }
            }
        });
    }

    public static void notifySysMsgState(final long lastTime) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore store = MessageLoader.fetchSysMsgState(lastTime);
                // Success posts the parsed SysMsgStateInfo; a parse failure or a failed request
                // posts the message string; a null store, or a failure while posting the message,
                // posts no arguments, so listeners must tell the cases apart by argument type.
                if (store != null && store.hasSuccess()) {
                    try {
                        MyNetBus.send(MessageLoader.personalMsgHeaderTag, SysMsgStateInfo.parseObject(store.getResponse().getRawData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            MyNetBus.send(MessageLoader.personalMsgHeaderTag, store.getMessage());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            MyNetBus.send(MessageLoader.personalMsgHeaderTag, new Object[0]);
                        }
                    }
                } else if (store != null) {
                    MyNetBus.send(MessageLoader.personalMsgHeaderTag, store.getMessage());
                } else {
                    MyNetBus.send(MessageLoader.personalMsgHeaderTag, new Object[0]);
                }
            }
        });
    }

}
