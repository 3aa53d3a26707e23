package com.ralbenex.eyecare;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbenex.eyecare";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "foreignGoogle";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final String FLAVOR_region = "foreign";
  public static final String FLAVOR_channel = "google";
}
