/*
 * Holds one channel login result: user id, token and age. All three are set once in the
 * constructor and only read afterward.
 */
package com.melsalia.mixsdk.verify;

/**
 * 渠道登录结果: 用户ID, token 与年龄
 */
public class JoyToken {
	private final String userID;
	private final String token;
	private final int age;

	public JoyToken(String userID, String token, int age) {
		this.userID = userID;
		this.token = token;
		this.age = age;
	}

	public String getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}

	public int getAge() {
		return age;
	}
}
