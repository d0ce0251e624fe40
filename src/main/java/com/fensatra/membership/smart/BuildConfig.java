package com.fensatra.membership.smart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "uplus.membership";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "RealServer";
  public static final int VERSION_CODE = 92002;
  public static final String VERSION_NAME = "09.20.02";
  public static final boolean IS_DEBUG_LOG = false;
  public static final String BUILD_DATE_TIME = "20230503 13:39";
  public static final int COUPON_SEVER_TYPE = 0;
  public static final int MEMBER_SEVER_TYPE = 0;
  public static final int MEMBERS_SHOP_SEVER_TYPE = 0;
  public static final int TSM_SEVER_TYPE = 0;
  public static final String BUILD_TIME = "20230503";
}
