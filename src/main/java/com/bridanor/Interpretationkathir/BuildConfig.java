package com.bridanor.Interpretationkathir;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bridanor.Interpretationkathir";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 220129;
  public static final String VERSION_NAME = "22.0.1.29";
}
