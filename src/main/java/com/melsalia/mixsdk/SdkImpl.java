/*
 * Singleton holding the SDK's shared state (Application, game Activity, login token, listener and
 * activity callback) and answering config, device and lifecycle calls. The Application arrives
 * through onAppAttachBaseContext or onAppCreate, and must be set before methods that read it. The
 * Task runnables in this package write the Activity and token and read the listener. Config
 * getters read JoySDKParams, loaded on onAppCreate or lazily. Activity lifecycle calls are
 * forwarded to the IActivityCallback only when one has been set.
 */
package com.melsalia.mixsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.utils.PreferenceUtils;
import com.melsalia.mixsdk.verify.JoyToken;

import org.json.JSONObject;

import java.util.UUID;

/**
 * JoySDK 的实际实现; JoySDK 经由代理调用这里
 */
public class SdkImpl implements IJoySDK {
	/**
	 * Preferences key under which getDeviceIDRandom keeps its generated UUID.
	 */
	private static final String PreferenceDeviceIDRandom = "joy_device_id_random";
	/**
	 * Created lazily by getInstance; every Task runnable reaches the same object through it.
	 */
	private static SdkImpl instance;

	private Application application;
	/**
	 * Game Activity set by InitTask; while it is null, exitSDK skips finish() and only ends the
	 * process.
	 */
	private Activity context;
	private JoySDKParams sdkParams;
	private IJoySDKListener listener;
	private IActivityCallback activityCallback;
	/**
	 * Login result: set by LoginResultTask, cleared by LogoutTask; its presence alone decides
	 * isAuth().
	 */
	private JoyToken uToken;

	private SdkImpl() {
	}

	public static SdkImpl getInstance() {
		if (instance == null) {
			instance = new SdkImpl();
		}
		return instance;
	}

	void setContext(Activity context) {
		this.context = context;
	}

	void setUToken(JoyToken uToken) {
		this.uToken = uToken;
	}

	IJoySDKListener getSDKListener() {
		return listener;
	}

