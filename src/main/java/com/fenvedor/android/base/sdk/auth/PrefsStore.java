/*
 * Static wrapper over one private SharedPreferences file named yt_preference. It offers typed
 * getters with defaults, setters and named accessors for the uuid, OAID, privacy consent and
 * indexed URLs. The file is opened lazily from YTBaseSdk's context on first use, so that context
 * must be set before any call.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvedor.android.base.sdk.YTBaseSdk;

public class PrefsStore {

  private static final String PREF_NAME = "yt_preference";
  /**
   * Lazily cached and unsynchronised, so concurrent first calls can each assign it.
   */
  private static SharedPreferences prefs;

  /**
   * Returns a boxed Long of 0 when the key is missing; a key stored with another type makes
   * getLong throw ClassCastException.
   */
  public static Long getLong3(String key) {
    return getPrefs().getLong(key, 0L);
  }

  public static boolean isAgreePrivacy() {
    return getBoolean3(PrefKeys.KEY_AGREE_PRIVACY, false);
  }

  public static void setUuid(String uuid) {
    putString2(PrefKeys.KEY_UUID, uuid);
  }

  public static float getFloat3(String key, float defaultValue) {
    return getPrefs().getFloat(key, defaultValue);
  }

  public static int getInt3(String key, int defaultValue) {
    return getPrefs().getInt(key, defaultValue);
  }

  /**
   * defaultValue is unboxed for getLong, so passing null throws NullPointerException.
   */
  public static Long getLong2(String key, Long defaultValue) {
    return getPrefs().getLong(key, defaultValue);
  }

  /**
   * The key is KEY_URL plus the index, so index 2 reads "yt_url2"; a missing entry returns an
   * empty string.
   */
  public static String getUrl(int urlIndex) {
    String key = PrefKeys.KEY_URL + urlIndex;
    return getStringOrEmpty(key);
  }

  public static String getString2(String key, String defaultValue) {
    return getPrefs().getString(key, defaultValue);
  }

  public static void clear2() {
    // Removes every key in this file, including uuid, OAID and consent.
    getPrefs().edit().clear().apply();
  }

  public static boolean contains2(String key) {
    return getPrefs().contains(key);
  }

  public static boolean getBoolean3(String key, boolean defaultValue) {
    return getPrefs().getBoolean(key, defaultValue);
  }

  public static String getStringOrEmpty(String key) {
    return getPrefs().getString(key, "");
  }

  public static String getOaid() {
    return getStringOrEmpty(PrefKeys.KEY_OAID);
  }

  public static void putFloat2(String key, float value) {
    getPrefs().edit().putFloat(key, value).apply();
  }

  public static void putInt2(String key, int value) {
    getPrefs().edit().putInt(key, value).apply();
  }

  /**
   * value is unboxed, so a null Long throws NullPointerException.
   */
  public static void putLong2(String key, Long value) {
    getPrefs().edit().putLong(key, value).apply();
  }

  public static void remove2(String key) {
    getPrefs().edit().remove(key).apply();
  }

  public static void putString2(String key, String value) {
    // Writers use apply, so readers see the change at once while the disk write happens in the
    // background with no result reported.
    getPrefs().edit().putString(key, value).apply();
  }

  public static void putBoolean2(String key, boolean value) {
    getPrefs().edit().putBoolean(key, value).apply();
  }

  public static boolean getBoolean2(String key) {
    return getPrefs().getBoolean(key, false);
  }

  public static float getFloat2(String key) {
    return getPrefs().getFloat(key, 0);
  }

  public static void setUrl(int urlIndex, String url) {
    String key = PrefKeys.KEY_URL + urlIndex;
    putString2(key, url);
  }

  public static void setAgreePrivacy(boolean agree) {
    putBoolean2(PrefKeys.KEY_AGREE_PRIVACY, agree);
  }

  private static SharedPreferences getPrefs() {
    if (prefs == null) {
      // YTBaseSdk.getContext must not be null here; MODE_PRIVATE keeps the file private to the
      // app.
      prefs = YTBaseSdk.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    return prefs;
  }

  public static int getInt2(String key) {
    return getPrefs().getInt(key, 0);
  }

  public static String getUuid() {
    return getStringOrEmpty(PrefKeys.KEY_UUID);
  }

  public static void setOaid(String oaid) {
    putString2(PrefKeys.KEY_OAID, oaid);
  }

}
