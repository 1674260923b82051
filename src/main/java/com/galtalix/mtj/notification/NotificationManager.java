/*
 * Entry points that take every value as a string, convert it and pass it to NotificationUtil with
 * the context held by PSNative. A period of "0" selects a one-shot alarm, and any other value
 * selects a repeating one. NSID ties a registration to its later cancel.
 */
package com.galtalix.mtj.notification;

import org.cocos2dx.utils.PSNative;

public class NotificationManager {
	
    /** 
     * zhiyou本地通知，注册调用函数 
     * @param UnixTime 闹钟时间       单位 秒
     * @param UserInfo 通知栏滚动提示文字
     * @param AlarmText 通知标题 
     * @param AlarmMessage 通知内容 
     * @param period      0 表示只通知一次，非零表示每过period秒进行一次
     * @param NSID 通知ID
     */
    public static void registerForLocalNotifications(String UnixTime,String UserInfo, String AlarmText, String AlarmMessage,String period,String NSID)
    {
            try{
            		if(period.equals("0")){
            			 // Appending 000 turns seconds into milliseconds, so "120" becomes 120000.
            			 long when = Long.parseLong(UnixTime+"000");
            			 int id=Integer.parseInt(NSID);
            			 NotificationUtil.setNotication(PSNative.mContext, when, UserInfo, AlarmText, AlarmMessage, id);
            		}
            		else{
            			long when = Long.parseLong(UnixTime+"000");
            			// The interval gets the same conversion: "3600" becomes 3600000 ms, one
            			// hour.
            			long period_long = Long.parseLong(period+"000");
            			int id=Integer.parseInt(NSID);
            			NotificationUtil.setPeriodicNotication(PSNative.mContext, when, UserInfo, AlarmText, AlarmMessage, period_long, id);
           
            		}
            }catch(Exception e){
            	// A parse failure or a null period is only printed, and nothing is scheduled.
            	System.out.println(e);
            }
    }

    /** 
     * zhiyou注销本地通知，注册调用函数 
     * @param NSID 通知ID
     */
    public static void unregisterForLocalNotifications(String NSID)
    {
            // A non-numeric NSID throws here and reaches the caller, because this method has no
            // catch.
            int id=Integer.parseInt(NSID);
    	    NotificationUtil.cancel(PSNative.mContext, id);
    }

}
