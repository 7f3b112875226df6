package com.unicom.common.base.callback;

/**
 * Called when a web page asks to go back (the back bridge URL).
 */
public interface BackCallback {
    void onClose();
}
