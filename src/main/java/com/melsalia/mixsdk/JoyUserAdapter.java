/*
 * No-op IUser base: every call does nothing and isSupportMethod always answers false, so
 * subclasses override only the calls they handle.
 */
package com.melsalia.mixsdk;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;

/**
 * 用户插件的空实现, 渠道只覆盖自己支持的方法
 */
public abstract class JoyUserAdapter implements IUser {

	@Override
	public void login() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void submitExtraData(UserExtraData data) {
	}

	@Override
	public void exit() {
	}

	@Override
	public boolean isSupportMethod(String methods) {
		return false;
	}
}
