// Stand-in for the Weex SDK (com.taobao.weex): the quality an image is loaded at.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL
}
