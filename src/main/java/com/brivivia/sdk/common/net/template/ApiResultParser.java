package com.brivivia.sdk.common.net.template;

import com.brivivia.sdk.common.net.ApiResponse;

/**
 * 把 NetTemplateSender.sendRaw 投递到 MyNetBus 的参数（ok, message, data）还原为结果对象。
 * 没有参数（加载器只发了事件名）视为失败。
 */
public final class ApiResultParser {

    private ApiResultParser() {
    }

    public static ApiResponse<Object> parse(Object... busArgs) {
        ApiResponse<Object> result = new ApiResponse<Object>();
        boolean ok = busArgs != null && busArgs.length > 0 && Boolean.TRUE.equals(busArgs[0]);
        if (ok) {
            result.setCode(ApiResponse.CODE_SUCCESS);
        } else {
            result.setCode(-1);
        }
        String message = "";
        if (busArgs != null && busArgs.length > 1 && busArgs[1] != null) {
            message = String.valueOf(busArgs[1]);
        }
        result.setMessage(message);
        if (busArgs != null && busArgs.length > 2) {
            result.setData(busArgs[2]);
        }
        return result;
    }
}
