/*
 * Turns a resource name and type into an id by searching the calling context's own package. Each
 * public method fixes the type: style, layout, id, string, color or drawable.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;

/**
 * 按名字查找应用包内的资源 id, 没有时为 0
 */
public class ResourceUtil {

	/**
	 * Every lookup goes through here. A name that isn't found returns 0, which Android never uses
	 * as a valid id, so callers must check for it.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStyle(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}
}
