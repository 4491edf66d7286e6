/*
 * Chooses the API and union hosts from an environment code and builds the base URLs that request
 * packages read. The static initializer applies the stored server host type when the class loads
 * and falls back to release when that value is negative. setEnvironment can switch the hosts
 * later, and the URL getters read the current fields on every call, so a switch affects every URL
 * built afterwards. The dev environment uses http with hosts that preferences can override, while
 * the other codes use https.
 */
package com.brivivia.sdk.data.remote;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.utils.AppSettingPreferences;

public class ApiEnvironment {

    /*版本环境*/
    public static final int ENV_RELEASE = 0;//正式
    public static final int ENV_TEST = 1;//测试
    public static final int ENV_DEV = 2;//开发
    /*接口HOST*/
    public static final String PROD_API_HOST = "api2.app.example";//正式
    public static final String TEST_API_HOST = "t.api.app.example";//测试
    public static final String DEV_API_HOST = "203.0.113.10:7702";//开发
    /*联运包HOST*/
    public static final String PROD_UNION_HOST = "api.union.example";//正式
    public static final String TEST_UNION_HOST = "t.api.union.example";//测试
    public static final String DEV_UNION_HOST = "203.0.113.10:7701";//开发
    /*开发环境HOST的设置项（btgo_setting），未设置时用上面的常量*/
    public static final String PREF_DEV_API_HOST = "DEV_API_HOST";
    public static final String PREF_DEV_UNION_HOST = "DEV_UNION_HOST";

    public static int environment;
    public static String apiHost = PROD_API_HOST;
    public static String unionHost = PROD_UNION_HOST;

    static {
        int type = AppSettingPreferences.getInstance().getServerHostType();
        // For example, a stored value of 1 selects the test hosts, and -1 falls back to release.
        if (type >= 0) {
            setEnvironment(type);
        } else {
            setEnvironment(ENV_RELEASE);
        }
    }

    public static void setEnvironment(int environment) {
        // The code is stored before the switch, so an unrecognised value such as 5 is kept as the
        // environment code even though the hosts stay as they were; getScheme then gives https,
        // because 5 is not ENV_DEV.
        ApiEnvironment.environment = environment;
        // 未知的环境值保持当前HOST不变
        switch (environment) {
            case ENV_DEV:
                // The preference keys override the dev hosts, and the constants above are used
                // when a key is not set.
                apiHost = AppSettingPreferences.getInstance().getString(PREF_DEV_API_HOST, DEV_API_HOST);
                unionHost = AppSettingPreferences.getInstance().getString(PREF_DEV_UNION_HOST, DEV_UNION_HOST);
                ToastUtil.show("当前使用开发环境");
                break;
            case ENV_TEST:
                apiHost = TEST_API_HOST;
                unionHost = TEST_UNION_HOST;
                ToastUtil.show("当前使用测试环境");
                break;
            case ENV_RELEASE:
                apiHost = PROD_API_HOST;
                unionHost = PROD_UNION_HOST;
                break;
        }
    }

    public static int getEnvironment() {
        return environment;
    }

    public static String getUnionBaseUrl() {
        // The request packages in the task classes of this package all return this URL, which is
        // the scheme, then unionHost, then a trailing slash.
        return getScheme() + unionHost + "/";
    }

    public static String getApiBaseUrl() {
        return getScheme() + apiHost + "/";
    }

    private static String getScheme() {
        // Only ENV_DEV gives plain http; release, test and any unknown code give https.
        return environment == ENV_DEV ? "http://" : "https://";
    }
}
