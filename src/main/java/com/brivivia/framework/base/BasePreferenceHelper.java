/*
 * Wraps one named preferences file in private mode. Typed getters fall back to the given default,
 * and each putter writes its value through its own apply.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public class BasePreferenceHelper {

    private final SharedPreferences mPreferences;

    public BasePreferenceHelper(Context context, String name) {
        // The file is opened once per helper; helpers created with the same name share the same
        // underlying data.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        // Returns defValue only when the key is absent; a value of another type stored under the
        // key throws ClassCastException.
        return mPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply queues the disk write and returns at once. Each put is a separate edit, so several
        // puts do not form one atomic change.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
