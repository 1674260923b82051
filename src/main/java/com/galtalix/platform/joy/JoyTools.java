/*
 * Builds one device activation event and posts it as JSON to a reporting endpoint. deviceReport
 * stamps the event with the current second and an MD5 signature over the event name, game tag,
 * that second and a secret. It then wraps one record of time fields, device identifiers and
 * channel data in a one-element data array. Identifiers come partly from JoySDK getters and partly
 * from the JSON text returned by getCommonInfo, so JoySDK must be ready before the call.
 */
package com.galtalix.platform.joy;

import android.annotation.SuppressLint;
import android.util.Log;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoyTools {
	
	@SuppressLint("SimpleDateFormat")
	public static void deviceReport() throws Exception {
		long timestamp = System.currentTimeMillis();
		// Integer division drops the milliseconds, and this one second feeds the signature,
		// log_time and the formatted date so they agree, while event_time keeps the full
		// millisecond value.
		long second = timestamp / 1000;
		JSONObject json = new JSONObject();
		json.put("event", "Activation");
		json.put("game_tag", "mtjhjb");
		json.put("timestamp", second);
		// The signed text joins the same values put in event, game_tag and timestamp, in that
		// order, so changing one of those fields without changing this line makes the signature no
		// longer match the body.
		String signature = EncryptUtils.md5("Activation" + "mtjhjb" + second + "YOUR_REPORT_SIGN_SECRET");
		json.put("signature", signature);

		JSONArray array = new JSONArray();
		JSONObject data = new JSONObject();
		JSONObject commonInfo = new JSONObject(JoySDK.getInstance().getCommonInfo());
		// The date parts below are in UTC+8, the zone that timezone_offset gives.
		Date logTime = new Date(second * 1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		// The 12-character result splits by position: characters 0–8 are yyyyMMdd, 0–6 are yyyyMM,
		// 8–10 are HH and 10–12 are mm.
		String time = format.format(logTime);
		data.put("log_time", second);
		// These parts are only digits, so parseInt succeeds; a leading zero is dropped, e.g.
		// hour "09" becomes 9.
		data.put("log_ymd", Integer.parseInt(time.substring(0, 8)));
		data.put("log_ym", Integer.parseInt(time.substring(0, 6)));
		data.put("hour", Integer.parseInt(time.substring(8, 10)));
		data.put("minute", Integer.parseInt(time.substring(10)));
		data.put("event_time", timestamp);
		data.put("timezone_offset", 8); // 固定值

		data.put("ip", ""); // ip暂无
		data.put("udid", JoySDK.getInstance().getDeviceID());
		data.put("udid_random", JoySDK.getInstance().getDeviceIDRandom());
		data.put("imei", JoySDK.getInstance().getImei());
		// optString yields an empty string for an absent key, so missing common info gives empty
		// fields instead of an exception.
		data.put("oaid", commonInfo.optString("oaid"));
		data.put("android_id", JoySDK.getInstance().getAndroidId());
		data.put("idfa", ""); // 暂无
		data.put("caid", ""); // 暂无

		data.put("group_id", 2);
		data.put("platform_tag", "aofei");
		data.put("channel_id", JoySDK.getInstance().getCurrChannel());
		data.put("sub_channel_id", JoySDK.getInstance().getCurrChannelSub());
		data.put("brand", commonInfo.optString("brand"));
		data.put("device_model", JoySDK.getInstance().getDeviceModel());
		// optBoolean is false when the key is absent, so is_emulator is 0 unless isEmulator is
		// present and true.
		data.put("is_emulator", commonInfo.optBoolean("isEmulator") ? 1 : 0);
		data.put("os_version", commonInfo.optString("osVersion"));
		data.put("network_type", commonInfo.optString("networkType"));
		data.put("app_channel", JoySDK.getInstance().getCurrentChannelName());  // 渠道名
		data.put("app_version", commonInfo.optString("packageVersion"));  // 游戏版本号
		data.put("sdk_version", commonInfo.optString("sdkVersion"));

		array.put(data);
		json.putOpt("data", array);
		JoyHttpUtils http = new JoyHttpUtils();
		String url = "https://bi-log-api.example/data/report/mtjhjb";
		// The response text is only logged below; deviceReport does not check it, and any
		// exception from the call leaves the method through its throws clause.
		String result = http.httpPost(url, json.toString());
		Log.e("JSONObject deviceReport", "url:  " + url);
		Log.e("JSONObject deviceReport", "body:  " + json.toString());
		Log.e("JSONObject deviceReport", "result:  " + result);
	}

}
