/*
 * Channel payment plugin: pay takes one order's PayParams, and isSupportMethod reports whether a
 * named method is handled.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.PayParams;

/**
 * 渠道支付插件
 */
public interface IPay {
	void pay(PayParams payParams);

	boolean isSupportMethod(String methods);
}
