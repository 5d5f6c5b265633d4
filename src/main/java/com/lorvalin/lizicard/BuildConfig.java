package com.lorvalin.lizicard;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorvalin.lizicard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Lizi";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.1.11";
  public static final String CHANNEL = "Lizi";
  public static final Integer PID = 1;
}
