// Stand-in for the Weex SDK (com.taobao.weex): its environment switches.
package com.taobao.weex;

public class WXEnvironment {

    /** Whether a debug server may be reached; there is none here. */
    public static boolean sDebugServerConnectable = false;
}
