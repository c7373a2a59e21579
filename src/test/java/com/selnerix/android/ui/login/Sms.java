/*
 * Feeds SMS messages the backend has sent back into the app as if the phone had received them.
 * deliverLast waits for a message to the number in the store's sms table and wraps its text in a
 * binary PDU. It then broadcasts that PDU with the action and extras used for incoming SMS, and
 * returns the code the backend stored with the message.
 */
package com.selnerix.android.ui.login;

import static com.selnerix.android.testutil.AppTest.waitFor;

import android.content.Intent;

import com.selnerix.android.backend.Backend;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The phone side of the backend's SMS gateway: hands the last SMS sent to a number to the app as an incoming SMS. */
public final class Sms {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private Sms() {
    }

    /** Waits for the gateway's SMS to the phone, broadcasts it as SMS_RECEIVED and returns its code. */
    public static String deliverLast(Backend backend, String phone) {
        waitFor("an SMS to " + phone, () -> !sent(backend, phone).isEmpty());
        // The list is read again after the wait and its last entry taken, so a resend to the same
        // number delivers the newest code.
        List<Map<String, Object>> sent = sent(backend, phone);
        Map<String, Object> sms = sent.get(sent.size() - 1);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra holds one PDU per message part; one part carries this whole text.
        intent.putExtra("pdus", new byte[][] {deliverPdu("10690000", (String) sms.get("text"))});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        return (String) sms.get("code");
    }

    private static List<Map<String, Object>> sent(Backend backend, String phone) {
        return backend.store().where("sms", r -> phone.equals(r.get("phone")));
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, UCS-2 text). */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);
        o.write(0x04);
        o.write(from.length());
        o.write(0x81);
        // Digits are packed two per byte, with the second digit in the high nibble; an odd count
        // pads the last high nibble with 0xF, e.g. 12345 becomes 0x21, 0x43, 0xF5. The sender must
        // be digits only.
        for (int i = 0; i < from.length(); i += 2) {
            int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            o.write((hi << 4) | (from.charAt(i) - '0'));
        }
        o.write(0x00);
        o.write(0x08);
        o.writeBytes(new byte[] {0x52, 0x10, 0x41, 0x21, 0x43, 0x65, 0x23});
        // UTF-16BE takes two bytes per character in the Basic Multilingual Plane, and the length
        // is written as one byte, so the encoded text must fit in 255 bytes.
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.writeBytes(ud);
        return o.toByteArray();
    }
}
