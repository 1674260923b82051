/*
 * Public facade that forwards nearly every call to an IJoySDK proxy wrapped around SdkImpl. The
 * first getInstance call creates the singleton and builds a dynamic proxy with
 * SdkInvocationHandler over SdkImpl's interfaces, storing it in the static delegate, so each
 * forwarded call passes through that handler. Init, result, login, logout and switch-account
 * events are wrapped in task objects and given to runOnMainThread rather than handled directly.
 * Lifecycle and getter calls pass straight through. getMacAddress and pushOnlineTime return fixed
 * values without using the delegate.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.proxy.SdkInvocationHandler;
import com.melsalia.mixsdk.verify.JoyToken;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class JoySDK{
	private static JoySDK instance;
	/**
	 * Null until the first getInstance call; because the constructor is private, holding a JoySDK
	 * reference means this field has been set.
	 */
	static IJoySDK delegate;

	private JoySDK() {
	}

	public static JoySDK getInstance(){
		if(instance == null){
			instance = new JoySDK();
			SdkImpl sdkInstance = SdkImpl.getInstance();
			// 所有调用经由代理转发给实际实现
		    InvocationHandler handler = new SdkInvocationHandler(sdkInstance);
		    // getInterfaces lists only the interfaces SdkImpl declares itself, and the cast needs
		    // IJoySDK among them, otherwise it throws ClassCastException.
		    IJoySDK delegate = (IJoySDK)Proxy.newProxyInstance(sdkInstance.getClass().getClassLoader(), sdkInstance.getClass().getInterfaces(), handler);
		    // Assigns the static field rather than the local of the same name, so every instance
		    // method sees the proxy.
		    JoySDK.delegate = delegate;
		}
		return instance;
	}

	public void exitSDK() {
		JoySDK.delegate.exitSDK();
	}

	public String getAndroidId() {
		return JoySDK.delegate.getAndroidId();
	}

	public int getAppID() {
		return JoySDK.delegate.getAppID();
	}

	public String getAppKey() {
		return JoySDK.delegate.getAppKey();
	}

	public Application getApplication() {
		return JoySDK.delegate.getApplication();
	}
	
	public String getAuthURL() {
		return JoySDK.delegate.getAuthURL();
	}
	
	public String getCommonInfo() {
		return JoySDK.delegate.getCommonInfo();
	}
	
	public Activity getContext() {
		return JoySDK.delegate.getContext();
	}

	public int getCurrChannel() {
		return JoySDK.delegate.getCurrChannel();
	}

	public int getCurrChannelSub() {
		return JoySDK.delegate.getCurrChannelSub();
	}

	public String getCurrentChannelName() {
		return JoySDK.delegate.getCurrentChannelName();
	}

	public String getCurrentChannelSubName() {
		return JoySDK.delegate.getCurrentChannelSubName();
	}
	
	public String getDeviceID() {
		return JoySDK.delegate.getDeviceID();
	}

	public String getDeviceIDRandom() {
		return JoySDK.delegate.getDeviceIDRandom();
	}
	
	public String getDeviceModel() {
		return JoySDK.delegate.getDeviceModel();
	}

	public String getImei() {
		return JoySDK.delegate.getImei();
	}

	public String getJoySDKVersionCode() {
		return JoySDK.delegate.getJoySDKVersionCode();
	}
	
	public String getMacAddress() {
		// Always an empty string; the delegate is not consulted.
		return "";
	}

	public Bundle getMetaData() {
		return JoySDK.delegate.getMetaData();
	}

	public String getNetworkType() {
		return JoySDK.delegate.getNetworkType();
	}

	public String getReportURL() {
		return JoySDK.delegate.getReportURL();
	}
	
	public String getSDKExtension() {
		return JoySDK.delegate.getSDKExtension();
	}
	
	public JoySDKParams getSDKParams() {
		return JoySDK.delegate.getSDKParams();
	}

	public String getSDKUserID() {
		return JoySDK.delegate.getSDKUserID();
	}
	
	public String getSDKVersionCode() {
		return JoySDK.delegate.getSDKVersionCode();
	}

	public JoyToken getUToken() {
		return JoySDK.delegate.getUToken();
	}

	public void init(Activity context){
		// Only schedules an InitTask that carries this facade and the Activity; the actual setup
		// happens inside that task.
		JoySDK.delegate.runOnMainThread(new InitTask(JoySDK.this , context));
	}

	public boolean isAuth() {
		return JoySDK.delegate.isAuth();
	}

	public Boolean isDebug() {
		return JoySDK.delegate.isDebug();
	}

	public Boolean isTestChannel() {
		return JoySDK.delegate.isTestChannel();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		JoySDK.delegate.onActivityResult(requestCode, resultCode, data);
	}

	public void onAppAttachBaseContext(Application app, Context baseContext) {
		JoySDK.delegate.onAppAttachBaseContext(app, baseContext);
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		JoySDK.delegate.onAppConfigurationChanged(application, newConfig);
	}

	public void onAppCreate(Application app) {
		JoySDK.delegate.onAppCreate(app);
	}

	public void onBackPressed() {
		JoySDK.delegate.onBackPressed();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		JoySDK.delegate.onConfigurationChanged(newConfig);
	}
	
	public void onCreate() {
		JoySDK.delegate.onCreate();
	}

	public void onDestroy() {
		JoySDK.delegate.onDestroy();
	}

	public void onLoginResult(String data) {
		// Like onLogout, onResult and init, this wraps the data in a task for runOnMainThread
		// instead of acting here, so channel callbacks such as GuoPanSDK's only enqueue work.
		JoySDK.delegate.runOnMainThread(new LoginResultTask(this , data));
	}

	public void onLogout() {
		JoySDK.delegate.runOnMainThread(new LogoutTask(this));
	}

	public void onNewIntent(Intent data) {
		JoySDK.delegate.onNewIntent(data);
	}

	public void onPause() {
		JoySDK.delegate.onPause();
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		JoySDK.delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onRestart() {
		JoySDK.delegate.onRestart();
	}

	public void onResult(int code, String msg) {
		JoySDK.delegate.runOnMainThread(new ResultTask(this , code , msg));
	}

	public void onResume() {
		JoySDK.delegate.onResume();
	}

	public void onStart() {
		JoySDK.delegate.onStart();
	}
	
	public void onStop() {
		JoySDK.delegate.onStop();
	}
	
	public void onSwitchAccount(String data) {
		// Goes through this class's own runOnMainThread, which forwards to the delegate, so it
		// reaches the same place as the other task posts.
		runOnMainThread(new SwitchAccountTask(this , data));
	}

	public boolean pushOnlineTime(String time, String uid) {
		// Returns true without contacting the delegate; time and uid are not used.
		return true;
	}

	public void runOnMainThread(Runnable r) {
		JoySDK.delegate.runOnMainThread(r);
	}

	public void setActivityCallback(IActivityCallback callback) {
		JoySDK.delegate.setActivityCallback(callback);
	}

	public void setSDKListener(IJoySDKListener listener) {
		JoySDK.delegate.setSDKListener(listener);
	}
}
