/*
 * A plain result holder that starts out as a failed exchange, with status -1 and an empty body.
 */
package com.torvovio.mixin.http;

import java.util.Map;
import java.util.TreeMap;

/**
 * A server's answer: statusCode 0 when the exchange succeeded (HTTP 200), else the HTTP status or -1;
 * body is never null; header names are matched without regard to case.
 */
public class ServerResponse {
    public int statusCode = -1;
    public byte[] body = new byte[0];
    /**
     * Case-insensitive ordering, so get("content-type") finds "Content-Type".
     */
    public Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
}
