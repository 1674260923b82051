/*
 * Runnable that passes the switch-account data to the listener unchanged; unlike LoginResultTask,
 * it leaves the stored token as it is.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IJoySDKListener;

/**
 * 把切换账号的结果交给监听器
 */
public class SwitchAccountTask implements Runnable {
	private final String data;

	public SwitchAccountTask(JoySDK sdk, String data) {
		this.data = data;
	}

	@Override
	public void run() {
		IJoySDKListener listener = SdkImpl.getInstance().getSDKListener();
		if (listener != null) {
			listener.onSwitchAccount(data);
		}
	}
}
