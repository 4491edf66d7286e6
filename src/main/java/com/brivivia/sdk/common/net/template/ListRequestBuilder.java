/*
 * Collects a batched request in three parts, each keyed by an int command id: a parameter map per
 * command, an ordered list of command ids, and an optional response Type per command. Every fluent
 * setter writes into one of these collections and returns the builder, so calls can be chained in
 * any order before sending. When the request is sent, buildParamList stamps each parameter map
 * with its own "cmd" and flattens the maps into a list. That list, the id list and the type map
 * then go to RequestTemplates, uncached through executeList or cached through execute.
 */
package com.brivivia.sdk.common.net.template;

import android.util.ArrayMap;

import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.net.ResponseStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListRequestBuilder {
    /**
     * One map per command id, created on first putParam; buildParamList adds these same map
     * objects to its result rather than copies.
     */
    public final Map<Integer,Map<String,Object>> mParamsMap;
    /**
     * Ids keep insertion order and duplicates, because every addCmd call appends.
     */
    public final List<Integer> mCmdList;
    /**
     * A later putType or putClassType for the same cmd replaces the earlier Type.
     */
    public final Map<Integer,Type> mTypeMap;

    public ListRequestBuilder() {
        mParamsMap = new ArrayMap<>();
        mCmdList = new ArrayList<>();
        mTypeMap = new ArrayMap<>();
    }

    public ListRequestBuilder addCmd(int cmd) {
        mCmdList.add(cmd);
        return this;
    }

    public ListRequestBuilder addCmdWithType(int cmd,Type type) {
        addCmd(cmd);
        putType(cmd,type);
        return this;
    }

    public ListRequestBuilder addCmdWithClass(int cmd,Class clx) {
        addCmd(cmd);
        putClassType(cmd,clx);
        return this;
    }

    public ListRequestBuilder putType(int cmd,Type type) {
        mTypeMap.put(cmd,type);
        return this;
    }

    public ListRequestBuilder putClassType(int cmd,Class clx) {
        // The Type comes from PageResult.newPageResultType, with clx as its only type argument.
        mTypeMap.put(cmd,PageResult.newPageResultType(new Type[]{clx}));
        return this;
    }

    /**
     * 注意这里只设置cmd,page,pagesize以及lastid参数
     */
    public ListRequestBuilder putPagedParams(int cmd, int page, int pageSize, String lastId) {
        putParam(cmd,"cmd",cmd);
        putParam(cmd,"page",page);
        putParam(cmd,"pagesize",pageSize);
        putParam(cmd,"lastid",lastId);
        return this;
    }

    /**
     * 注意这里只设置cmd,page,pagesize
     */
    public ListRequestBuilder putPagedParams(int cmd, int page, int pageSize) {
        putParam(cmd,"cmd",cmd);
        putParam(cmd,"page",page);
        putParam(cmd,"pagesize",pageSize);
        return this;
    }


    public ListRequestBuilder putParam(int cmd,String key,Object value) {
        Map<String, Object> params = mParamsMap.get(cmd);
        // The lookup-or-create step means the first key for a cmd builds its map, and put below
        // stores it; a repeated key overwrites its old value.
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(key,value);
        mParamsMap.put(cmd, params);
        return this;
    }

    /**
     * 每个参数表中会写入对应的cmd
     * @return 参数表列表，没有参数时返回null
     */
    public final List<Map<String,Object>> buildParamList() {
        // Returns null when no params were ever put, even if ids were added through addCmd.
        if (mParamsMap == null || mParamsMap.size() == 0) {
            return null;
        }
        List<Map<String,Object>> paramList = new ArrayList<>();
        for (Map.Entry<Integer,Map<String,Object>> entry:mParamsMap.entrySet()) {
            Integer cmd = entry.getKey();
            Map<String, Object> map = entry.getValue();
            // Overwrites any "cmd" entry with the map's key: after putParam(5, "cmd", 7) the map
            // is sent with cmd 5.
            map.put("cmd",cmd);
            paramList.add(map);
        }
        return paramList;
    }

    public ResponseStore executeList() {
        // Goes through requestList, which passes cached=false.
        return RequestTemplates.requestList(buildParamList(),mCmdList,mTypeMap);
    }

    public ResponseStore execute() {
        // Goes through requestListCached, which passes cached=true.
        return RequestTemplates.requestListCached(buildParamList(),mCmdList,mTypeMap);
    }
}
