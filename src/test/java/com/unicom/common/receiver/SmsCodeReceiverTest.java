/*
 * Builds raw SMS PDUs by hand and broadcasts them to a live login screen, then reads the code
 * field to see what the registered receiver filled in.
 */
package com.unicom.common.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.unicom.wotv.R;
import com.unicom.wotv.controller.account.LoginActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** SMS code autofill: the login screen registers the receiver, which fills in a six-digit code. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeReceiverTest {

    /** A GSM SMS-DELIVER PDU from 10010 carrying body in UCS-2. */
    private static byte[] pdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre address
        out.write(0x04); // SMS-DELIVER
        out.write(5);    // originating address: 5 digits, unknown type, semi-octets "10010"
        out.write(0x81);
        out.write(0x01);
        out.write(0x10);
        out.write(0xF0);
        out.write(0x00); // protocol id
        out.write(0x08); // UCS-2
        out.write(new byte[]{0x62, 0x21, 0x51, 0x51, 0x21, 0x00, 0x23}, 0, 7); // time stamp
        // UTF-16BE gives two bytes per character, and with UCS-2 the length byte counts octets.
        // write(int) keeps only the low byte, so a body must stay within 255 bytes, that is 127
        // characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private static String deliver(LoginActivityV2 activity, String body) {
        // The intent carries the PDU array and the "3gpp" format, in the shape of a platform SMS
        // broadcast. The field is read after the looper has run the receiver.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(body)}).putExtra("format", "3gpp");
        activity.sendBroadcast(sms);
        ShadowLooper.idleMainLooper();
        return ((EditText) activity.findViewById(R.id.login_auth_et)).getText().toString();
    }

    @Test
    public void aCodeInAnSmsFillsTheCodeFieldAndOtherNumbersDoNot() {
        // setup() takes the screen through creation and resume, which is where it registers the
        // receiver.
        LoginActivityV2 activity = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        // A seven-digit run and a five-digit run both leave the field empty. Because nothing was
        // filled earlier, the third value shows only the six-digit code.
        assertEquals("", deliver(activity, "您的验证码是1234567，请勿泄露"));
        assertEquals("", deliver(activity, "验证码12345"));
        assertEquals("802114", deliver(activity, "您的验证码是802114，5分钟内有效"));
    }
}
