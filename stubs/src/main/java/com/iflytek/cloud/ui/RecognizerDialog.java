// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): its voice-input dialog. Speech recognition is
// not rebuilt: the dialog takes the words as typed text and hands them to the listener as a result in the
// SDK's JSON form ({"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {

    /** Set-up failed: SpeechUtility.createUtility was never called. */
    private static final int ERROR_NOT_SET_UP = 21001;

    /** The dialog was confirmed with no words. */
    private static final int ERROR_NO_INPUT = 10118;

    private final EditText input;

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        input = new EditText(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                deliver(input.getText().toString().trim());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
        if (initListener != null) {
            final int code = SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ERROR_NOT_SET_UP;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(code);
                }
            });
        }
    }

    /** Language and accent do not apply to typed words. */
    public void setParameter(String key, String value) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    private void deliver(String words) {
        if (listener == null) {
            return;
        }
        if (words.isEmpty()) {
            listener.onError(new SpeechError(ERROR_NO_INPUT, "no words were given"));
            return;
        }
        try {
            JSONObject cw = new JSONObject().put("w", words);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(cw));
            JSONObject result = new JSONObject().put("ws", new JSONArray().put(ws));
            listener.onResult(new RecognizerResult(result.toString()), true);
        } catch (JSONException e) {
            listener.onError(new SpeechError(ERROR_NO_INPUT, e.getMessage()));
        }
    }
}
