package com.unicom.common.base.callback;

/**
 * Receives the verification code read from an incoming SMS.
 */
public interface SmsCodeCallback {
    void onSmsCodeReceived(String code);
}
