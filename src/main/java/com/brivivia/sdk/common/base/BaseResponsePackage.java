/*
 * Base response that keeps the raw bytes and decides how to read them. A body starting with "{" is
 * taken as an error object: its "message" becomes the message and success is set to false. Any
 * other text goes to the subclass's parseBody. getMessage supplies fallback text when no message
 * was set.
 */
package com.brivivia.sdk.common.base;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.ResponsePackage;

import org.json.JSONObject;

public abstract class BaseResponsePackage implements ResponsePackage {

    public static final String DEFAULT_ERROR_MESSAGE = "网络请求失败";

    public int code;

    public boolean success;

    public String message;

    public byte[] data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // An empty message falls back to a fixed text chosen by isSuccess.
        if(TextUtils.isEmpty(message)) {
            if(isSuccess()) {
                return "result_ok";
            }
            return "连接失败";
        }
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean hasNoData() {
        return data == null;
    }

    /**
     *
     * @param data 子类根据返回的数据，填充服务端返回的数据对象
     */
    @Override
    public void setResponseData(byte[] data) {
        this.data = data;
        // Null or empty data is stored but not parsed, so success keeps its current value, which
        // is false unless set.
        if (data != null && data.length > 0) {
            try {
                String result = new String(data);
                LogUtil.d("response", result);
                if(!TextUtils.isEmpty(result)) {
                    if (result.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(result);
                        setSuccess(false);
                        setMessage(jsonObject.optString("message", DEFAULT_ERROR_MESSAGE));
                    } else {
                        parseBody(result);
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, leaving code, success and message as
                // they were.
                e.printStackTrace();
            }
        }
    }

    public abstract void parseBody(String data);

    public void setCode(int code){
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
