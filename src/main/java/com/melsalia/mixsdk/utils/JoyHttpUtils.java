/*
 * Blocking HTTP POST of a UTF-8 JSON body that returns the response text; on Android it must run
 * off the main thread.
 */
package com.melsalia.mixsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JoyHttpUtils {

	/**
	 * 以 JSON 正文 POST, 返回响应文本; 连接失败或非 2xx 响应抛出 IOException
	 */
	public String httpPost(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Both limits are 10 seconds; exceeding either throws SocketTimeoutException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				// The error body goes into the message; getErrorStream may return null, which read
				// turns into "".
				throw new IOException("HTTP " + code + ": " + read(conn.getErrorStream()));
			}
			return read(conn.getInputStream());
		} finally {
			// Runs on every path, including thrown errors.
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = input.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// All bytes are gathered before decoding once, so UTF-8 characters split across
			// 4096-byte reads stay intact.
			return out.toString("UTF-8");
		}
	}
}
