package com.torvevan.homee.smartphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.afriso.afrisohome.smartphone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "afrisohome";
  public static final int VERSION_CODE = 350;
  public static final String VERSION_NAME = "2.39.0";
}
