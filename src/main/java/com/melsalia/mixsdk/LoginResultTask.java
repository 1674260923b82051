/*
 * Runnable that parses the login JSON into a JoyToken kept by SdkImpl, then passes the raw string
 * to the listener.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.verify.JoyToken;

import org.json.JSONObject;

/**
 * 记下登录结果 (uid, token, age) 为 JoyToken, 再交给监听器
 */
public class LoginResultTask implements Runnable {
	private final String data;

	public LoginResultTask(JoySDK sdk, String data) {
		this.data = data;
	}

	@Override
	public void run() {
		JSONObject json;
		try {
			json = new JSONObject(data);
		} catch (Exception e) {
			// Unparseable data becomes an empty object, so the token is still stored, with uid and
			// token "" and age 0, rather than the task failing.
			json = new JSONObject();
		}
		SdkImpl.getInstance().setUToken(new JoyToken(json.optString("uid"), json.optString("token"),
				json.optInt("age")));
		IJoySDKListener listener = SdkImpl.getInstance().getSDKListener();
		if (listener != null) {
			// The listener gets the original string, not the parsed object.
			listener.onLoginResult(data);
		}
	}
}
