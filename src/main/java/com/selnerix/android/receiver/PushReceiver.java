/*
 * Broadcast receiver that branches on the JPush intent action. Custom messages and received
 * notifications are printed to standard output, and an opened notification starts
 * MysearchHomeActivity. Any other action is logged at debug level under TAG.
 */
package com.selnerix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.selnerix.android.ui.mysearch.MysearchHomeActivity;

/**
 * 自定义极光推送接收器
 */
public class PushReceiver extends BroadcastReceiver {
	public String TAG = "PushReceiver";  
     
    @Override  
    public void onReceive(Context context, Intent intent) {  
    	Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	System.out.println("收到了通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            //打开自定义的Activity  
            System.out.println("用户点击打开了通知");  
            // FLAG_ACTIVITY_NEW_TASK is required here because the receiver's Context is not an
            // Activity, and Android refuses to start an activity from such a context without it.
            Intent i = new Intent(context, MysearchHomeActivity.class);  
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            context.startActivity(i);  
              
        } else {  
            Log.d(TAG, "Unhandled intent - " + intent.getAction());  
        }  
    }   
}
