/*
 * Loads paged list data off the calling thread and delivers it as a bus event. A loader instance
 * keeps query parameters, body parameter maps and extra response types. fetchData passes these,
 * with the fixed start page, page size, response type and cache flag, to the static requestAsync
 * chain, whose shorter overloads fill the missing arguments with null. The full overload copies
 * the collections on the caller's thread, then a TaskRunner task builds a GET request, sends it,
 * and posts the page with any extra typed results under the event name through MyNetBus.
 */
package com.brivivia.sdk.common.base.list.hepler;

import androidx.collection.ArrayMap;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.list.BaseListPresenter;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 核心功能是统一管理分页列表的数据加载
 */

public final class RemoteListLoader<M> extends BaseListPresenter<BaseListPresenter.ListView<M>, M> {

    /**
     * Passed to the paging and param-merging steps; it is also the key under which the page type
     * is registered, read back and posted.
     */
    private final int startPage;
    private final Type responseType;
    private final boolean cacheable;
    private Map<String, Object> requestParams;
    private List<Map<String, Object>> bodyParams;
    /**
     * Defaults to 10 and is independent of the ListBuilder page size.
     */
    private int pageSize = 10;
    /**
     * Extra response types keyed by request id; on success, each id's data is posted together with
     * the page.
     */
    private Map<Integer, Type> typeArgs;

    public RemoteListLoader(ListView<M> mvpView, Type responseType, final int startPage, boolean cacheable) {
        super(mvpView);
        this.responseType = responseType;
        this.startPage = startPage;
        this.requestParams = new ArrayMap<>();
        this.bodyParams = new ArrayList<>();
        this.typeArgs = new ArrayMap<>();
        this.cacheable = cacheable;
    }

    public static <M> RemoteListLoader<M> create(BaseListPresenter.ListView<M> view, Type typeClass, int startPageIndex) {
        return new RemoteListLoader<>(view, typeClass, startPageIndex, false);
    }

    public static <M> RemoteListLoader<M> createCacheable(BaseListPresenter.ListView<M> view, Type typeClass, int startPageIndex) {
        return new RemoteListLoader<>(view, typeClass, startPageIndex, true);
    }

