/*
 * Lifecycle hooks of the game Activity. SdkImpl holds one such callback, set through
 * setActivityCallback, and forwards each call with its arguments unchanged, only while that
 * callback is set.
 */
package com.melsalia.mixsdk.listener;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏 Activity 的生命周期回调
 */
public interface IActivityCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);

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
}
