/*
 * Holds fixed build values: the application id, a release build type, the flavor name, version
 * code 25 and name 3.1.6, and a debug flag set to false.
 */
package com.unicom.wotv;

/**
 * @ClassName: AppBuildConfig
 */
public final class AppBuildConfig {
    public final static String APPLICATION_ID = "com.unicom.woshipin";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "WanDouJia";
    public final static int VERSION_CODE = 25;
    public final static String VERSION_NAME = "3.1.6";
    public final static boolean DEBUG = false;
}
