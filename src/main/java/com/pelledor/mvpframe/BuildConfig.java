package com.pelledor.mvpframe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mirevio.biologyrecord";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "V1.6.2";
  // Fields from build type: release
  public static final String BASE_UPLOAD_URL = "https://app.example/lifenotepic";
  public static final String BASE_URL = "https://app.example/lifenoteapp";
}
