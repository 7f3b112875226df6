package com.unicom.common.utils;

/**
 * 全局常量
 */
public class Constants {

    /** 分享与下载页的地址 */
    public static final String SERVER_HOST = "http://tv.example:8090/";
    public static final String APP_UPLOAD_URL = SERVER_HOST + "download";

    /** 图片缓存目录，应用启动时设置 */
    public static String IMAGE_CACHE_DIR = "";

    /** 推送别名类型：手机号 */
    public static final String PHONE_NUMBER_LABEL = "PHONE_NUMBER";

    /** 首页左侧菜单与栏目编辑的广播 */
    public static final String ACTION_EDIT_LEFT_MENU = "com.unicom.wotv.ACTION_EDIT_LEFT_MENU";
    public static final String ACTION_ADD_LEFT_MENU = "com.unicom.wotv.ACTION_ADD_LEFT_MENU";
    public static final String ACTION_REMOVE_LEFT_MENU = "com.unicom.wotv.ACTION_REMOVE_LEFT_MENU";
    public static final String ACTION_UPDATE_COLUMN_STATUS = "com.unicom.wotv.ACTION_UPDATE_COLUMN_STATUS";

    /** 个人中心菜单的 column_id */
    public static class MenuCodes {
        public static final String MY_LOVE = "1";
        public static final String CUSTOMER_SERVICE = "2";
        public static final String ORDER_INFO = "3";
        public static final String MY_WOTV = "4";
        public static final String MY_AWARD = "5";
        public static final String SETTING = "6";
        public static final String EXIT_APP = "7";
        public static final String WEB_VIEW = "8";
        public static final String ACTIVITY_CENTER = "9";
    }

    /** 订购级别：0 单片，1 栏目包，2 全站包 */
    public static class LevelCodes {
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
    }
}
