package com.zalterel.cm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalterel.cm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yuyan";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.4.1西游天下";
}
