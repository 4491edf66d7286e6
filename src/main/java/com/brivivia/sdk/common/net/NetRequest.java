/*
 * Runs one batched API call and turns the reply into per-command results for a listener.
 * NetRequestBuilder fills the public fields, then doRequest checks connectivity and the base URL
 * and hands the config to HttpClientExecutor with a WeakResponseCallback, which passes the raw
 * bytes to parseBytes. parseBytes sends a JSON object reply to onFailure and a JSON array to
 * parseJsonArray, which stores each element by its cmd and reports it through onItem before
 * onSuccess. Each doRequest replaces the ResponseStore, and every outcome writes its flags into
 * that store before the matching listener callback runs.
 */
package com.brivivia.sdk.common.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.http.ResponsePackage;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetRequest {

    /**
     * When false, showError skips the toast but still notifies the listener.
     */
    public boolean enabled = true;
    /**
     * build() replaces null with a default ApiRequest; doRequest reads config.baseUrl without a
     * null check, so a NetRequest created without the builder needs this set before sending.
     */
    public ApiRequest config = null;
    /**
     * Maps each cmd to the Type passed to ApiResponse.create; parseJsonArray calls get on it
     * without a null check, which build() covers by creating an empty map.
     */
    public SparseArray<Type> typeMap = null;
    /**
     * Replaced at the start of every doRequest; the result callbacks set ready, defaultMessage and
     * related flags on it.
     */
    public ResponseStore response = null;
    /**
     * May be null; every dispatch method checks it before calling.
     */
    public Listener listener = null;

    /**
     * onItem runs once per stored array element and returning false stops further items; onData
     * receives the messages passed to onFailure; onResponse runs after parsing finishes; onFailure
     * carries the message of a relogin reply; onError fires on an empty body.
     */
    public interface Listener {

        /**
         * 请求成功，此函数会多次调用
         * @param cmd 响应标识
         * @param resp 相应对象
         * @return 是否继续处理后续响应
         */
        boolean onItem(final int cmd, final ApiResponse<?> resp);

        /**
         * 请求失败时回调
         * @param data 失败消息
         */
        void onData(String data);

        /**
         * 全部请求成功返回时回调
         */
        void onResponse(ResponseStore data);

        /**
         * 接口请求失败，可显示服务器消息
         * @param msg 服务器消息
         */
        void onFailure(String msg);

        /**
         * 请求错误，显示默认消息
         * @param msg 默认消息
         */
        void onError(final String msg);
    }

    /**
     * No-op listener whose onItem returns true, so every item of a reply is processed.
     */
    public static class EmptyListener implements Listener {
        @Override
        public boolean onItem(int cmd, ApiResponse<?> resp) {
            return true;
        }
        @Override
        public void onData(String data) {

        }
        @Override
        public void onResponse(ResponseStore data) {

        }
        @Override
        public void onFailure(String msg) {
        }
        @Override
        public void onError(String msg) {

        }
    }

    /**
     * Setters write straight into owner, so a NetRequest passed to the second constructor is
     * changed in place and build() returns that same object.
     */
    public static class NetRequestBuilder {
        public final NetRequest owner;

        public NetRequestBuilder() {
            this(new NetRequest());
        }

        public NetRequestBuilder(NetRequest owner) {
            this.owner = owner;
        }

        public NetRequestBuilder setConfig(ApiRequest config) {
            owner.config = config;
            return this;
        }

        /**
         * setRequest and setApiRequest are aliases of setConfig.
         */
        public NetRequestBuilder setRequest(ApiRequest request) {
            return setConfig(request);
        }

        public NetRequestBuilder setApiRequest(ApiRequest request) {
            return setConfig(request);
        }

        public NetRequestBuilder setTypeMap(SparseArray<Type> typeMap) {
            owner.typeMap = typeMap;
            return this;
        }

        public NetRequestBuilder putType(int cmd, Class<?> cls) {
            return putType(cmd, (Type) cls);
        }

        /**
         * Null types are ignored; putting the same cmd again replaces the earlier type.
         */
        public NetRequestBuilder putType(int cmd, Type type) {
            if (type == null) return this;
            if (owner.typeMap == null) owner.typeMap = new SparseArray<>();
            owner.typeMap.put(cmd, type);
            return this;
        }

        public NetRequestBuilder putTypes(SparseArray<Type> types) {
            if (types == null || types.size() <= 0) return this;
            for (int i = 0, len = types.size(); i < len; i++) {
                putType(types.keyAt(i), types.valueAt(i));
            }
            return this;
        }

        /**
         * Null keys are skipped and null values are dropped by putType.
         */
        public NetRequestBuilder putTypes(Map<Integer, Type> types) {
            if (types == null || types.size() <= 0) return this;
            Set<Integer> keySet = types.keySet();
            for (Integer key : keySet) {
                if (key != null) {
                    int cmd = key;
                    putType(cmd, types.get(key));
                }
            }
            return this;
        }

        public NetRequestBuilder setListener(Listener listener) {
            owner.listener = listener;
            return this;
        }

        /**
         * Wraps the listener so every callback except onItem is delivered on the main thread.
         */
        public NetRequestBuilder setMainThreadListener(Listener listener) {
            owner.listener = new NetRequest.MainThreadListener(listener);
            return this;
        }

        public NetRequestBuilder setEnabled(boolean enabled) {
            owner.enabled = enabled;
            return this;
        }

        /**
         * Fills the defaults parseJsonArray and doRequest depend on: a default ApiRequest and an
         * empty type map.
         */
        public NetRequest build() {
            if (owner.config == null) {
                owner.config = new ApiRequest.ApiRequestBuilder()
                        .build();
            }
            if (owner.typeMap == null) {
                owner.typeMap = new SparseArray<>();
            }
            return owner;
        }
    }

    public ApiRequest getConfig() {
        return config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the ResponseStore created for this call; its ready flag is true only after
     * onSuccess.
     */
    public ResponseStore send() {
        return doRequest(true);
    }

    public void sendSync() {
        doRequest(false);
    }

    /**
     * Replaces any listener set earlier, then sends.
     */
    public void sendAsync(Listener listener) {
        this.listener = listener;
        sendSync();
    }

    public void sendAsyncOnMain(Listener listener) {
        this.listener = new NetRequest.MainThreadListener(listener);
        sendSync();
    }

    /**
     * Early failures go through onFailure, so the listener gets onData with the message and the
     * returned store has ready false and that defaultMessage.
     */
    public ResponseStore doRequest(boolean isSync) {
        response = new ResponseStore(config);
        if (!NetWorkUtil.isNetworkAvailable()) {
            onFailure("无网络连接，请检查网络配置");
            return response;
        }
        if (TextUtils.isEmpty(config.baseUrl)) {
            onFailure("网络请求失败");
            return response;
        }
        if (isSync) {
            // The callback holds the request only weakly, so a reply that arrives after the
            // NetRequest has been collected is dropped without any callback.
            HttpClientExecutor.request(config, new WeakResponseCallback(this));
        } else {
            HttpClientExecutor.request(config, new WeakResponseCallback(this));
        }
        return response;
    }

    /**
     * rawBytes is kept even when the reply fails; null or empty bytes take the onNetworkError
     * path, and bytes are decoded with the platform default charset.
     */
    public final void parseBytes(byte[] resultBytes) {
        response.rawBytes = resultBytes;
        if (resultBytes == null || resultBytes.length <= 0) {
            onNetworkError();
            return;
        }
        try {
            String jsonStr = new String(resultBytes);
            if (TextUtils.isEmpty(jsonStr)) return;

            // An object reply is treated as an error: for {"message":"x"} onFailure("x") runs,
            // which reaches listener.onData("x"); without a message key the fixed fallback text is
            // used.
            if (jsonStr.startsWith("{")) {
                JSONObject json = new JSONObject(jsonStr);
                onFailure(json.optString("message", "无网络连接，请检查网络配置"));
            } else {
                parseJsonArray(jsonStr);
            }
        } catch (Exception e1) {
            // Invalid JSON, in the object branch or rethrown as parse errors, ends in onFailure
            // with the fixed message.
            e1.printStackTrace();
            onFailure("无网络连接，请检查网络配置");
        }
    }

    /**
     * For [{"cmd":3},{"cmd":5}] both responses are stored under 3 and 5, onItem(3) then onItem(5)
     * run, then onSuccess; a missing cmd reads as 0 and a repeated cmd overwrites the earlier
     * stored response although onItem ran for both.
     */
    public final void parseJsonArray(String jsonStr) {
        final String rootKey = "cmd";
        int cmd;
        ApiResponse<?> resp;
        try {
            JSONArray array = new JSONArray(jsonStr);
            int len = array.length();
            // An existing responses map is kept; a new one is sized to the element count.
            if (response.responses == null) {
                response.responses = new SparseArray<>(len);
            }
            for (int index = 0; index < len; index++) {
                JSONObject json = array.getJSONObject(index);
                cmd = json.optInt(rootKey);
                LogUtil.d("response-cmd", "cmd=" + cmd + " json=" + json);

                // An unmapped cmd yields a null type from typeMap.get.
                resp = ApiResponse.create(json, typeMap.get(cmd));
                response.responses.put(cmd, resp);
                // A relogin item is stored but not passed to onItem, later elements are not read,
                // and onSuccess does not run; showError handles it instead.
                if (resp.isRelogin()) {
                    showError(resp.getMessage());
                    return;
                }
                if (!dispatchItem(cmd, resp)) {
                    // break rather than return, so onSuccess still runs and onResponse sees only
                    // the items up to the one that asked to stop.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                LogUtil.d("respJsonStr", "error json = " + jsonStr);
            } catch (Exception ex) {
                e.printStackTrace();
            }
            onFailure("数据解析失败");
            return;
        }
        onSuccess();
    }

    public final boolean dispatchItem(int cmd, ApiResponse<?> resp) {
        if (listener != null) {
            return listener.onItem(cmd, resp);
        }
        return true;
    }

    public final void onSuccess() {
        response.ready = true;
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Only this path sets paused; it reaches listener.onError, not onData.
     */
    public final void onNetworkError() {
        response.ready = false;
        response.paused = true;
        response.defaultMessage = "网络请求失败";
        if (listener != null) {
            listener.onError("网络请求失败");
        }
    }

    /**
     * Routed to listener.onData, while showError uses listener.onFailure.
     */
    public final void onFailure(String message) {
        response.ready = false;
        response.defaultMessage = message;
        if (listener != null) {
            listener.onData(message);
        }
    }

    /**
     * Marks the store for relogin and uses the server message both for the toast and for
     * listener.onFailure.
     */
    public final void showError(String msg) {
        response.ready = false;
        response.relogin = true;
        response.defaultMessage = msg;

        if (enabled) {
            ToastUtil.show(msg);
        }
        if (listener != null) {
            listener.onFailure(msg);
        }
    }

    /**
     * A Handler on the main looper: onItem runs directly on the calling thread because
     * parseJsonArray needs its return value, while the other four callbacks are queued as messages
     * and arrive on the main thread in the order posted.
     */
    public static class MainThreadListener extends Handler implements Listener {

        /**
         * what codes that handleMessage maps back to the matching callback.
         */
        private final static int MSG_DATA = 0;
        private final static int MSG_ERROR = 1;
        private final static int MSG_FAIL = 2;
        private final static int MSG_DONE = 4;

        public final Listener listener;

        public MainThreadListener(Listener listener) {
            super(Looper.getMainLooper());
            this.listener = listener;
        }

        /**
         * With no wrapped listener nothing is queued; obj carries the message string or the
         * ResponseStore.
         */
        public void post(int what, Object obj) {
            if (listener == null) return;

            final Message msg = obtainMessage();
            msg.obj = obj;
            msg.what = what;
            sendMessage(msg);
        }

        @Override
        public boolean onItem(int cmd, ApiResponse<?> resp) {
            if (listener == null) return true;
            return listener.onItem(cmd, resp);
        }

        @Override
        public void onData(String data) {
            post(MSG_DATA, data);
        }

        @Override
        public void onResponse(ResponseStore data) {
            post(MSG_DONE, data);
        }

        @Override
        public void onFailure(String msg) {
            post(MSG_FAIL, msg);
        }

        @Override
        public void onError(String msg) {
            post(MSG_ERROR, msg);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with an unknown what are ignored by the switch.
            if (listener == null) return;
            switch (msg.what) {
                case MSG_ERROR:
                    listener.onError((String) msg.obj);
                    break;
                case MSG_FAIL:
                    listener.onFailure((String) msg.obj);
                    break;
                case MSG_DONE:
                    listener.onResponse((ResponseStore) msg.obj);
                    break;
                case MSG_DATA:
                    listener.onData((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Bridges HttpClientExecutor to parseBytes without keeping the NetRequest alive.
     */
    public static class WeakResponseCallback implements ResponsePackage {

        public final WeakReference<NetRequest> ownerRef;

        public WeakResponseCallback(NetRequest owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void setResponseData(byte[] bytes) {
            final NetRequest owner = ownerRef.get();
            if (owner == null) return;
            owner.parseBytes(bytes);
        }
    }
}
