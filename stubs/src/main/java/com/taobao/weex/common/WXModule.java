// Stand-in for the Weex SDK (com.taobao.weex): the base of a module that pages call.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    /** The page instance that calls this module. */
    public WXSDKInstance mWXSDKInstance;
}
