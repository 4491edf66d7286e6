/*
 * Holds one page of a list reply: counts, paging markers, server time and a list of M. Because M
 * is erased at runtime, parse and the two factory methods build a ParameterizedType such as
 * PageResult<RoleInfo2>. With that type Gson creates real M objects in list instead of generic
 * maps.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class PageResult<M> {

    @SerializedName("total")
    public int total; //总数据量

    @SerializedName("page")
    public int page; // 当前页号

    @SerializedName("pagesize")
    public int pageSize; // 每页数据量

    @SerializedName("realsize")
    public int realSize; // 实际数据量

    /**
     * An int flag rather than a boolean, read as sent.
     */
    @SerializedName("hasnext")
    public int hasNext; // 是否有下一页

    @SerializedName("lastid")
    public String lastId; // 最新数据id
    // 列表数据
    @SerializedName("list")
    public List<M> list;

    @SerializedName("ext")
    public String ext;


    /**
     * In seconds; getServerTimeMillis scales it to milliseconds.
     */
    @SerializedName("servertime")
    public long serverTime;

    /**
     * Raw return type: callers cast the list items to clazz. For clazz = RoleInfo2.class the type
     * given to Gson is PageResult<RoleInfo2>.
     */
    public static PageResult parse(String json, Class clazz) {
        ParameterizedType pt = newParameterizedType(PageResult.class, clazz);
        return new Gson().fromJson(json, pt);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRealSize() {
        return realSize;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getServerTimeMillis() {
        // Seconds to milliseconds, so 12 becomes 12000; done in long arithmetic, so large
        // timestamps do not overflow int.
        return serverTime * 1000;
    }

    public int getTotal() {
        return total;
    }

    public int getHasNext() {
        return hasNext;
    }

    public String getLastId() {
        return lastId;
    }

    public List<M> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setList(List<M> list) {
        this.list = list;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Returns the typeArguments array as passed, without copying, and nothing checks its length
     * against rawType's type parameters.
     */
    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                // A null owner tells Gson the raw type is not nested in another class.
                return null;
            }
        };
    }

    /**
     * @see #newParameterizedType(Class, Type...)
     */
    public static ParameterizedType newPageResultType(final Type... typeArguments) {
        // Same result as newParameterizedType with rawType fixed to PageResult.
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getRawType() {
                return PageResult.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
