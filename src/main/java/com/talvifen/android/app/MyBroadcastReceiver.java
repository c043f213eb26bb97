/*
 * Receives broadcasts and, for the action "login", posts a system notification whose tap opens
 * LoginActivity, with the intent's "keyflag" extra as the message text.
 */
package com.talvifen.android.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvifen.android.jocmgrtwo.activity.LoginActivity;

import org.misano.app.R;

public class MyBroadcastReceiver extends BroadcastReceiver { 
	NotificationManager mNM; 
	Notification notification = null;
	PendingIntent contentIntent;
	@Override
	public void onReceive(Context context, Intent intent) { 
		
		// mNM is assigned here, so showNOtfication may only run after onReceive has set it.
		mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String action=intent.getAction();
		String msg=intent.getStringExtra("keyflag");
		String warm="";
		// equals is called on the action, so a broadcast without an action throws
		// NullPointerException here.
		if(action.equals("login")){
			// Id 1 is fixed, so each new login notification replaces the one still showing.
			showNOtfication(context, warm+":"+msg, new Intent(context,LoginActivity.class), 1);
		}else if(action.equals("login")){
			showNOtfication(context, warm+":"+msg, new Intent(context,LoginActivity.class), 1);
		}
		
	}
	/**
	 * 实现消息通知
	 * @param context
	 * @param msg	信息显示内容
	 * @param lt	显示哪个activity
	 * @param id	 消息id
	 */
	void showNOtfication(Context context,String msg,Intent lt,int id) {
		// CLEAR_TOP removes any activities above an existing LoginActivity in the task instead of
		// stacking a new copy on top.
		lt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notification = new Notification(R.drawable.ic_launcher, msg,
				System.currentTimeMillis());
		// Request code 0 and flags 0 with the same target make the system hand back a matching
		// existing PendingIntent.
		contentIntent = PendingIntent.getActivity(context, 0,
				lt, 0);
		notification.setLatestEventInfo(context, "系统消息", msg, contentIntent);
		// Plain assignment, so AUTO_CANCEL replaces any flags set earlier.
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击之后自动清除
		notification.defaults = Notification.DEFAULT_SOUND;// 默认的声音
		mNM.notify(id, notification);// 执行通知
	}

}
