package com.ipaynow.plugin.manager.route.dto;

/**
 * Stand-in for the iPayNow billing SDK's pay result (a vendor billing service, not to be had).
 * Only the fields the SDK reads: respCode "00" paid, "01" failed, "02" cancelled, "03" unknown.
 */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
