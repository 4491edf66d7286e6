/*
 * Loads the server list as one page of up to 100 entries on command 813. The request is paged by
 * last id, starting at page 1 with an empty last id, and parsed as a PageResult of ServerInfo.
 * loadOpenServerList runs it on TaskRunner and posts only the inner list on success, or an empty
 * event otherwise.
 */
package com.brivivia.sdk.data.loader;

import android.util.ArrayMap;

import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;
import com.brivivia.sdk.common.net.template.NetTemplateSender;

import java.lang.reflect.Type;

public class OpenServerLoader {

    public static final String OPEN_SERVER_LIST = "BUS_GET_GAME_OPEN_SERVER_LIST";

    public static void loadOpenServerList() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                ResponseStore response = openServerListRequest();
                // The null check covers a missing response as well as a failed one; both post an
                // empty event.
                if (response != null && response.hasSuccess()) {
                    PageResult<ServerInfo> pageResult = (PageResult<ServerInfo>) response.getData();
                    // Only the list is posted, so paging info such as a next page does not reach
                    // listeners, and this loader asks for the first page only.
                    NetTemplateSender.sendData(OPEN_SERVER_LIST, pageResult.getList());
                } else {
                    NetTemplateSender.sendEmpty(OPEN_SERVER_LIST);
                }
            }
        });
    }

    public static ResponseStore openServerListRequest() {
        return createOpenServerListRequest();
    }

    public static ResponseStore createOpenServerListRequest() {
        OtherRequestConfig.OtherRequestBuilder builder = OtherRequestConfig.create(true);
        ArrayMap<String, Object> requestParamMap = new ArrayMap<>();
        int pageSize = 100;
        int cmdCode = 813;
        // The empty map adds no parameters; the command, page, size and last id all come from
        // withPagedLastId.
        builder.useGet().withPagedLastId(cmdCode, 1, pageSize, "").addParams(requestParamMap);
        ApiRequest apiRequest = builder.build();
        NetRequest.NetRequestBuilder b = new NetRequest.NetRequestBuilder();
        b.setApiRequest(apiRequest);
        // The Type array supplies PageResult's type argument, so list elements parse as ServerInfo
        // and the cast above holds.
        b.putType(cmdCode, PageResult.newPageResultType(new Type[]{ServerInfo.class}));
        NetRequest request = b.build();
        return request.send();
    }

}
