package com.security.huzhou;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.security.huangshan";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "hs";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0";
  public static final String H5 = "https://test.app.example:7080/h5";
  public static final String URL = "https://203.0.113.10:8243/hzsb";
}
