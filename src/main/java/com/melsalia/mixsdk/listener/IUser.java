/*
 * Channel user plugin; JoyUserAdapter supplies no-op defaults with isSupportMethod false.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.UserExtraData;

/**
 * 渠道用户插件
 */
public interface IUser {
	void login();

	void logout();

	void submitExtraData(UserExtraData data);

	void exit();

	boolean isSupportMethod(String methods);
}
