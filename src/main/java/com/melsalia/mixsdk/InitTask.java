/*
 * Runnable that, when run, stores the given Activity in the SdkImpl singleton, so getContext()
 * returns it from then on.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

/**
 * 主线程上记下游戏 Activity, getContext() 返回它
 */
public class InitTask implements Runnable {
	private final Activity context;

	public InitTask(JoySDK sdk, Activity context) {
		this.context = context;
	}

	@Override
	public void run() {
		SdkImpl.getInstance().setContext(context);
	}
}
