// Stand-in for the Weex SDK (com.taobao.weex): the input component. No renderer builds components here.
package com.taobao.weex.ui.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.view.WXEditText;

public class WXInput {

    public WXInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean isLazy) {
    }

    public WXInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
    }

    /** Styles the new text field from the page; no page styles exist here. */
    protected void appleStyleAfterCreated(WXEditText editText) {
    }
}
