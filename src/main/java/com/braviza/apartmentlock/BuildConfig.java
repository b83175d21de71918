package com.braviza.apartmentlock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zhongxin.apartmentlock";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pugongying";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "V2.1.5";
}
