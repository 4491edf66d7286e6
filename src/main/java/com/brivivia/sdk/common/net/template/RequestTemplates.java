/*
 * Static shortcuts for sending GET requests through OtherRequestConfig and NetRequest, with the
 * resulting ResponseStore returned from send. All the overloads reduce to two cores. requestWith
 * handles one command with optional params and response Type. requestListWith handles a batch from
 * a parameter-map list and/or a list of command ids, plus an optional map of per-command Types.
 * The overloads differ only in which of these arguments are null and in the cached flag, which is
 * passed to OtherRequestConfig.create.
 */
package com.brivivia.sdk.common.net.template;

import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.other.OtherRequestConfig;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RequestTemplates {
    public static ResponseStore request(int cmd) {
        return requestWith(cmd, null, null, false);
    }

    public static ResponseStore requestCached(int cmd) {
        return requestWith(cmd, null, null, true);
    }

    /**
     * Despite the name carrying no "Cached", this overload passes cached=true.
     */
    public static ResponseStore requestWithParamList(List<Map<String, Object>> params) {
        return requestListWith(params, null, null, true);
    }

    public static ResponseStore requestWithIdsCached(List<Integer> cmds) {
        return requestListWith(null, cmds, null, true);
    }

    public static ResponseStore request(int cmd, Map<String, Object> params) {
        return requestWith(cmd, params, null, false);
    }

    public static ResponseStore requestCached(int cmd, Map<String, Object> params) {
        return requestWith(cmd, params, null, true);
    }

    public static ResponseStore request(int cmd, Map<String, Object> params, Type type) {
        return requestWith(cmd, params, type, false);
    }

    public static ResponseStore requestCached(int cmd, Map<String, Object> params, Type type) {
        return requestWith(cmd, params, type, true);
    }

    /**
     * params and type may be null; the overloads without them pass null straight through to
     * addParams and putType.
     */
    public static ResponseStore requestWith(int cmd, Map<String, Object> params,
                                            Type type, boolean cached) {
        ApiRequest request = OtherRequestConfig.create(cached)
                .useGet()
                .setCmd(cmd)
                .addParams(params)
                .build();

        // The Type is registered under the same cmd set on the ApiRequest, so the response for
        // that cmd is parsed with it.
        NetRequest netRequest = new NetRequest.NetRequestBuilder()
                .setRequest(request)
                .putType(cmd, type)
                .build();

        return netRequest.send();
    }

    //下面是多个请求
    public static ResponseStore requestIds(List<Integer> cmds) {
        return requestListWith(null, cmds, null, false);
    }

    public static ResponseStore requestListCached(List<Map<String, Object>> params, List<Integer> cmds) {
        return requestListWith(params, cmds, null, true);
    }

    public static ResponseStore requestListCached(List<Map<String, Object>> params, List<Integer> cmds,
                                                  Map<Integer,Type> typeMap) {
        return requestListWith(params, cmds, typeMap, true);
    }

    /**
     * Arrays.asList wraps the varargs array; with no arguments the list is empty.
     */
    public static ResponseStore requestMapsCached(Map<String, Object>... params) {
        return requestListWith(Arrays.asList(params), null, null, true);
    }

    public static ResponseStore requestIdsVarargCached(Integer... cmds) {
        return requestListWith(null, Arrays.asList(cmds), null, true);
    }

    public static ResponseStore requestList(List<Map<String, Object>> params) {
        return requestListWith(params, null, null, false);
    }

    public static ResponseStore requestList(List<Map<String, Object>> params, List<Integer> cmds) {
        return requestListWith(params, cmds, null, false);
    }

    public static ResponseStore requestList(List<Map<String, Object>> params, List<Integer> cmds,
                                            Map<Integer,Type> typeMap) {
        return requestListWith(params, cmds, typeMap, false);
    }

    public static ResponseStore requestMaps(Map<String, Object>... params) {
        return requestListWith(Arrays.asList(params), null, null, false);
    }

    public static ResponseStore requestIdsVararg(Integer... cmds) {
        return requestListWith(null, Arrays.asList(cmds), null, false);
    }

    public static ResponseStore requestListWith(List<Map<String, Object>> params,
                                                List<Integer> cmds, Map<Integer,Type> typeMap,
                                                boolean cached) {
        // The builder is filled in two separate steps: first the whole param list, then each
        // command id.
        ApiRequest.ApiRequestBuilder apiBuilder = OtherRequestConfig.create(cached).useGet();
        apiBuilder.addParamList(params);
        // Skipped when cmds is null or empty. Each id is unboxed to int in list order, so a null
        // element throws a NullPointerException.
        if (cmds != null && cmds.size() > 0) {
            for (int cmd : cmds) {
                apiBuilder.setCmd(cmd);
            }
        }
        // typeMap may be null here, as most batch overloads pass it.
        return new NetRequest.NetRequestBuilder().setRequest(apiBuilder.build())
                .putTypes(typeMap)
                .build().send();
    }
}
