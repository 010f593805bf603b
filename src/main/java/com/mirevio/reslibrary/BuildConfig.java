package com.mirevio.reslibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mirevio.reslibrary";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://api.fieldrecords.example/lifenoteapp";
  public static final String BASE_UPLOAD_URL = "https://api.fieldrecords.example/lifenotepic";
}
