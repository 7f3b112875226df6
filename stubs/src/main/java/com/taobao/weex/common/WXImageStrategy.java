// Stand-in for the Weex SDK (com.taobao.weex): options for loading one image.
package com.taobao.weex.common;

public class WXImageStrategy {
}
