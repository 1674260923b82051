/*
 * Shows a status-bar notification for each alarm broadcast, but only while the app is not in
 * front. onReceive calls isApplicationBroughtToBackground. It then builds a custom layout with the
 * icon bitmap from drawableToBitmap, two text lines from the intent extras and a 12-hour time.
 * Tapping the notification opens Mtj.
 */
package com.galtalix.mtj.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.galtalix.mtj.Mtj;
import com.galtalix.mtj64.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 本地推送一对一接收器
 */
@SuppressLint("SimpleDateFormat")
public class MyAlarmReceiver extends BroadcastReceiver{
	/**
	 * This is static, so every receiver instance in the process shares it. It is incremented after
	 * each post, so the next notification from this process does not replace the previous one.
	 */
	private static int messageNotificationID = 1;	//消息类通知ID
	private Notification messageNotification = null;
	private android.app.NotificationManager messageNotificationManager = null;
	private String time;
	/**
	 * convert drawable to bitmap
	 * @param drawable
	 * @return bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// 取 drawable 的长宽 
		int w = drawable.getIntrinsicWidth(); 
		// Intrinsic sizes must be positive, because createBitmap rejects the -1 that drawables
		// without a size report. Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones
		// use RGB_565.
		int h = drawable.getIntrinsicHeight(); 
		// 取 drawable 的颜色格式 
		Bitmap.Config config = drawable.getOpacity() != 
		PixelFormat.OPAQUE ? 
		Bitmap.Config.ARGB_8888 : 
		Bitmap.Config.RGB_565; 
		// 建立对应 bitmap 
		Bitmap bitmap = Bitmap.createBitmap(w, h, config); 
		// 建立对应 bitmap 的画布 
		Canvas canvas = new Canvas(bitmap); 
		// Without bounds the drawable paints into an empty rectangle and the bitmap stays blank.
		drawable.setBounds(0, 0, w, h); 
		// 把 drawable 内容画到画布中 
		drawable.draw(canvas); 
		return bitmap; 
	}
	
	//判断当前应用程序是否不在前台（栈顶为其他应用）
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Since Android 5 the task list holds only the app's own tasks, so the process's own
		// importance tells first whether the app is in front.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		// This fills the passed object with the calling process's own state.
		ActivityManager.getMyMemoryState(process);
		if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			return true;
		}
		// Only the top task is checked; an empty list counts as foreground.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		// This is reached when the process is foreground and the top task, if there is one,
		// belongs to this package.
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		//只有在应用程序不处于前台时才显示通知
		if ( isApplicationBroughtToBackground(context)){	
			// The pattern hh is a 12-hour clock, so the prefix chosen below carries the half of
			// the day. At 15:05, AM_PM is PM and time becomes the afternoon prefix plus 03:05.
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			
			GregorianCalendar ca = new GregorianCalendar();
			int d =ca.get(GregorianCalendar.AM_PM);
			if(d==GregorianCalendar.PM){
			    time="下午 "+sdf.format(new Date());
			}else{
				time="上午 "+sdf.format(new Date());	
			}
			
			
			// 消息到达，则显示通知栏
			messageNotification = new Notification();		
			messageNotification.icon = R.drawable.icon;
			// These extras come from NotificationUtil: title is the ticker text, and title_key and
			// information_value fill the two layout lines.
			messageNotification.tickerText = intent.getStringExtra("title");
			// Auto-cancel removes the notification once it is tapped.
			messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
			messageNotification.defaults |= Notification.DEFAULT_SOUND;
			
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
			
			views.setImageViewBitmap(R.id.notification_icon, drawableToBitmap(context.getResources().getDrawable(R.drawable.icon)));
			views.setTextViewText( R.id.app_name, intent.getStringExtra("title_key"));			
			views.setTextViewText(R.id.app_name2, intent.getStringExtra("information_value"));			
			views.setTextViewText(R.id.time, time);
			messageNotification.contentView = views; 
			
			Intent mm  = new Intent(context,Mtj.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
			// PendingIntent to Mtj.
			PendingIntent fullIntent = PendingIntent.getActivity(context, 0, mm,PendingIntent.FLAG_UPDATE_CURRENT);		
			messageNotification.contentIntent = fullIntent;
			
			messageNotificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			messageNotificationManager.notify(messageNotificationID, messageNotification);
	
			messageNotificationID++;
		}
	}
}
