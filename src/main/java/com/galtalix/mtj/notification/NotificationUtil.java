/*
 * Schedules and cancels the alarms that send broadcasts to MyAlarmReceiver, through one private
 * instance whose AlarmManager field each method refills from the context. An alarm is matched by
 * its PendingIntent, meaning the same receiver, the action com.galtalix.mtj.setalarm and request
 * code position. For that reason cancel must be given the position used when the alarm was
 * scheduled. The extras carrying the three texts play no part in that match.
 */
package com.galtalix.mtj.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtil {  
    private static NotificationUtil uniqueInstance = new NotificationUtil();  
   
    private AlarmManager alarm = null;  
    
    //私有构造方法  
    private NotificationUtil() {  
    	           
    }  
    
    public static void cancel(Context context, int position) {
		// Alarms outlive the process, so cancel looks the AlarmManager up itself instead of
		// waiting for something to be scheduled in this process.
		uniqueInstance.alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (uniqueInstance.alarm != null) {
			Intent i = new Intent(context, MyAlarmReceiver.class);
			i.setAction("com.galtalix.mtj.setalarm");
			PendingIntent pi = PendingIntent.getBroadcast(context, position, i,
					PendingIntent.FLAG_CANCEL_CURRENT);
			uniqueInstance.alarm.cancel(pi);
		}
	}
    
    
    public static void setNotication(Context context, long when, String content,String title,String informaton, int position) {
    	uniqueInstance.alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent i = new Intent(context, MyAlarmReceiver.class);
		i.setAction("com.galtalix.mtj.setalarm");
		i.putExtra("title", content);
		i.putExtra("title_key", title);
		i.putExtra("information_value", informaton);
		
		// When a position is reused, FLAG_UPDATE_CURRENT swaps in the new extras, and set then
		// replaces the earlier alarm for that PendingIntent.
		PendingIntent pi = PendingIntent.getBroadcast(context, position, i,PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due.
		uniqueInstance.alarm.set(AlarmManager.RTC_WAKEUP,when, pi);
    }  
    
    
    
    public static void setPeriodicNotication(Context context, long when, String content,String title,String informaton,long  period, int position) {
    	uniqueInstance.alarm= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent i = new Intent(context, MyAlarmReceiver.class);
		i.setAction("com.galtalix.mtj.setalarm");
		i.putExtra("title", content);
		i.putExtra("title_key", title);
		i.putExtra("information_value", informaton);
		PendingIntent pi = PendingIntent.getBroadcast(context, position, i,PendingIntent.FLAG_UPDATE_CURRENT);
		// The alarm fires first at when, then every period milliseconds, until it is cancelled
		// with the same position.
		uniqueInstance.alarm.setRepeating(AlarmManager.RTC_WAKEUP,when, period, pi);
    }  
}
