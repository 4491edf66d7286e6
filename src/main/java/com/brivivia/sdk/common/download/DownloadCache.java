/*
 * Keeps an in-memory map from download key to DownloadFile that mirrors the Download table.
 * loadFromDatabase fills the map once per process on a background thread, and on the way it
 * deletes table rows that lack a key or ext2. All other access is synchronized on the class, and
 * lookups skip empty keys.
 */
package com.brivivia.sdk.common.download;

import android.text.TextUtils;

import com.brivivia.framework.download.core.DownloadFile;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class DownloadCache {

    public static final String TAG = "DownloadCacheManager";

    /**
     * Hashtable rejects null keys and values, which is why put and get check both first.
     */
    public static Hashtable<String, DownloadFile> cache = new Hashtable<>();
    /**
     * Set before the loader thread starts, so a later call does nothing even if the load failed.
     */
    public static boolean initialized;

    /**
     * Returns the live table, so changes made through it bypass the class lock.
     */
    public static Hashtable getCache() {
        return cache;
    }

    public static synchronized void put(String key, DownloadFile value) {
        if (cache != null && !TextUtils.isEmpty(key) && value != null) {
            cache.put(key, value);
        }
    }

    /**
     * Unlike put, this only replaces a key that is already present, so new keys are ignored.
     */
    public static synchronized void updateIfExists(String key, DownloadFile value) {
        if (!TextUtils.isEmpty(key) && value != null
                && cache != null && cache.containsKey(key)) {
            cache.put(key, value);
        }
    }


    public static synchronized void loadFromDatabase() {
        if (!initialized) {
            initialized = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The clear runs on the loader thread, so entries put after loadFromDatabase
                    // returned but before this line are dropped.
                    getCache().clear();
                    List<DownloadFile> entities = DownloadTableOperator.getInstance().query(null, null, null);
                    if (entities != null && entities.size() > 0) {
                        for (DownloadFile entity : entities) {
                            // Rows without a key or ext2 are deleted from the database instead of
                            // being cached.
                            if (TextUtils.isEmpty(entity.getKey()) || TextUtils.isEmpty(entity.getExt2())) {
                                DownloadTableOperator.getInstance().deleteById(entity.getId());
                            } else {
                                getCache().put(entity.getKey(), entity);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    public static synchronized void remove(String key) {
        if (!TextUtils.isEmpty(key) && cache != null) {
            cache.remove(key);
        }
    }

    public static synchronized DownloadFile get(String key) {
        if (!TextUtils.isEmpty(key) && cache != null) {
            return cache.get(key);
        }
        return null;
    }

    /**
     * Returns a new list, so callers may change it freely; its order follows Hashtable enumeration
     * and is not fixed.
     */
    public static synchronized ArrayList<DownloadFile> getAll() {
        Enumeration keys = DownloadCache.cache.keys();
        DownloadFile bean;
        ArrayList<DownloadFile> dataList = new ArrayList<>();
        while (keys.hasMoreElements()) {
            bean = DownloadCache.cache.get(keys.nextElement());
            if (bean != null) {
                dataList.add(bean);
            }
        }
        return dataList;
    }

    /**
     * An empty key gives false, because get returns null for it.
     */
    public static synchronized boolean contains(String key) {
        DownloadFile item = DownloadCache.get(key);
        if (item == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scans entries until the first match; TextUtils.equals treats two nulls as equal, so a null
     * version matches an entry whose ext3 is null.
     */
    public static synchronized boolean hasExt3Value(String version) {
        Enumeration keys = DownloadCache.cache.keys();
        DownloadFile bean;
        boolean success = false;
        while (keys.hasMoreElements()) {
            bean = DownloadCache.cache.get(keys.nextElement());
            if (bean != null) {
                if (TextUtils.equals(version, bean.getExt3())) {
                    success = true;
                    break;
                }
            }
        }
        return success;
    }
}
