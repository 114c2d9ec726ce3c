package com.pelvedex.mhjh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvedex.mhjh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yuyan";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.4.1梦幻江湖";
}
