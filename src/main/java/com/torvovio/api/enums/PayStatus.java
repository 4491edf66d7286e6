/*
 * The possible outcomes carried in RespParams.payStatus.
 */
package com.torvovio.api.enums;

public enum PayStatus {
    SUCCESS, CANCEL, FAIL, UNKNOWN
}
