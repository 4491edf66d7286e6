/*
 * Keeps a lightweight key-value cache of strings and Parcelables in one store named AppCache. The
 * static store and the static helper are both created lazily by getInstance, and reads and writes
 * have no effect until it has run. Getters append the current version/channel/environment suffix
 * to the key. The async writers append it too before calling the synchronous putters, which use
 * the key exactly as given.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.data.remote.ApiEnvironment;

/**
 * 轻缓存存储和读取
 *
 */
public class AppCacheHelper {
    public static final String TAG = "g";

    public static final String DEFAULT_CACHE_SUFFIX = "_v1000";

    /**
     * Holds DEFAULT_CACHE_SUFFIX until updateCacheKeyExtra runs; after a change, entries written
     * under the earlier suffix are no longer found by the getters.
     */
    public static String cacheKeyExtra = DEFAULT_CACHE_SUFFIX;

    public static AppCacheHelper instance;

    public static AppCacheStore appCache;

    public static final String KEY_SDK_GLOBAL_CONFIG = "KEY_SDK_GLOBAL_CONFIG"; // cache key

    public static final String KEY_HOME_MAIN_FRAGMENT_CONFIG = "KEY_HOME_MAIN_FRAGMENT_CONFIG"; // 主页面配置信息

    public static final String KEY_HOME_HOT_FRAGMENT_PART_ONE = "KEY_HOME_HOT_FRAGMENT_PART_ONE"; // 主页面配置信息 - 热门Tab之Part1（第一屏幕所有信息）

    public static final String KEY_HOME_HOT_FRAGMENT_PART_TWO = "KEY_HOME_HOT_FRAGMENT_PART_TWO"; // 主页面配置信息 - 热门Tab之Part2（第二屏幕所有信息）

    public static final String KEY_SPLASH_PREPARE_LOAD_HOME_TOP_TAB_DATA = "KEY_SPLASH_PREPARE_LOAD_HOME_TOP_TAB_DATA"; // 启动页预加载 - 主页面的首页Tab顶部资源数据

    public static final String KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA = "KEY_SPLASH_PREPARE_LOAD_HOME_BOTTOM_TAB_DATA"; // 启动页预加载 - 主页面的首页Tab底部标签资源数据

    public static final String KEY_SPLASH_PREPARE_LOAD_HOME_AD_SPLASH_DATA = "KEY_SPLASH_PREPARE_LOAD_HOME_AD_SPLASH_DATA"; // 启动页预加载 - 广告开屏页

    public static final String KEY_HOME_LOAD_HOME_RECOMMEND_PART_ONE_DATA = "KEY_HOME_LOAD_HOME_RECOMMEND_PART_ONE_DATA"; // 主页面配置信息-推荐页面 - 热门Tab之Part1（第一屏幕数据）缓存

    public static final String KEY_HOME_LOAD_HOME_RECOMMEND_REFRESH_ALL_DATA = "KEY_HOME_LOAD_HOME_RECOMMEND_REFRESH_ALL_DATA"; // 主页面配置信息-推荐页面 - 热门Tab之Part1和Part2（数据） 全部刷新数据缓存

    public static String getCacheKeyExtra() {
        return cacheKeyExtra;
    }

    public static void updateCacheKeyExtra(int version, String channel) {
        // For version 3 and channel abc the suffix becomes _v3_chabc_d followed by the environment
        // value, so each version, channel and environment reads and writes its own keys.
        cacheKeyExtra = "_v" + version + "_ch" + channel + "_d" + ApiEnvironment.getEnvironment();
        LogUtil.d(TAG, "cache_key_extra=" + cacheKeyExtra);
    }

    public static AppCacheHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppCacheHelper();
        }
        // If AppCacheStore.get fails, the error is swallowed and appCache stays null, so every put
        // does nothing and every get returns null; the next getInstance call tries again.
        if (appCache == null) {
            try {
                appCache = AppCacheStore.get(context, "AppCache");
            } catch (Exception e) {
            }
        }
        return instance;
    }

    public void putStringValue(String key, String value) {
        // Null or empty values are skipped, so an empty string cannot overwrite an existing entry.
        if (TextUtils.isEmpty(value)) return;
        try {
            if (appCache != null) {
                LogUtil.d(TAG, "putStringValue,key:" + key);
                appCache.putString(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putParcelableAsync(final String key, final Parcelable value) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The suffix is read inside the task, so an updateCacheKeyExtra call between
                // scheduling and running changes the key that is written.
                putParcelable(key + getCacheKeyExtra(), value);
            }
        });
    }

    public Parcel getParcel(String key) {
        try {
            if (appCache != null) {
                LogUtil.d(TAG, "getParcel,key:" + key + cacheKeyExtra);
                return appCache.getAsParcel(key + cacheKeyExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes under the key exactly as given. getParcel appends the suffix, so entries it should
     * find must be written through putParcelableAsync.
     */
    public final void putParcelable(String key, Parcelable value) {
        if (value == null) return;

        try {
            if (appCache != null) {
                LogUtil.d(TAG, "putParcelable,key:" + key);
                appCache.putParcelable(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getStringValue(String key) {
        try {
            if (appCache != null) {
                LogUtil.d(TAG, "getStringValue,key:" + key + cacheKeyExtra);
                return appCache.getAsString(key + cacheKeyExtra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putStringValueAsync(final String key, final String value) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                putStringValue(key + getCacheKeyExtra(), value);
            }
        });
    }

    public void clearCache() {
        LogUtil.d(TAG, "清除AppCache路径中的所有缓存文件");
        try {
            if (appCache != null) {
                // Does nothing when the store could not be opened.
                appCache.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
