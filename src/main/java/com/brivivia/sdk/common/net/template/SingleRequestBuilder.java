/*
 * Collects the parameters for one command, fixed at construction, plus an optional response Type,
 * then sends them through RequestTemplates.request or requestCached. Setters write into the shared
 * params map or into responseType and return the builder for chaining. newParameterizedType is a
 * standalone helper that builds a generic Type from a raw class and its type arguments.
 */
package com.brivivia.sdk.common.net.template;

import android.util.ArrayMap;

import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.net.ResponseStore;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class SingleRequestBuilder {

    public final int cmd;
    /**
     * Stays null unless it is set through the constructor, setType or setClassType; execute passes
     * null on unchanged.
     */
    public Type responseType;
    public final ArrayMap<String,Object> params;

    public SingleRequestBuilder(int cmd) {
        this.cmd = cmd;
        this.params = new ArrayMap<>();
    }

    public SingleRequestBuilder(int cmd, Type responseType) {
        this.cmd = cmd;
        this.responseType = responseType;
        this.params = new ArrayMap<>();
    }

    public SingleRequestBuilder setType(Type responseType) {
        this.responseType = responseType;
        return this;
    }

    public SingleRequestBuilder setClassType(Class cls) {
        // Replaces any Type set earlier with a PageResult type whose only argument is cls.
        this.responseType = PageResult.newPageResultType(new Type[]{cls});
        return this;
    }

    public SingleRequestBuilder putParam(String key,Object value) {
        this.params.put(key,value);
        return this;
    }

    public SingleRequestBuilder putAllParams(Map<String,Object> mParams) {
        // A null or empty map is ignored. Existing keys are overwritten by the incoming values.
        if (mParams != null && mParams.size() != 0) {
            for (Map.Entry<String,Object> entry : mParams.entrySet()) {
                this.params.put(entry.getKey(),entry.getValue());
            }
        }
        return this;
    }

    public SingleRequestBuilder putPagedParams(int cmd, int page, int pageSize, String lastId) {
        // The cmd argument ends up only in the "cmd" param entry; execute and executeCached send
        // the final cmd field as the command.
        putParam("cmd",cmd);
        putParam("page",page);
        putParam("pagesize",pageSize);
        putParam("lastid",lastId);
        return this;
    }

    public SingleRequestBuilder putPagedParams(int cmd, int page, int pageSize) {
        putParam("cmd",cmd);
        putParam("page",page);
        putParam("pagesize",pageSize);
        return this;
    }

    public ResponseStore execute() {
        return RequestTemplates.request(cmd, this.params, responseType);
    }

    public ResponseStore executeCached() {
        return RequestTemplates.requestCached(cmd, this.params, responseType);
    }

    public static ParameterizedType newParameterizedType(final Class rawType,final Type... typeArguments) {
        // The anonymous type returns the caller's array itself and a null owner. It does not
        // override equals or hashCode, so it compares to other ParameterizedType objects by
        // identity only.
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return rawType;
            }
        };
    }
}
