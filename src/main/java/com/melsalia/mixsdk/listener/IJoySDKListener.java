/*
 * Callbacks that the package's Task runnables invoke, each only when a listener is set.
 */
package com.melsalia.mixsdk.listener;

/**
 * SDK 结果回调, 在主线程调用
 */
public interface IJoySDKListener {
	void onResult(int code, String msg);

	void onLoginResult(String data);

	void onLogout();

	void onSwitchAccount(String data);
}
