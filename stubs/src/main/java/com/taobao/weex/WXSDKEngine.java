// Stand-in for the Weex SDK (com.taobao.weex): the engine set-up and its module registry. No JavaScript
// engine runs; what is registered is kept.
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static InitConfig config;

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static void initialize(Application application, InitConfig initConfig) {
        config = initConfig;
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (TextUtils.isEmpty(name) || moduleClass == null) {
            throw new WXException("a module needs a name and a class");
        }
        modules.put(name, moduleClass);
        return true;
    }
}
