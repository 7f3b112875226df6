// Stand-in for the Weex SDK (com.taobao.weex): a component that holds others.
package com.taobao.weex.ui.component;

public class WXVContainer {
}
