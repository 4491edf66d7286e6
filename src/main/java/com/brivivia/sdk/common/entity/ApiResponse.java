/*
 * Wraps the common server reply of cmd, code, message and a data payload of type M. parseJson
 * turns text into a JSONObject and hands it to parseObject, which reads the three header fields.
 * It decodes data only when code equals SUCCESS_CODE and a target type is given. Failures are
 * printed and swallowed, so a bad reply leaves a partly filled object instead of throwing.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiResponse<M> {

    public static final String KEY_CMD = "cmd";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";



    /**
     * Only this code makes parseObject decode the data field; any other code leaves data null.
     */
    public static final int SUCCESS_CODE = 200;

    @SerializedName(KEY_CMD)
    public int cmd;

    @SerializedName(KEY_CODE)
    public int code;

    @SerializedName(KEY_MESSAGE)
    public String message;

    @SerializedName(KEY_DATA)
    public M data;

    public ApiResponse() {
    }

    /**
     * 解析返回来的json
     *
     * @param json
     * @param dataType 数据类型
     */
    public ApiResponse(String json, Type dataType) {
        // Parsing errors are caught inside parseJson, so this constructor does not throw for
        // malformed JSON.
        parseJson(json, dataType);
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

    public void parseJson(String json, final Type dataType) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            parseObject(jsonObject, dataType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(M data) {
        this.data = data;
    }

    /**
     * Returns a raw ApiResponse; callers cast data to the type they passed in.
     */
    public static ApiResponse<?> fromJson20(String json, Type dataType) {
        return new ApiResponse(json, dataType);
    }

    public void parseObject(JSONObject jsonObject, Type dataType) {
        try {
            JSONObject obj = jsonObject;
            // optInt and optString give 0 or an empty string when a key is missing, so absent
            // headers do not throw.
            cmd = obj.optInt(KEY_CMD);
            code = obj.optInt(KEY_CODE);
            message = obj.optString(KEY_MESSAGE);
            // optString yields the data value as text, whether it is a nested object, an array or
            // a plain string, so it can be fed back to Gson.
            String dataStr = obj.optString(KEY_DATA);
            if (code == SUCCESS_CODE && dataType != null) {
                // Identity check against String.class: a string payload such as "abc" is stored as
                // the raw text and does not go through Gson.
                if (dataType == String.class) {
                    //不需经过序列化
                    this.data = (M) dataStr;
                } else {
                    // For an object payload such as {"id":1}, optString returned its JSON text,
                    // which Gson now parses into dataType.
                    data = new Gson().fromJson(dataStr, dataType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
