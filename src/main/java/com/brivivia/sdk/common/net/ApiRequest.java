/*
 * Holds one network request's settings and a list of parameter maps, each usually tagged by a
 * "cmd" key, and turns them into a GET query or a POST form body for the RequestPackage interface.
 * The nested builder fills the list: maps with a cmd are merged into the map that already holds
 * that cmd, maps without one go into the first map, and positional puts pad the list with empty
 * maps. For a GET request, getRequestUrl and getGetRequestParams serialize every map into one JSON
 * array and combine it with NetConfig's common parameters and a sign from the provider.
 * getPostRequestBody form-encodes only the first map, and all command lookups go through parseCmd.
 */
package com.brivivia.sdk.common.net;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.RequestPackage;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 请求信息
 */
public class ApiRequest implements RequestPackage {

    public static final String TAG = "ReqPackage";

    /**
     * Defaults for the two timeouts, kept unless the builder sets others.
     */
    public static final int DEFAULT_CONN_TIMEOUT = 10;
    public static final int DEFAULT_DATA_TIMEOUT = 20;

    public String baseUrl;
    /**
     * Ordered parameter maps, where index 0 is the map read by getFirstParams, getCmd and the POST
     * body. addParams and mergeParams reuse the map that already holds a cmd instead of adding a
     * second one.
     */
    public List<Map<String, Object>> paramList;
    public int connTimeOut = DEFAULT_CONN_TIMEOUT;
    public int dataTimeOut = DEFAULT_DATA_TIMEOUT;
    public String url;
    // 1 为 GET，2 为 POST
    public int requestType = 1;
    /**
     * Headers and settings stay null until set, so getRequestHeaders and getSettings return null
     * then.
     */
    public HashMap<String, String> headers = null;
    public HashMap<String, String> settings = null;
    /**
     * When non-null, getPostRequestBody returns this in place of the form built from paramList.
     */
    public RequestBody body = null;

