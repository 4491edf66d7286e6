package com.fenvedor.android.base.sdk.auth;

/**
 * Preference key names; renaming one orphans values already saved under the old key.
 */
public interface PrefKeys {
  String KEY_UUID = "yt_uuid";
  /** Set when the saved uuid was read from the shared id file. */
  String KEY_UUID_FROM_FILE = "yt_uuid_from_file";
  String KEY_AGREE_PRIVACY = "yt_agree_privacy";
  String KEY_OAID = "yt_oaid";
  String KEY_URL = "yt_url";
  /** Base address of the auth server; absent, AuthApi uses its built-in host. */
  String KEY_API_URL = "yt_api_url";
}
