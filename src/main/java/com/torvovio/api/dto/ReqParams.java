/*
 * A plain holder filled by the caller; PayApi.toPay checks three of its fields and sends payType
 * unchecked.
 */
package com.torvovio.api.dto;

/**
 * A payment request: the channel's pay data and order number from the merchant's server, and the
 * channel ("ALI" or "WX").
 */
public class ReqParams {
    public String payData;
    public String orderNo;
    public String payType;
    public String payChannel;
}
