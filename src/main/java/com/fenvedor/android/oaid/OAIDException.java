/*
 * Unchecked, so callers need not declare it; wraps a message or cause.
 */
package com.fenvedor.android.oaid;

/**
 * OAID未获取到异常
 */
public final class OAIDException extends RuntimeException {

    public OAIDException(String message) {
        super(message);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }

}
