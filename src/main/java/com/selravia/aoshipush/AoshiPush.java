package com.selravia.aoshipush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Local notifications: the alarm's broadcast comes back here and posts one; the push type is the
// intent's action and the notification's tag, so a new push of a type replaces the pending one.
public class AoshiPush extends BroadcastReceiver {
	private Context context;

	public AoshiPush() {
	}

	public AoshiPush(Context context) {
		this.context = context;
	}

	public void push(String pushtype, String msg, long ms) {
		Intent intent = new Intent(pushtype, null, context, AoshiPush.class).putExtra("msg", msg);
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms, operation);
	}

	public void cleanNotification() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(intent.getStringExtra("msg"))
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(intent.getAction(), 0, notification);
	}
}
