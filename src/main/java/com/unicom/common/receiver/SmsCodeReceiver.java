/*
 * Picks a six-digit verification code out of incoming SMS and passes it to a registered callback.
 * onReceive decodes each PDU from the "pdus" extra. It skips messages that have no sender or no
 * standalone run of six digits, and it calls the callback once for each message that matches.
 */
package com.unicom.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.unicom.common.base.callback.SmsCodeCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeReceiver extends BroadcastReceiver {
    private static final int CODE_LENGTH = 6;
    private String lastMessage;
    private SmsCodeCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object p : pdus) {
            byte[] pdu = (byte[]) p;
            SmsMessage messageFromPdu = SmsMessage.createFromPdu(pdu);
            String body = messageFromPdu.getMessageBody();
            String number = messageFromPdu.getOriginatingAddress();
            // lastMessage first holds the sender and body, then is replaced by the code when one
            // is found.
            lastMessage = number + "   " + body;
            if (TextUtils.isEmpty(number)) continue;
            String code = extractCode(body);
            if (TextUtils.isEmpty(code)) continue;
            lastMessage = code;
            if (callback != null)
                callback.onSmsCodeReceived(lastMessage);
        }
    }

    private String extractCode(String message) {
        String code = null;
        if (!TextUtils.isEmpty(message)) {
            // The lookbehind and lookahead reject longer digit runs: "code 1234567" gives no
            // match, "code 123456." gives "123456". Only the first match is used.
            Pattern pattern = Pattern.compile("(?<!\\d)\\d{" + CODE_LENGTH + "}(?!\\d)");
            Matcher matcher = pattern.matcher(message);
            if (matcher.find())
                code = matcher.group();
        }
        return code;
    }

    /**
     * The callback may stay null; codes are then extracted but not delivered.
     */
    public void setCallback(SmsCodeCallback callback) {
        this.callback = callback;
    }
}
