/*
 * Runnable that logs a result code, named through JoyCode.int2String, with its message, then
 * forwards both to the listener if one is set.
 */
package com.melsalia.mixsdk;

import android.util.Log;

import com.melsalia.mixsdk.listener.IJoySDKListener;

/**
 * 把结果码交给监听器
 */
public class ResultTask implements Runnable {
	private final int code;
	private final String msg;

	public ResultTask(JoySDK sdk, int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public void run() {
		Log.i("JoySDK", "onResult " + JoyCode.int2String(code) + " " + msg);
		// The listener is looked up when the task runs, not when it is built.
		IJoySDKListener listener = SdkImpl.getInstance().getSDKListener();
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}
}
