// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): a recognition error.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return getMessage() + " (" + errorCode + ")";
    }
}
