// Stand-in for the Umeng share SDK (com.umeng.socialize): its global share settings.
package com.umeng.socialize;

public class Config {

    /** Whether a share opens an editor first; kept for callers, no editor exists here. */
    public static boolean OpenEditor = false;
}
