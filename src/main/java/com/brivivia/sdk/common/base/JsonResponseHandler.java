/*
 * Sends a request package and parses a JSON-array response entry by entry into the inherited
 * success, code and message state. send clears success, message and data first; with no network it
 * records a message and issues no request. parseBody routes each entry by its code to overridable
 * hooks, and each hook's boolean result decides whether later entries are read.
 */
package com.brivivia.sdk.common.base;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseHandler extends BaseResponsePackage {

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_CMD = "cmd";
    public static final String KEY_CODE = "code";
    public static final String KEY_DATA = "data";

    // 响应数据包，返回 code=1 表示请求成功，数据包里的 data 提供了包体
    public static final int CODE_SUCCESS = 1;

    // 特殊错误码，记录 message 后中断解析
    public static final int CODE_SPECIAL_ERROR = 200011;

    public void send(BaseRequestPackage requestPackage, ArrayList<HashMap<String, Object>> paramList) {
        success = false;
        message = null;
        data = null;
        if (!NetWorkUtil.isNetworkAvailable()) {
            setMessage("无网络连接，请检查网络配置");
        } else {
            requestPackage.setParamList(paramList);
            HttpClientExecutor.request(requestPackage, this);
        }
    }

    /**
     * 响应体数据协议是 JSONArray [{"cmd":"", "code":"", "message":"", "data":""}]
     */
    @Override
    public void parseBody(String body) {
        try {
            JSONArray responseArray = new JSONArray(body);
            int cmd, code;
            String message, jsonData;
            JSONObject jsonObj;
            // Example with codes 5, 1, 1: the first goes to handleErrorCode, records code 5 and
            // continues. The second records its message, marks success and, by default, stops. The
            // third is never read.
            for (int idx = 0, count = responseArray.length(); idx < count; idx++) {
                jsonObj = responseArray.getJSONObject(idx);
                cmd = jsonObj.optInt(KEY_CMD);
                // optInt yields 0 for a missing or non-numeric code, which falls through to the
                // error branch.
                code = jsonObj.optInt(KEY_CODE);
                message = jsonObj.optString(KEY_MESSAGE);
                LogUtil.d("response-cmd", "cmd=" + cmd + " json=" + jsonObj.toString());
                if (code == CODE_SUCCESS) {
                    // optString turns a nested object or array into its JSON text, so subclasses
                    // receive data as a string to parse again.
                    jsonData = jsonObj.optString(KEY_DATA);
                    if (!onDataResponse(cmd, jsonData, message, jsonObj)) {
                        break;
                    }
                } else if (code == CODE_SPECIAL_ERROR) {
                    handleSpecialCode(cmd, message);
                    break;
                } else {
                    if (!handleErrorCode(cmd, code, message)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSpecialCode(int cmd, String msg) {
        setMessage(msg);
    }

    /**
     * 返回 true 继续解析，返回 false 中断解析
     */
    public boolean handleErrorCode(int cmd, int code, String msg) {
        // Later error entries overwrite code and message, so the last one read wins unless a
        // success entry stops parsing first.
        setCode(code);
        setMessage(msg);
        return true;
    }

    /**
     * 处理数据部分内容
     */
    public boolean onDataResponse(int cmd, String jsonData, String message, JSONObject jsonObject) {
        return onSuccessData(cmd, jsonData, message);
    }

    /**
     * 响应数据成功时，默认记录 message 并标记成功，返回 false 中断解析
     */
    public boolean onSuccessData(int cmd, String jsonData, String message) {
        setMessage(message);
        setSuccess(true);
        return false;
    }
}
