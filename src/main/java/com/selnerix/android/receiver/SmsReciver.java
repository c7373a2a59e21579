/*
 * Broadcast receiver that reads incoming SMS PDUs from the intent's "pdus" extra. It builds an
 * SmsMessage from each one and looks for the fixed prefix toprefix in the display body. When
 * found, it posts the four characters after the prefix as an SmsEvent on the default EventBus. A
 * null bundle, a missing PDU array or a null body is skipped without error.
 */
package com.selnerix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.selnerix.android.eventbus.Event.SmsEvent;
import com.selnerix.android.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**短信接收广播
 * 
 */
public class SmsReciver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        if (null != bundle)
        {
        	Object[] smsObj = (Object[]) bundle.get("pdus");
            if (smsObj == null) {
                return;
            }
            for (Object object : smsObj)
            {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) object);
                Date date = new Date(sms.getTimestampMillis());//时间
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.format(date);
                System.out.println("number:" + sms.getOriginatingAddress() + "  time:"+ sms.getTimestampMillis());
                String toprefix = "验证码：";
                String msgbody = sms.getDisplayMessageBody();
                if (msgbody == null) {
                    continue;
                }
                int poi = msgbody.indexOf(toprefix);
                // The bound check keeps substring in range by requiring four characters after the
                // prefix; for example, with a 20-character body and the prefix at index 5, the sum
                // is 5+4+4=13, which is at most 20, so the code taken is substring(9,13).
                if (poi > 0 && poi + toprefix.length() + 4 <= msgbody.length()){
                    String code = msgbody.substring(poi+toprefix.length(),poi+toprefix.length()+4);
                    EventBus.getDefault().post(new SmsEvent(code));
                }
            }
        }
	}
}
