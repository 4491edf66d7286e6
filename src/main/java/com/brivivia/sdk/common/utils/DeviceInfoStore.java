/*
 * Persists a few device-related strings (a UUID and two cloud-device markers) plus arbitrary
 * key/value pairs through one AppCacheStore rooted at StoragePaths.configDir. getInstance must be
 * called first: it creates the singleton and tries to open the shared static store. Every getter
 * and setter checks that store for null. If opening it threw, reads give "" and writes are dropped
 * silently. A null store is retried on each later getInstance call.
 */
package com.brivivia.sdk.common.utils;

import java.io.File;

/**
 * 用于保存设备信息的工具
 */
public class DeviceInfoStore {
    public static DeviceInfoStore instance;
    public static AppCacheStore store;

    public interface DeviceKeys {
        /* UUID */
        String KEY_UUID = "key_uuid";
        String KEY_CLOUD_DEVICE = "key_run_in_cloud_device";
        String KEY_CLOUD_HOOK_DEVICE = "key_run_in_cloudhook_device";
    }

    /**
     * Synchronized so two threads cannot create two instances or open two stores. Any exception
     * from AppCacheStore.get is swallowed and leaves store null, which sends every accessor down
     * its empty or no-op path.
     */
    public static synchronized DeviceInfoStore getInstance(){
        if (instance == null){
            instance = new DeviceInfoStore();
        }
        if (store == null) {
            String DEVICE_INFO_CACHE_DIR = StoragePaths.configDir;
            try {
                store = AppCacheStore.get(new File(DEVICE_INFO_CACHE_DIR));
            } catch (Exception ignored) {}
        }
        return instance;
    }

    public String getCloudDevice(){
        if (store == null){
            return "";
        }
        String cache = store.getAsString(DeviceKeys.KEY_CLOUD_DEVICE);
        // The typed getters turn a missing entry into "", so callers of these three never receive
        // null.
        return cache == null ? "" : cache;
    }

    public String getCloudHookDevice(){
        if (store == null){
            return "";
        }
        String cache = store.getAsString(DeviceKeys.KEY_CLOUD_HOOK_DEVICE);
        return cache == null ? "" : cache;
    }

    public String getUuid(){
        if (store == null){
            return "";
        }
        String cache = store.getAsString(DeviceKeys.KEY_UUID);
        return cache == null ? "" : cache;
    }

    public void setCloudDevice(String cloudDevice){
        if (store == null) {
            return;
        }
        store.put(DeviceKeys.KEY_CLOUD_DEVICE, cloudDevice);
    }

    public void setCloudHookDevice(String cloudhookDevice){
        if (store == null) {
            return;
        }
        store.put(DeviceKeys.KEY_CLOUD_HOOK_DEVICE, cloudhookDevice);
    }

    public void setUuid(String uuid){
        if (store == null) {
            return;
        }
        store.put(DeviceKeys.KEY_UUID, uuid);
    }

    public String getValue(String key){
        if (store == null){
            return "";
        }
        // Unlike the typed getters, getValue does not replace a null result with "". A missing key
        // can therefore come back as null, even though an unavailable store gives "".
        return store.getAsString(key);
    }

    public void putValue(String key, String value){
        if (store == null) {
            return;
        }
        store.put(key,value);
    }
}