    /**
     * A null map is ignored, so requestParams stays non-null. A non-null map is stored by
     * reference, so later putParam and removeParam calls change the caller's map.
     */
    public void setRequestParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        this.requestParams = params;
    }

    /**
     * Unlike setRequestParams, this accepts null; putTypeArg then creates a new map, and
     * requestAsync treats null as empty.
     */
    public void setTypeArgs(Map<Integer, Type> typeArgs) {
        this.typeArgs = typeArgs;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Posts a PageResult with hasNext 0 and an empty list under key, with no results map or extra
     * data; raw types let it serve any element type.
     */
    public static void sendEmptyResult(String key) {
        PageResult pageResult = new PageResult();
        pageResult.setHasNext(0);
        pageResult.setList(new ArrayList());
        MyNetBus.send(key, pageResult);
    }

    public void putParam(String key, Object value) {
        if (this.requestParams == null) {
            this.requestParams = new ArrayMap<>();
        }
        this.requestParams.put(key, value);
    }

    /**
     * requestId is boxed, so this removes by key, not by position.
     */
    public void removeTypeArg(int requestId) {
        if (this.typeArgs != null) {
            this.typeArgs.remove(requestId);
        }
    }

    public void removeParam(String key) {
        if (this.requestParams != null) {
            this.requestParams.remove(key);
        }
    }

    public void clearParams() {
        if (this.requestParams != null) {
            this.requestParams.clear();
        }
    }

    public void setBodyParams(List<Map<String, Object>> bodyParams) {
        this.bodyParams = bodyParams;
    }

    /**
     * Removes by position; an index outside the list throws IndexOutOfBoundsException.
     */
    public void removeBodyParam(int idx) {
        if (this.bodyParams != null) {
            this.bodyParams.remove(idx);
        }
    }

    public void addBodyParam(Map<String, Object> param) {
        if (this.bodyParams == null) {
            this.bodyParams = new ArrayList<>();
        }
        this.bodyParams.add(param);
    }

    public void putTypeArg(int requestId, Type typeArg) {
        if (this.typeArgs == null) {
            this.typeArgs = new ArrayMap<>();
        }
        this.typeArgs.put(requestId, typeArg);
    }

    @Override
    public void fetchData(final String key, final int lastId, final String lastFlag) {
        final String eventName = key;
        requestAsync(eventName,
                lastId,
                lastFlag,
                startPage,
                pageSize,
                responseType,
                cacheable,
                requestParams,
                bodyParams,
                typeArgs);
    }

    public static void requestAsync(String key,
                                    int lastId,
                                    String lastFlag,
                                    int startPage,
                                    int pageSize,
                                    Type pageType,
                                    boolean cacheable) {
        requestAsync(key, lastId, lastFlag, startPage, pageSize, pageType, cacheable, null);
    }

    public static void requestAsync(final String eventName,
                                    int lastId,
                                    String lastFlag,
                                    int startPage,
                                    int pageSize,
                                    Type pageType,
                                    boolean cacheable, Map<String, Object> pMap) {
        requestAsync(eventName, lastId, lastFlag, startPage, pageSize, pageType, cacheable, pMap, null, null);
    }

    public static void requestAsync(String eventName,
                                    int lastId,
                                    String lastFlag,
                                    int startPage,
                                    int pageSize,
                                    Type pageType,
                                    boolean cacheable,
                                    final Map<String, Object> pMap,
                                    final List<Map<String, Object>> bMap,
                                    final Map<Integer, Type> typeArgs) {
        requestAsync(eventName, lastId, lastFlag, startPage, pageSize, pageType, cacheable, pMap, bMap, typeArgs, null);
    }

    /**
     * @param extraData 随结果事件一起发送的附加数据
     */

    @SuppressWarnings("unchecked")
    public static void requestAsync(final String eventName,
                                    final int lastId,
                                    final String lastFlag,
                                    final int startPage,
                                    final int pageSize,
                                    final Type pageType,
                                    final boolean cacheable,
                                    final Map<String, Object> pMap,
                                    final List<Map<String, Object>> bMap,
                                    final Map<Integer, Type> typeArgs,
                                    final Map<String, Object> extraData) {
        // The copies are made before the task is queued, so later putParam or addBodyParam calls
        // on the loader do not change a request already in flight. They are shallow: the inner
        // body maps are shared.
        final Map<String, Object> params = new ArrayMap<>();
        if (pMap != null) {
            params.putAll(pMap);
        }
        final List<Map<String, Object>> bodyParams = new ArrayList<>();
        if (bMap != null) {
            bodyParams.addAll(bMap);
        }

        final Map<Integer, Type> removeList = new ArrayMap<>();
        if (typeArgs != null) {
            removeList.putAll(typeArgs);
        }

        // The network work runs on TaskRunner, and the result leaves only through MyNetBus; there
        // is no return value.
        TaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                final OtherRequestConfig.OtherRequestBuilder requestBuilder = OtherRequestConfig.create(cacheable);
                requestBuilder.useGet()
                        .withPagedLastId(startPage, lastId, pageSize, lastFlag)
                        .mergeParams(startPage, params)
                        .addParamList(bodyParams);
                final ApiRequest request = requestBuilder.build();
                final NetRequest.NetRequestBuilder netRequestBuilder = new NetRequest.NetRequestBuilder();
                netRequestBuilder.setRequest(request);
                // The page type, a PageResult of pageType, is registered under startPage; the
                // typeArgs types are registered after it.
                netRequestBuilder.putType(startPage, PageResult.newPageResultType(new Type[]{pageType}));
                netRequestBuilder.putTypes(removeList);
                final ResponseStore netResult = netRequestBuilder.build().send();
                // On failure pageResult is null, and the posted map holds only startPage mapped to
                // null.
                final PageResult pageResult = netResult.hasSuccess() ? (PageResult) netResult.getData(startPage) : null;
                final Map<Integer, Object> netResults;
                if (netResult.hasSuccess()) {
                    // The capacity is only a sizing hint. Example: startPage 1 with typeArgs {2:
                    // T} gives {2: data for 2, 1: page} on success.
                    netResults = new ArrayMap<>(bodyParams.size() + 1);
                    for (Integer pID : removeList.keySet()) {
                        if (pID != null) {
                            netResults.put(pID, netResult.getData(pID));
                        }
                    }
                } else {
                    netResults = new ArrayMap<>(1);
                }
                // Put last, so the page result replaces any typeArgs entry that uses the same id
                // as startPage.
                netResults.put(startPage, pageResult);
                // Listeners receive the page, the full results map and extraData, which the
                // shorter overloads pass as null.
                MyNetBus.send(eventName, pageResult, netResults, extraData);
            }

        });
    }


}
