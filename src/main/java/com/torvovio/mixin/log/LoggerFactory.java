/*
 * Each getLogger call builds a new adapter around that class's SLF4J logger and forwards error
 * calls unchanged.
 */
package com.torvovio.mixin.log;

/**
 * Loggers of the card key classes, handed on to SLF4J.
 */
public class LoggerFactory {
    public static Logger getLogger(Class<?> clazz) {
        final org.slf4j.Logger delegate = org.slf4j.LoggerFactory.getLogger(clazz);
        return new Logger() {
            @Override
            public void error(String msg, Throwable t) {
                delegate.error(msg, t);
            }
        };
    }
}
