/*
 * Runnable that clears SdkImpl's token, so isAuth() turns false and getSDKUserID() returns "",
 * then tells the listener of the logout.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IJoySDKListener;

/**
 * 清除登录结果, 通知监听器已登出
 */
public class LogoutTask implements Runnable {

	public LogoutTask(JoySDK sdk) {
	}

	@Override
	public void run() {
		SdkImpl.getInstance().setUToken(null);
		IJoySDKListener listener = SdkImpl.getInstance().getSDKListener();
		if (listener != null) {
			listener.onLogout();
		}
	}
}
