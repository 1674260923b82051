/*
 * Joins the static user and channel IDs with a plus sign into one device ID.
 */
package com.galtalix.mtj.notification;

//获取综合设备号
public class ZhiyouDeviceID {
	public static String Userid="";
	public static String ChannelId="";
	
	public static String getZYDeviceID() {
		
		return (Userid+"+"+ ChannelId);
		
	}
	
	
}
