// Stand-in for the Weex SDK (com.taobao.weex): hands a module's answer back to the calling page.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);

    default void invokeAndKeepAlive(Object data) {
        invoke(data);
    }
}
