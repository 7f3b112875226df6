// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): told the outcome of a recogniser's set-up.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
