/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package com.brivivia.framework.debug;

/**
 * 框架层异常（网络请求、下载等）
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
