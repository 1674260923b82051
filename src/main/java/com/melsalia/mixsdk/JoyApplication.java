/*
 * Application subclass that installs multidex by reflection, then forwards the attach,
 * configuration-change and create callbacks to JoySDK, each after the superclass call.
 */
package com.melsalia.mixsdk;

import android.content.Context;
import android.content.res.Configuration;

import com.melsalia.mixsdk.track.LogTrackApplication;

public class JoyApplication extends LogTrackApplication {
	
	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		try {
			// Reflection lets startup continue when the multidex class is absent; the failure is
			// only printed.
			Class.forName("android.support.multidex.MultiDex")
					.getDeclaredMethod("install", Context.class).invoke(null, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JoySDK.getInstance().onAppAttachBaseContext(this, context);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JoySDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		JoySDK.getInstance().onAppCreate(this);
	}
}
