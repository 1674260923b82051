/*
 * InvocationHandler that calls the same Method on the wrapped target with the proxy's arguments
 * and returns its result.
 */
package com.melsalia.mixsdk.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 把代理上的每个调用转给实际实现, 实现抛出的异常原样交给调用方
 */
public class SdkInvocationHandler implements InvocationHandler {
	private final Object target;

	public SdkInvocationHandler(Object target) {
		this.target = target;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper, so callers see the target's own exception (a
			// NullPointerException, say) rather than InvocationTargetException.
			throw e.getCause();
		}
	}
}
