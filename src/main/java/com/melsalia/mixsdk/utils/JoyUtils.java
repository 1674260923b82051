/*
 * Window and JSON helpers.
 */
package com.melsalia.mixsdk.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.json.JSONObject;

import java.util.Map;

public class JoyUtils {

	/**
	 * 弹框铺满屏幕并隐藏状态栏与导航栏
	 */
	public static void requestLayoutFullscreen(Window window, View view) {
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This replaces the view's earlier UI flags instead of adding to them; with
		// IMMERSIVE_STICKY, bars shown by a swipe hide again on their own.
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static String createJsonDataFormHashMap(Map<String, Object> data) {
		// The map is converted as JSONObject does; a single entry a=1 gives {"a":1}.
		return new JSONObject(data).toString();
	}
}
