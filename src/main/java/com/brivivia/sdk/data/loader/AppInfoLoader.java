/*
 * Fetches an app's details on the calling thread and wraps the outcome in a small result holder.
 * requestAppInfo blocks on command 10701, then copies the response's success flag, message and
 * data object into an AppInfoResult, so callers read one plain object instead of the response
 * store.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.net.ResponseStore;
import com.brivivia.sdk.common.net.template.SingleRequestBuilder;

public class AppInfoLoader {

    /**
     * 获取app详细信息
     */
    public static AppInfoResult requestAppInfo(String appId) {
        // The id is built by string concatenation, so a null appId is sent as the text "null"
        // rather than failing here.
        ResponseStore response = new SingleRequestBuilder(10701, AppInfo.class)
                .putParam("id", "" + appId)
                .execute();
        AppInfoResult result = new AppInfoResult();
        result.setSuccess(response.hasSuccess());
        result.setMessage(response.getMessage());
        // The cast depends on the builder having been given AppInfo.class as the parse type for
        // this command.
        result.setAppInfo((AppInfo) response.getData());
        return result;
    }

    /**
     * Fields start as false and an empty message, so a result that was never filled reads as a
     * failure with no text.
     */
    public static class AppInfoResult {
        public boolean success = false;
        public String message = "";
        public AppInfo appInfo;

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public AppInfo getAppInfo() {
            return appInfo;
        }

        public void setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

}
