/*
 * Gives static code one shared place to reach the game's Activity.
 */
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {
	/**
	 * 游戏 Activity, 由 Mtj 在 onCreate 中设置
	 */
	public static Activity mContext;
}
