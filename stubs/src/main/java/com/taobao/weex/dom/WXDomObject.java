// Stand-in for the Weex SDK (com.taobao.weex): one node of a page's layout tree.
package com.taobao.weex.dom;

public class WXDomObject {
}
