/*
 * Loads key/value config from an assets properties file once, in the constructor, and exposes
 * typed reads over it.
 */
package com.melsalia.mixsdk.model;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * assets 中 joy_developer_config.properties 的参数: 渠道的 APPID, APPKEY 与 SDK 的各项配置
 */
public class JoySDKParams {
	public static final String CONFIG_FILE = "joy_developer_config.properties";
	private final Properties params = new Properties();

	public JoySDKParams(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			params.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 没有该参数时为 null
	 */
	public String getString(String key) {
		return params.getProperty(key);
	}

	/**
	 * 没有该参数或不是数字时为 0
	 */
	public int getInt(String key) {
		try {
			// Values are trimmed before parsing: " 42 " gives 42, "abc" gives 0.
			return Integer.parseInt(params.getProperty(key, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		// An absent key gives false.
		return Boolean.parseBoolean(params.getProperty(key));
	}

	/**
	 * 横屏游戏
	 */
	public boolean isHorizontal() {
		return getBoolean("JOY_HORIZONTAL");
	}
}
