package com.iflytek.wo.wotv.common;

/**
 * Settings the Weex pages are loaded with.
 */
public class AppConfig {

    /**
     * Where the page bundles are served, read from the manifest meta-data "base_url" when the
     * application starts. Page names are appended to it as they are, so it ends with "/".
     */
    public static String BASE_URL;
}
