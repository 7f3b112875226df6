// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): names of recogniser parameters.
package com.iflytek.cloud;

public class SpeechConstant {

    public static final String LANGUAGE = "language";

    public static final String ACCENT = "accent";
}
