/*
 * Receives the raw body bytes of a successful request.
 */
package com.brivivia.framework.http;

/**
 * http响应包：请求成功(2xx)时由HttpClientExecutor写入响应数据
 */
public interface ResponsePackage {

    void setResponseData(byte[] data);
}
