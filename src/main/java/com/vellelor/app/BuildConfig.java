package com.vellelor.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lianhuan.riji";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2021;
  public static final String VERSION_NAME = "8.1";
}
