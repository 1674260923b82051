/*
 * Contract that SdkImpl implements: config getters backed by JoySDKParams, device and network
 * queries, login state, Application and Activity lifecycle hooks, and dispatch to the main thread.
 */
package com.melsalia.mixsdk.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.verify.JoyToken;

/**
 * JoySDK 转发的全部调用, 由 SdkImpl 实现
 */
public interface IJoySDK {
	void exitSDK();

	String getAndroidId();

	int getAppID();

	String getAppKey();

	Application getApplication();

	String getAuthURL();

	String getCommonInfo();

	Activity getContext();

	int getCurrChannel();

	int getCurrChannelSub();

	String getCurrentChannelName();

	String getCurrentChannelSubName();

	String getDeviceID();

	String getDeviceIDRandom();

	String getDeviceModel();

	String getImei();

	String getJoySDKVersionCode();

	Bundle getMetaData();

	String getNetworkType();

	String getReportURL();

	String getSDKExtension();

	JoySDKParams getSDKParams();

	String getSDKUserID();

	String getSDKVersionCode();

	JoyToken getUToken();

	/**
	 * True once a login token is stored; false again after logout clears it.
	 */
	boolean isAuth();

	/**
	 * Boxed Boolean, but SdkImpl boxes a primitive here, so its result is never null.
	 */
	Boolean isDebug();

	Boolean isTestChannel();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * The Application hooks must run before calls that read the Application; of the three, only
	 * onAppCreate also loads the config.
	 */
	void onAppAttachBaseContext(Application app, Context baseContext);

	void onAppConfigurationChanged(Application application, Configuration newConfig);

	void onAppCreate(Application app);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onCreate();

	void onDestroy();

	void onNewIntent(Intent data);

	void onPause();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onRestart();

	void onResume();

	void onStart();

	void onStop();

	/**
	 * Always queues r for the main thread rather than running it at once.
	 */
	void runOnMainThread(Runnable r);

	void setActivityCallback(IActivityCallback callback);

	void setSDKListener(IJoySDKListener listener);
}
