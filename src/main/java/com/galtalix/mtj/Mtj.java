package com.galtalix.mtj;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galtalix.platform.core.FCManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.PSNative;

/**
 * 游戏 Activity: 引擎之外, 把保存的状态与生命周期交给平台层
 */
public class Mtj extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PSNative.mContext = this;
		FCManager.setOnCreateInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FCManager.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FCManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FCManager.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FCManager.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FCManager.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		FCManager.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FCManager.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FCManager.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FCManager.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FCManager.onSaveInstanceState(this, outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FCManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
