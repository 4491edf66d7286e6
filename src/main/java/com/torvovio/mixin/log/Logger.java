/*
 * A minimal logging contract: one error method taking a message and a cause.
 */
package com.torvovio.mixin.log;

public interface Logger {
    void error(String msg, Throwable t);
}
