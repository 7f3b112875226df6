/*
 * Holds the string keys under which cached entries are stored; the fields are public, static and
 * non-final, so any code can read them and can also reassign them.
 */
package com.unicom.common.database;

/**
 * 所有的缓存key
 */
public class CacheKeys {

    public static String keySpringFestival = "springfestival";
    public static String keyRrsInfo = "rrsinfo";
    public static String keySystemParams = "systemParams";
    public static String keyAppStartLogo = "app_start_logo";

    public static String keyProductNotice = "ProductNotice";

    public static String keyPrivilegeList = "privilegeList";

    public static String keyDeleteHistoryLiveProgram = "delete_history_live_program";

    public static String keyUserValidOrderRecord = "user_valid_order_record";
}
