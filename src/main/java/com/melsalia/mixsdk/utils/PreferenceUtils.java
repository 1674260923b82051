/*
 * Reads and writes boolean and string values in one private SharedPreferences file of the SDK's
 * application, which is reached through JoySDK. The file is fetched again on every call, so JoySDK
 * must already hold its application before any get or put.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsalia.mixsdk.JoySDK;

/**
 * 应用的 SDK 偏好设置
 */
public class PreferenceUtils {
	private static final String NAME = "joy_sdk_preferences";
	private static PreferenceUtils instance;

	/**
	 * This is created lazily on the first call. The instance holds no fields, so all of its data
	 * lives in the preferences file.
	 */
	public static PreferenceUtils instance() {
		if (instance == null) {
			instance = new PreferenceUtils();
		}
		return instance;
	}

	private SharedPreferences preferences() {
		return JoySDK.getInstance().getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply() makes the new value visible to later reads at once and writes it to disk in the
		// background.
		preferences().edit().putBoolean(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public void putString(String key, String value) {
		preferences().edit().putString(key, value).apply();
	}
}
