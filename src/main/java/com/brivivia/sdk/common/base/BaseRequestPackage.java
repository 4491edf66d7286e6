/*
 * Builds the GET query for SDK requests and implements RequestPackage with fixed defaults.
 * getRequestUrl appends getGetRequestParams to the base URL. The common parameters are merged with
 * the business maps in paramList, which are serialized into one JSON array under "params", and an
 * MD5 "sign" is added over the app key, app id, channel id and that JSON. buildQuery then joins
 * the map into a query string. setParamList must be called before the URL is built for business
 * parameters to be included.
 */
package com.brivivia.sdk.common.base;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.RequestPackage;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.net.other.CommonParams;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *公共请求参数
 */
public abstract class BaseRequestPackage implements RequestPackage {

    public static final String TAG = "ReqPackage";
    //业务参数列表，序列化后放入params参数
    public ArrayList<HashMap<String, Object>> paramList;

    public ArrayList<HashMap<String, Object>> getParamList() {
        return paramList;
    }

    @Override
    public String getRequestUrl() {
        return getBaseUrl() + getGetRequestParams();
    }
    @Override
    public String getGetRequestParams() {
        Map<String, Object> params = getCommonParams();
        String params2="";
        // Without paramList, no "params" entry is added and params2 stays "", so the sign covers
        // only the app key, app id and channel id.
        if (paramList != null) {
            paramList.size();
            int len = paramList.size();
            JSONArray array = null;
            try {
                array = new JSONArray();
                for (int i = 0; i < len; i++) {
                    HashMap<String, Object> map = paramList.get(i);
                    JSONObject jObj = new JSONObject();
                    Set<String> keys = map.keySet();
                    // str collects a log line, which is only written out in the username/phone
                    // branch below.
                    StringBuilder str=new StringBuilder();
                    str.append("BaseR基类加密,");
                    for (String key : keys) {
                        if (key.equals("cmd")) {
                            try {
                                // A cmd value that is not an int is caught here and only left out
                                // of the log.
                                int c = (int) map.get(key);
                                str.append("cmd="+c+",");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    for (String key : keys) {
                        // Each business key is removed from the common map, so a name present in
                        // both is sent only inside the JSON array.
                        params.remove(key);
                        // Outside the app, username and phone values are RSA-encrypted before
                        // going into the JSON, and empty values are kept as they are. A non-String
                        // value here throws, and the outer catch swallows it.
                        if(!SdkUtil.isFromApp() &&(key.equals("username")||key.equals("phone"))) {
                            String values = (String) map.get(key);
                            if(!TextUtils.isEmpty(values))
                            {
                                values=RSAUtil.getRASEncrypt(values);
                            }
                            str.append("key="+key+",value="+values);
                            LogUtil.d(TAG,str.toString());
                            jObj.put(key,values);
                        }
                        else {
                            jObj.put(key, map.get(key));
                        }
                    }
                    array.put(jObj);
                }
                params2 = array.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("params", UrlEncodeUtil.encode(params2));
        }
        // The sign hashes the raw JSON text, not the URL-encoded form put into "params".
        params.put("sign",UrlEncodeUtil.encode(MD5Util.getMd5(BtgoSdk.getAppKey()+BtgoSdk.getAppId()
                +SdkUtils.getApkChannelId()+params2)));
        String query = buildQuery(true, params);
        LogUtil.d("request", getBaseUrl() + query);
        return query;
    }

    /**
     * Joins entries as key=value pairs after a leading '?' (first) or '&', then removes the
     * trailing '&'; {a=1, b=2} with first true gives "?a=1&b=2". Values are not encoded here,
     * order follows the map's key iteration, and a null or empty map gives "".
     */
    public static String buildQuery(boolean first, Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            StringBuilder retStr = new StringBuilder();
            retStr.append(first ? "?" : "&");
            for (String sn : params.keySet()) {
                retStr.append(sn + "=" + params.get(sn) + "&");
            }
            retStr.deleteCharAt(retStr.length() - 1);
            return retStr.toString();
        }
        return "";
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public RequestBody getPostRequestBody() {
        return null;
    }

    @Override
    public HashMap<String, String> getRequestHeaders() {
        return null;
    }

    public static Map<String, Object> getCommonParams() {
        return new CommonParams().buildParams();
    }

    @Override
    public int getRetryTimes() {
        return 0;
    }

    @Override
    public int getConnTimeOut() {
        return 30;
    }

    @Override
    public int getDataTimeOut() {
        return 30;
    }

    @Override
    public HashMap<String, String> getSettings() {
        return null;
    }



    public void setParamList(ArrayList<HashMap<String, Object>> paramList) {
        this.paramList = paramList;
    }
}
