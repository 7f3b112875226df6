/*
 * Weex input component that lets the stock WXInput style its edit text first, then keeps the
 * cursor visible and stops the soft keyboard from switching to full-screen extract mode.
 */
package com.iflytek.wo.wotv.component;

import android.annotation.SuppressLint;
import android.view.inputmethod.EditorInfo;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

public class WXEditInput extends WXInput {

    public WXEditInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, String instanceId, boolean isLazy) {
        super(instance, dom, parent, instanceId, isLazy);
    }


    public WXEditInput(WXSDKInstance instance, WXDomObject node, WXVContainer parent, boolean isLazy) {
        super(instance, node, parent, isLazy);
    }


    @Override
    @SuppressLint("WrongConstant")
    protected void appleStyleAfterCreated(WXEditText editText) {
        super.appleStyleAfterCreated(editText);
        editText.setCursorVisible(true);
        // This replaces the whole IME options value, so any action the superclass set is dropped;
        // the lint suppression covers passing a bare flag.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }
}
