/*
 * Read-only description of one HTTP call that HttpClientExecutor consumes: target address, method
 * and body, headers, retry count, timeouts and a settings map.
 */
package com.brivivia.framework.http;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * http请求包，由HttpClientExecutor执行
 */
public interface RequestPackage {

    /** 基础地址（下载时即为文件地址） */
    String getBaseUrl();

    /** 完整请求地址，含查询串 */
    String getRequestUrl();

    /** GET查询串，以"?"开头 */
    String getGetRequestParams();

    /** 1 为 GET，其余为 POST */
    int getRequestType();

    /** POST请求体 */
    RequestBody getPostRequestBody();

    /** 自定义请求头，可为null */
    HashMap<String, String> getRequestHeaders();

    int getRetryTimes();

    /** 连接超时，单位:秒 */
    int getConnTimeOut();

    /** 读写超时，单位:秒 */
    int getDataTimeOut();

    HashMap<String, String> getSettings();
}