    public ApiRequest() {
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public int getConnTimeOut() {
        return connTimeOut;
    }

    @Override
    public int getDataTimeOut() {
        return dataTimeOut;
    }

    /**
     * Returns the first map itself, so the caller's changes alter the request; with no maps it
     * returns a fresh empty map that is not stored.
     */
    public Map<String, Object> getFirstParams() {
        if (paramList == null || paramList.size() <= 0) {
            return new ArrayMap<>();
        }
        return paramList.get(0);

    }

    /**
     * An empty result is a new list that is not attached to the request, so adding to it does not
     * change paramList.
     */
    public List<Map<String, Object>> getParamMaps() {
        if (paramList != null && paramList.size() > 0) {
            return paramList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public String getGetRequestParams() {
        // Common parameters from the registered provider, or an empty map if none is set; item
        // keys are removed from it below, so a name is sent only inside the JSON params.
        Map<String, Object> allParams = NetConfig.getCommonParams();
        String paramsJson = "";
        int size;
        // With a null paramList no params entry is added, yet a sign is still computed from the
        // empty string.
        if (paramList != null) {
            size = paramList.size();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < size; i++) {
                    Map<String, Object> itemParams = paramList.get(i);

                    JSONObject jsonObject = new JSONObject();
                    Set<String> strings = itemParams.keySet();

                    StringBuilder sb = new StringBuilder();
                    // Log prefix, printed only when a username or phone field is met.
                    sb.append("CommonR基类加密,");

                    for (String string : strings) {
                        if (!string.equals("cmd")) {
                            continue;
                        }
                        try {
                            // The cast works only for an Integer value; a Long or String cmd
                            // throws, is caught and is left out of the log.
                            int value = (int) itemParams.get(string);
                            sb.append("cmd=");
                            sb.append(value);
                            sb.append(",");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    for (String key : strings) {
                        // Item keys override common parameters of the same name by dropping them
                        // from the top-level query, e.g. a common "cmd" is then sent only inside
                        // params.
                        allParams.remove(key);
                        // 按条件加密username和phone字段
                        if (!SdkUtil.isFromApp() && (key.equals("username") || key.equals("phone"))) {
                            String value = (String) itemParams.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                value = RSAUtil.getRASEncrypt(value);
                            }
                            sb.append("key=");
                            sb.append(key);
                            sb.append(",value=");
                            sb.append(value);
                            LogUtil.d(TAG, sb.toString());
                            jsonObject.put(key, value);
                        } else {
                            jsonObject.put(key, itemParams.get(key));
                        }

                    }

                    jsonArray.put(jsonObject);
                }
                // Assigned only after every item is serialized, so any exception in the loop
                // leaves paramsJson as "" and params becomes the encoded empty string.
                paramsJson = jsonArray.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            allParams.put("params", UrlEncodeUtil.encode(paramsJson));
        }

        // The sign is computed over the unencoded JSON text and then URL-encoded.
        allParams.put("sign", UrlEncodeUtil.encode(NetConfig.getParam(paramsJson)));
        // The result starts with '?', so getRequestUrl yields baseUrl followed by
        // ?params=...&sign=... plus the common keys, in the map's iteration order.
        String query = NetConfig.buildQuery(true, allParams);
        LogUtil.d("request", getBaseUrl() + query);
        return query;
    }

    @Override
    public RequestBody getPostRequestBody() {
        // A body set through setBody takes precedence, and paramList is ignored then.
        if (body != null) {
            return body;
        }
        if (paramList == null || paramList.size() == 0) {
            return null;
        }
        // Only the first map is posted; maps for further cmds are not part of the body.
        Map<String, Object> params = paramList.get(0);
        if (params == null || params.isEmpty()) {
            return null;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        Set<String> keySet = params.keySet();
        Iterator<String> iterator = keySet.iterator();
        String keyName;
        String value;
        Gson gson = new Gson();
        while (iterator.hasNext()) {
            keyName = iterator.next();

            if (keyName == null || keyName.length() == 0) {
                // 跳过 null 或空字符串的 key
                continue;
            }

            // Each value is JSON-encoded by Gson, so a String abc is sent as "abc" with the
            // quotes, the number 5 as 5 and a nested map as a JSON object.
            value = gson.toJson(params.get(keyName));
            if (value == null) {
                value = "";
            }

            builder.addFormDataPart(keyName, value);
        }
        return builder.build();
    }

    @Override
    public HashMap<String, String> getRequestHeaders() {
        return headers;
    }

    @Override
    public int getRequestType() {
        return requestType;
    }

    @Override
    public String getRequestUrl() {
        // An explicit url is used as is; otherwise the query, including a fresh sign, is rebuilt
        // on each call.
        return url != null ? url : getBaseUrl() + getGetRequestParams();
    }

    @Override
    public int getRetryTimes() {
        // Always zero, so this request is never retried.
        return 0;
    }

    @Override
    public HashMap<String, String> getSettings() {
        return settings;
    }

    protected List<Map<String, Object>> getParamList() {
        return paramList;
    }

    protected void setParamList(List<Map<String, Object>> paramList) {
        this.paramList = paramList;
    }

    /**
     * Returns the first map, in list order, whose cmd parses to the given value. Unlike the
     * builder's version it returns a new empty map instead of null when none match.
     */
    public Map<String, Object> findParamsByCmd(int cmd) {
        List<Map<String, Object>> list = paramList;
        if (list == null) {
            return new ArrayMap<>();
        }

        for (Map<String, Object> item : list) {
            Integer itemCmd = parseCmd(item);
            if (itemCmd != null && itemCmd == cmd) {
                return item;
            }
        }

        return new ArrayMap<>();
    }



    /**
     * The cmd of the first map, or -1 when there are no maps or the first map has no parseable
     * cmd.
     */
    public int getCmd() {
        Integer cmd = parseCmd(getFirstParams());
        return cmd == null ? -1 : cmd;
    }

    /**
     * Accepts numeric or numeric-string values, e.g. "12" gives 12. A null or empty map, a missing
     * key, an unparseable string or any other type gives null.
     */
    public static Integer parseCmd(Map<String, Object> item) {
        if (item == null || item.size() == 0) {
            return null;
        }

        if (!item.containsKey("cmd")) {
            return null;
        }

        Object obj = item.get("cmd");
        if (obj instanceof Number) {
            // Any Number is narrowed to int, so a Long or Double is accepted as well.
            return ((Number) obj).intValue();
        } else if (obj instanceof String) {
            try {
                int i = Integer.parseInt((String) obj);
                return i;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Mutates the wrapped request directly, and build returns that same instance, so calls made
     * after build still change it.
     */
    public static class ApiRequestBuilder {

        public final ApiRequest request;

        public ApiRequestBuilder() {
            this(new ApiRequest());
        }

        public ApiRequestBuilder(ApiRequest request) {
            this.request = request;
        }

        public ApiRequestBuilder setBaseUrl(String baseUrl) {
            request.baseUrl = baseUrl;
            return this;
        }

        public ApiRequestBuilder setParamList(List<Map<String, Object>> params) {
            request.setParamList(params);
            return this;
        }

        public ApiRequestBuilder setConnTimeout(int connTimeout) {
            request.connTimeOut = connTimeout;
            return this;
        }

        public ApiRequestBuilder setDataTimeout(int datatimeOut) {
            request.dataTimeOut = datatimeOut;
            return this;
        }

        public ApiRequestBuilder useGet() {
            return setRequestType(1);
        }

        /**
         * Ensures a map for the cmd exists, reusing a cmd-less map if one is present.
         */
        public ApiRequestBuilder setCmd(int cmd) {
            getOrCreateParamsForCmd(cmd);
            return this;
        }

        public ApiRequestBuilder usePost() {
            return setRequestType(2);
        }

        public ApiRequestBuilder setUrl(String url) {
            request.url = url;
            return this;
        }

        public ApiRequestBuilder setRequestType(int requestType) {
            request.requestType = requestType;
            return this;
        }

        public ApiRequestBuilder setHeaders(HashMap<String, String> headers) {
            request.headers = headers;
            return this;
        }

        /**
         * Creates the settings map on first use; setSettings replaces it whole, discarding earlier
         * puts.
         */
        public ApiRequestBuilder putSetting(String key, String value) {
            HashMap<String, String> settings = request.settings;
            if (settings == null) {
                settings = new HashMap<>();
                request.settings = settings;
            }
            settings.put(key, value);
            return this;
        }

        public ApiRequestBuilder setSettings(HashMap<String, String> settings) {
            request.settings = settings;
            return this;
        }

        public ApiRequestBuilder putHeader(String key, String value) {
            if (request.headers == null) {
                request.headers = new HashMap<>();
            }
            request.headers.put(key, value);
            return this;
        }

        public ApiRequestBuilder setBody(RequestBody body) {
            request.body = body;
            return this;
        }

        /**
         * Looks first for a map already tagged with cmd, then for the first map with no cmd key,
         * which is tagged and reused, and otherwise appends a new {cmd} map. Example: maps [{a:1}]
         * with cmd 5 become [{a:1, cmd:5}], and a later call with 7 appends {cmd:7}. A null list
         * is replaced by a new one and stored back.
         */
        public final Map<String, Object> getOrCreateParamsForCmd(int cmd) {
            List<Map<String, Object>> list = request.getParamList();
            if (list == null) {
                list = new ArrayList<>();
            }

            // Both lookups read the request's stored list; when it was null they return null, so
            // the new map goes into the fresh local list.
            Map<String, Object> params = findParamsByCmd(cmd);
            if (params == null) {
                params = findDefaultParams();
                if (params != null) {
                    params.put("cmd", cmd);
                }
            }
            if (params == null) {
                params = new ArrayMap<>();
                params.put("cmd", cmd);
                list.add(params);
            }

            setParamList(list);
            return params;
        }

        /**
         * Same scan as ApiRequest.findParamsByCmd, but returns null when nothing matches, which
         * getOrCreateParamsForCmd depends on.
         */
        public final Map<String, Object> findParamsByCmd(int cmd) {
            List<Map<String, Object>> list = request.getParamList();
            if (list == null || list.size() == 0) {
                return null;
            }

            for (Map<String, Object> item : list) {
                Integer itemCmd = parseCmd(item);
                if (itemCmd != null && itemCmd == cmd) {
                    return item;
                }
            }

            return null;
        }

        /**
         * A map counts as default only when it has no "cmd" key at all; a map whose cmd value
         * cannot be parsed is not chosen.
         */
        public final Map<String, Object> findDefaultParams() {
            List<Map<String, Object>> list = request.getParamList();
            if (list == null || list.size() == 0) {
                return null;
            }

            for (Map<String, Object> item : list) {
                if (!item.containsKey("cmd")) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Values from paramsMap overwrite existing keys in that cmd's map; a null paramsMap still
         * creates the map.
         */
        public ApiRequestBuilder mergeParams(int cmd, Map<String, Object> paramsMap) {
            Map<String, Object> params = getOrCreateParamsForCmd(cmd);
            if (paramsMap != null) {
                params.putAll(paramsMap);
            }

            return this;
        }

        public ApiRequestBuilder addParamList(List<Map<String, Object>> paramsList) {
            if (paramsList == null || paramsList.size() == 0) {
                return this;
            }

            for (Map<String, Object> item : paramsList) {
                addParams(item);
            }

            return this;
        }

        /**
         * A map with a parseable cmd is merged into that cmd's map. Otherwise, with an empty list
         * the caller's map object itself is stored, and with a non-empty list its entries are
         * copied into the first map, even if that map has its own cmd.
         */
        public ApiRequestBuilder addParams(Map<String, Object> itemParams) {
            if (itemParams == null || itemParams.size() == 0) {
                return this;
            }

            // An unparseable cmd such as "x" takes the no-cmd path, so that key is copied into the
            // first map too.
            Integer cmd = parseCmd(itemParams);
            if (cmd != null) {
                mergeParams(cmd, itemParams);
                return this;
            }

            List<Map<String, Object>> list = request.getParamList();
            if (list == null) {
                list = new ArrayList<>();
                list.add(itemParams);
            } else if (list.size() == 0) {
                list.add(itemParams);
            } else {
                list.get(0).putAll(itemParams);
            }

            setParamList(list);
            return this;
        }


        /**
         * Pads the list with empty maps until the position exists, e.g. two maps and position 3
         * add two maps, giving indexes 0 to 3. An empty key or a null value still pads but stores
         * nothing.
         */
        public ApiRequestBuilder putParamAt(String key, Object value, int position) {
            List<Map<String, Object>> list = request.getParamList();
            if (list == null) {
                list = new ArrayList<>();
            }

            if (list.size() <= position) {
                int size = (position + 1) - list.size();
                for (int i = 0; i < size; i++) {
                    list.add(new ArrayMap<String, Object>());
                }
            }

            if (!TextUtils.isEmpty(key) && value != null) {
                list.get(position).put(key, value);
            }
            setParamList(list);
            return this;
        }

        public ApiRequestBuilder putParam(String key, Object value) {
            return putParamAt(key, value, 0);
        }

        /**
         * Unlike putParam(key, value), which writes into whatever map sits at index 0, this
         * targets the map for cmd and creates it if needed.
         */
        public ApiRequestBuilder putParam(int cmd, String key, Object value) {
            Map<String, Object> params = getOrCreateParamsForCmd(cmd);

            if (!TextUtils.isEmpty(key) && value != null) {
                params.put(key, value);
            }

            return this;
        }


        public ApiRequest build() {
            return request;
        }
    }
}
