/*
 * A plain holder with public fields and no logic; each field stays null until set.
 */
package com.torvovio.api.dto;

import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;

/**
 * The outcome of a payment as handed to the PayResultListener.
 */
public class RespParams {
    public PayStatus payStatus;
    public ErrorCode errorCode;
    public String errorMsg;
}