	@Override
	public void exitSDK() {
		// 与渠道退出相同: 关闭游戏页面并结束进程
		if (context != null) {
			context.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	public String getAndroidId() {
		String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null from the system becomes "", so callers always get a string.
		return androidId == null ? "" : androidId;
	}

	@Override
	public int getAppID() {
		// A missing or non-numeric JOY_APPID gives 0 through JoySDKParams.getInt.
		return getSDKParams().getInt("JOY_APPID");
	}

	@Override
	public String getAppKey() {
		// null when the key is absent from the properties file.
		return getSDKParams().getString("JOY_APPKEY");
	}

	@Override
	public Application getApplication() {
		return application;
	}

	@Override
	public String getAuthURL() {
		return getSDKParams().getString("JOY_AUTH_URL");
	}

	@Override
	public String getCommonInfo() {
		JSONObject json = new JSONObject();
		// All fields are filled inside one try, so a failure (for example the package lookup)
		// stops there: earlier keys are still returned and later ones are missing.
		try {
			// oaid is always sent as an empty string.
			json.put("oaid", "");
			json.put("brand", Build.BRAND);
			// Emulator test by build strings only; for example, a FINGERPRINT starting with
			// "generic" gives true.
			json.put("isEmulator", Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
					|| Build.MODEL.contains("Android SDK built for"));
			json.put("osVersion", Build.VERSION.RELEASE);
			json.put("networkType", getNetworkType());
			json.put("packageVersion", application.getPackageManager()
					.getPackageInfo(application.getPackageName(), 0).versionName);
			json.put("sdkVersion", getJoySDKVersionCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public Activity getContext() {
		return context;
	}

	@Override
	public int getCurrChannel() {
		return getSDKParams().getInt("JOY_CHANNEL");
	}

	@Override
	public int getCurrChannelSub() {
		return getSDKParams().getInt("JOY_CHANNEL_SUB");
	}

	@Override
	public String getCurrentChannelName() {
		return getSDKParams().getString("JOY_CHANNEL_NAME");
	}

	@Override
	public String getCurrentChannelSubName() {
		return getSDKParams().getString("JOY_CHANNEL_SUB_NAME");
	}

	@Override
	public String getDeviceID() {
		String imei = getImei();
		// IMEI first; when getImei gives "" (null, no permission or any exception), ANDROID_ID is
		// used instead.
		return imei.length() > 0 ? imei : getAndroidId();
	}

	@Override
	public String getDeviceIDRandom() {
		String random = PreferenceUtils.instance().getString(PreferenceDeviceIDRandom, "");
		// Generated once and saved, so later calls, including after a restart, return the same
		// UUID until the preferences are cleared.
		if (random.length() == 0) {
			random = UUID.randomUUID().toString();
			PreferenceUtils.instance().putString(PreferenceDeviceIDRandom, random);
		}
		return random;
	}

	@Override
	public String getDeviceModel() {
		return Build.MODEL;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	@Override
	public String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
			// Without phone-state permission this can throw SecurityException, which the catch
			// turns into "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// 系统不给 (无权限或新系统) 时为空
			return "";
		}
	}

	@Override
	public String getJoySDKVersionCode() {
		return getSDKParams().getString("JOY_SDK_VERSION");
	}

	@Override
	public Bundle getMetaData() {
		try {
			Bundle metaData = application.getPackageManager()
					.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares none; an empty Bundle is returned
			// instead, so callers need no null check.
			if (metaData != null) {
				return metaData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	@SuppressLint("MissingPermission")
	@Override
	public String getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// Wi-Fi is reported as "WIFI"; other connected types use the system type name, for
				// example "MOBILE".
				return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No active or connected network, or any failure, gives "NONE".
		return "NONE";
	}

	@Override
	public String getReportURL() {
		return getSDKParams().getString("JOY_REPORT_URL");
	}

	@Override
	public String getSDKExtension() {
		return getSDKParams().getString("JOY_SDK_EXTENSION");
	}

	@Override
	public JoySDKParams getSDKParams() {
		// Created lazily if onAppCreate has not run; with no Application set, the params
		// constructor's failure is caught and an empty set is kept until onAppCreate replaces it.
		if (sdkParams == null) {
			sdkParams = new JoySDKParams(application);
		}
		return sdkParams;
	}

	@Override
	public String getSDKUserID() {
		// "" when not logged in.
		return uToken == null ? "" : uToken.getUserID();
	}

	@Override
	public String getSDKVersionCode() {
		return getSDKParams().getString("SDK_VERSION");
	}

	@Override
	public JoyToken getUToken() {
		return uToken;
	}

	@Override
	public boolean isAuth() {
		// Only the presence of a token counts; its contents are not checked.
		return uToken != null;
	}

	@Override
	public Boolean isDebug() {
		// Anything other than case-insensitive "true", including an absent key, gives false.
		return getSDKParams().getBoolean("JOY_DEBUG");
	}

	@Override
	public Boolean isTestChannel() {
		return getSDKParams().getBoolean("JOY_TEST_CHANNEL");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lifecycle forwards do nothing until setActivityCallback has been called.
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAppAttachBaseContext(Application app, Context baseContext) {
		// All three app hooks refresh the Application; only onAppCreate also reloads JoySDKParams.
		application = app;
	}

	@Override
	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
		application = app;
	}

	@Override
	public void onAppCreate(Application app) {
		application = app;
		sdkParams = new JoySDKParams(app);
	}

	@Override
	public void onBackPressed() {
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate() {
		if (activityCallback != null) {
			activityCallback.onCreate();
		}
	}

	@Override
	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	@Override
	public void onNewIntent(Intent data) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(data);
		}
	}

	@Override
	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) {
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	@Override
	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	@Override
	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	@Override
	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	@Override
	public void runOnMainThread(Runnable r) {
		// A new main-looper Handler on each call; r is always queued and runs later on the main
		// thread, even when called from that thread.
		new Handler(Looper.getMainLooper()).post(r);
	}

	@Override
	public void setActivityCallback(IActivityCallback callback) {
		// Replaces any earlier callback; passing null turns forwarding off.
		this.activityCallback = callback;
	}

	@Override
	public void setSDKListener(IJoySDKListener listener) {
		// The Task runnables read this when they run, so a listener set before a queued task runs
		// still receives its result.
		this.listener = listener;
	}
}
