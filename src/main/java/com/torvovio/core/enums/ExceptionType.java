/*
 * Each kind carries a numeric code read with getExceptionType: START_PAY is 1, QUERY_RESULT is 2.
 */
package com.torvovio.core.enums;

/**
 * Kinds of exceptions that ExceptionReporter sends to the pay server.
 */
public enum ExceptionType {
    START_PAY(1),
    QUERY_RESULT(2);

    private final int exceptionType;

    ExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public int getExceptionType() {
        return exceptionType;
    }
}
