/*
 * User adapter that starts channel SDK initialization in its constructor and forwards login,
 * logout, extra-data submission and exit to the GuoPanSDK singleton.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.Arrays;

/**
 * @description GuoPan 用户类
 */
public class GuoPanUser extends JoyUserAdapter implements IUser {

	/**
	 * isSupportMethod matches a name against this list: "login" gives true and "pay" gives false.
	 */
	private String[] supportedMethods = new String[] { "login", "logout", "submitExtraData", "exit" };

	public GuoPanUser(Activity context) {
		GuoPanSDK.getInstance().initSDK(context);
	}

	@Override
	public void login() {
		GuoPanSDK.getInstance().login();
	}

	@Override
	public void logout() {
		GuoPanSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		GuoPanSDK.getInstance().submitExtraData(data);
	}

	@Override
	public void exit() {
		GuoPanSDK.getInstance().exit();
	}

	@Override
	public boolean isSupportMethod(String methods) {
		return Arrays.contain(supportedMethods, methods);
	}
}
