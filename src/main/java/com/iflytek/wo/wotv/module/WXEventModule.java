package com.iflytek.wo.wotv.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXEventModule extends WXModule {

    /**
     * Initialization failures of the recognizer dialog are only logged; nothing is reported to the
     * page.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(getClass().getName(), "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.v(getClass().getName(), "初始化失败，错误码：" + code);
            }
        }
    };


    // 设置代码分类
    private static final String WEEX_CATEGORY = "com.iflytek.wotv.VIEW";

    @JSMethod
    public void back() {
        Log.v(getClass().getName(), "back");
        // Only an Activity context can be finished; with any other context the call does nothing.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            ((Activity) mWXSDKInstance.getContext()).finish();
        }
    }


    @JSMethod
    public void listener(final JSCallback jsCallback){

        // 1.创建RecognizerDialog对象
        RecognizerDialog mDialog = new RecognizerDialog(mWXSDKInstance.getContext(), mInitListener);
        // 2.设置accent、language等参数
        mDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mDialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 3.设置回调接口
        mDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                StringBuffer ret = new StringBuffer();
                try {
                    // Each result string holds a "ws" array of words, and each word's "cw" array
                    // lists candidates; only the first candidate's "w" is kept, so ws
                    // [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] yields "ab". If parsing fails partway, the
                    // text collected so far is still sent.
                    Map jsonbject = JSON.parseObject(results.getResultString(), Map.class);
                    JSONArray wsArr = (JSONArray)jsonbject.get("ws");
                    for (int i = 0; i < wsArr.size(); i++) {
                        JSONObject wsObject = (JSONObject)wsArr.get(i);
                        JSONArray cwArr = (JSONArray)wsObject.get("cw");
                        JSONObject cwObject = (JSONObject)cwArr.get(0);
                        ret.append(cwObject.getString("w"));
                    }
                } catch (Exception e) {
                    Log.v(WXEventModule.class.getName(), "数据解析错误");
                }
                // Every chunk reaches the page; the callback is kept alive until the last one.
                if (isLast) {
                    jsCallback.invoke(ret.toString());
                } else {
                    jsCallback.invokeAndKeepAlive(ret.toString());
                }
            }

            /**
             * 识别回调错误.
             */
            @Override
            public void onError(SpeechError error) {
                // Errors are only logged, so the page callback is never invoked for a failed
                // recognition.
                Log.v(WXEventModule.class.getName(), "语音云错误码：" + error);
            }

        });
        // 4.显示dialog，接收语音输入
        mDialog.show();
    }


    @JSMethod
    public void openURL(String url){
        if (!TextUtils.isEmpty(url)){
            Log.v(getClass().getName(), url);
            StringBuilder sb = new StringBuilder();

            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://") && !url.startsWith("wotv_video://")){
                sb.append("wotv_video://");
                sb.append(url);
            } else {
                sb.append(url);
            }

            Uri uri = Uri.parse(sb.toString());
            Log.v(getClass().getName(), uri.getScheme() + " " +uri.getHost());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if(uri.getEncodedQuery() != null) {
                // The query is passed on still percent-encoded; an empty or null URL opens
                // nothing.
                intent.putExtra("data", uri.getEncodedQuery());
            }
            // An Intent with no matching handler throws here; it is logged.
            try {
                mWXSDKInstance.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.v(getClass().getName(), "no activity for " + uri);
            }
        }
    }
}
