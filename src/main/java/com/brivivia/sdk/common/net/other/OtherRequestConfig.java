/*
 * Builds ApiRequest configurations aimed at the API base URL, the union base URL or a given URL.
 * OtherRequestBuilder wraps a new OtherRequestConfig and overrides parent setters only to return
 * its own type, so chained calls keep putAt and the paging helpers available. The paging helpers
 * write their values using the cmd value as the index argument of putParam.
 */
package com.brivivia.sdk.common.net.other;

import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.data.remote.ApiEnvironment;

import java.util.List;
import java.util.Map;

public class OtherRequestConfig extends ApiRequest {

    /**
     * true selects the union base URL from ApiEnvironment, false the API base URL.
     */
    public static OtherRequestBuilder create(boolean isRemote) {
        if (isRemote) {
            return createRemote();
        } else {
            return createDefault();
        }
    }

    public static OtherRequestBuilder createDefault() {
        return new OtherRequestBuilder()
                .setBaseUrl(ApiEnvironment.getApiBaseUrl());
    }

    public static OtherRequestBuilder createRemote() {
        return new OtherRequestBuilder()
                .setBaseUrl(ApiEnvironment.getUnionBaseUrl());
    }

    public static OtherRequestBuilder createForUrl(String url) {
        return new OtherRequestBuilder()
                .setBaseUrl(url);
    }

    public static class OtherRequestBuilder extends ApiRequestBuilder {

        public OtherRequestBuilder() {
            super(new OtherRequestConfig());
        }

        @Override
        public OtherRequestBuilder setBaseUrl(String url) {
            super.setBaseUrl(url);
            return this;
        }

        @Override
        public OtherRequestBuilder setParamList(List<Map<String, Object>> paramList) {
            super.setParamList(paramList);
            return this;
        }

        /**
         * useGet passes request type 1 and usePost passes 2 to setRequestType.
         */
        @Override
        public OtherRequestBuilder useGet() {
            super.setRequestType(1);
            return this;
        }

        @Override
        public OtherRequestBuilder usePost() {
            super.setRequestType(2);
            return this;
        }

        /**
         * Delegates to the indexed putParam of the parent builder.
         */
        public OtherRequestBuilder putAt(int index, String key, Object value) {
            super.putParam(index, key, value);
            return this;
        }

        @Override
        public OtherRequestBuilder addParams(Map<String, Object> params) {
            super.addParams(params);
            return this;
        }

        @Override
        public OtherRequestBuilder putParam(String key, Object value) {
            super.putParam(key, value);
            return this;
        }

        /**
         * Same as withPaged plus a lastid entry under the same cmd index.
         */
        public OtherRequestBuilder withPagedLastId(int cmd, int page, int pageSize, String lastId) {
            putParam(cmd, "cmd", cmd);
            putParam(cmd, "page", page);
            putParam(cmd, "pagesize", pageSize);
            putParam(cmd, "lastid", lastId);
            return this;
        }

        /**
         * withPaged(12, 1, 20) calls putParam(12,"cmd",12), putParam(12,"page",1) and
         * putParam(12,"pagesize",20), all using 12 as the index.
         */
        public OtherRequestBuilder withPaged(int cmd, int page, int pageSize) {
            putParam(cmd, "cmd", cmd);
            putParam(cmd, "page", page);
            putParam(cmd, "pagesize", pageSize);
            return this;
        }
    }
}
