package com.fenvedor.android.base.sdk.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.fenvedor.android.base.sdk";
  public static final String BUILD_TYPE = "release";
}
