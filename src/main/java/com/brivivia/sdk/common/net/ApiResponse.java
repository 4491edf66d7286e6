/*
 * Wraps one server reply made of cmd, code, message and data fields. Parsing reads those fields,
 * keeps data as raw text and converts it to M only when code equals CODE_SUCCESS. Any parse
 * failure turns the response into a request error with code -1. Constructors without a Type take M
 * from GsonUtil.getSuperTypeArgument on the runtime class, while the others take the Type
 * explicitly.
 */
package com.brivivia.sdk.common.net;

import android.text.TextUtils;

import com.brivivia.sdk.common.utils.GsonUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiResponse<M> {

    // 请求命令
    public static final String KEY_CMD = "cmd";
    // 返回码
    public static final String KEY_CODE = "code";
    // 返回信息
    public static final String KEY_MESSAGE = "message";
    // 数据
    public static final String KEY_DATA = "data";
    // 成功
    public static final int CODE_SUCCESS = 1;
    // 重新登录
    public static final int CODE_RELOGIN = 200011;
    // 默认失败提示
    public static final String MSG_REQUEST_FAILED = "网络请求失败";
    // 无网络连接
    public static final String MSG_NO_NETWORK = "无网络连接，请检查网络配置";
    // 数据解析失败
    public static final String MSG_PARSE_FAILED = "数据解析失败";

    public int cmd;
    public int code;
    public String message;
    /**
     * The data field as text, kept whether or not the call succeeded.
     */
    public String rawData;
    public M data;

    public ApiResponse() {
    }

    public ApiResponse(String json, Type type) {
        parseJson(json, type);
    }

    public ApiResponse(JSONObject jsonObj, Type type) {
        parseJson(jsonObj, type);
    }

    public int getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public M getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRawData() {
        return rawData;
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    /**
     * Only code 1 counts as success; -1 from the error setters and 0 from a missing code are both
     * failures.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isRelogin() {
        return code == CODE_RELOGIN;
    }

    public void parseJson(String json, Type type) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            parseJson(jsonObj, type);
        } catch (Exception e) {
            // Text that is not a JSON object lands here and becomes a generic request failure.
            e.printStackTrace();
            setRequestError("");
        }
    }

    public void parseJson(JSONObject jsonObj, Type type) {
        try {
            // Missing fields fall back to optInt's 0 and optString's empty text, so a reply
            // without code counts as failed.
            cmd = jsonObj.optInt(KEY_CMD);
            code = jsonObj.optInt(KEY_CODE);
            message = jsonObj.optString(KEY_MESSAGE);
            rawData = jsonObj.optString(KEY_DATA);

            // Failed replies keep data null. For type String the raw text is assigned without
            // Gson, so a JSON object arrives as its source text.
            if (isSuccess() && type != null) {
                if (type == String.class) {
                    data = (M) rawData;
                } else {
                    data = new Gson().fromJson(rawData, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A Gson type mismatch also lands here and overwrites the server's code and message
            // with -1 and the default failure text.
            setRequestError("");
        }
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Same as setRequestError but with the no-network default text; both mark the response failed
     * with code -1.
     */
    public void setConnectError(String message) {
        code = -1;
        if (TextUtils.isEmpty(message)) {
            setMessage(MSG_NO_NETWORK);
        } else {
            setMessage(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }


    public void setData(M data) {
        this.data = data;
    }

    public void setRequestError(String message) {
        code = -1;
        if (TextUtils.isEmpty(message)) {
            setMessage(MSG_REQUEST_FAILED);
        } else {
            setMessage(message);
        }
    }




    public static ApiResponse<?> create(String json, Type type) {
        return new ApiResponse<>(json, type);
    }

    public static ApiResponse<?> create(JSONObject jsonObj, Type type) {
        return new ApiResponse<>(jsonObj, type);
    }

    public ApiResponse(String json) {
        parse(json);
    }

    public void parse(String json) {
        // Passes the type found at index 0 by GsonUtil.getSuperTypeArgument for the runtime class
        // to parseJson, just like an explicit type.
        Type type = GsonUtil.getSuperTypeArgument(getClass(), 0);
        parseJson(json, type);
    }

    public ApiResponse(JSONObject jsonObj) {
        parse(jsonObj);
    }

    public void parse(JSONObject jsonObj) {
        Type type = GsonUtil.getSuperTypeArgument(getClass(), 0);
        parseJson(jsonObj, type);
    }
}
