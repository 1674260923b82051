/*
 * Keeps the battery's charge fraction and a coarse charging state in static fields that a
 * broadcast receiver refreshes on each battery-changed intent. setMonitoringEnabled must run
 * first; it registers that receiver on the application context of PSNative.mContext. The getters
 * only read the last values stored. Until a broadcast with a valid level arrives, the level stays
 * at -1, so isMonitoringEnabled reports false.
 */
package org.cocos2dx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PSBattery {
	/**
	 * Fraction of full charge, computed as level divided by scale. The value -1 means no valid
	 * reading has been stored yet.
	 */
	public static float m_level = -1.0f;
	/**
	 * 0 means unknown or no battery, 1 discharging or not charging, 2 charging and 3 full.
	 * Statuses outside these cases leave the previous value in place.
	 */
	public static int m_state = 0;

	private static IntentFilter batteryLevelFilter;
	private static BroadcastReceiver batteryLevelRcvr;

	public static float getLevel() {
		return m_level;
	}

	public static int getState() {
		return m_state;
	}

	public static boolean isMonitoringEnabled() {
		if (m_level != -1.0f)
			return true;
		else
			return false;
	}

	public static void setMonitoringEnabled() {
		// The receiver is kept on the application, so it outlives the game activity, and a
		// second call replaces the first one instead of adding another.
		Context app = PSNative.mContext.getApplicationContext();
		if (batteryLevelRcvr != null)
			app.unregisterReceiver(batteryLevelRcvr);

		batteryLevelRcvr = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				StringBuilder sb = null;
				try {

					sb = new StringBuilder();

					int rawlevel = intent.getIntExtra("level", -1);
					int scale = intent.getIntExtra("scale", -1);
					int status = intent.getIntExtra("status", -1);
					int health = intent.getIntExtra("health", -1);

					// Intents with a missing level or a zero scale are skipped, so the division
					// never produces NaN or infinity and the old level is kept. For example, a
					// level of 45 with a scale of 100 gives 0.45.
					if (rawlevel >= 0 && scale > 0) {
						m_level = (float) rawlevel / (float) scale;
					}

					sb.append("The phone");

					switch (status) {
					case BatteryManager.BATTERY_STATUS_UNKNOWN:
						sb.append("no battery.");
						m_state = 0;
						break;
					case BatteryManager.BATTERY_STATUS_CHARGING:
						sb.append("'s battery");
						m_state = 2;
						break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						m_state = 1;
						break;
					case BatteryManager.BATTERY_STATUS_FULL:
						m_state = 3;
						sb.append(" is fully charged.");
						break;
					default:
						sb.append("'s battery is indescribable!");
						break;
					}

					sb.append(' ');

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		app.registerReceiver(batteryLevelRcvr,
				batteryLevelFilter);
	}
}
