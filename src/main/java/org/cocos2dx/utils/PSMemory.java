/*
 * Reports memory figures in megabytes. The total comes from the first line of /proc/meminfo, and
 * the in-use figure is this process's total PSS from Debug.MemoryInfo. Available memory is a fixed
 * 0.
 */
package org.cocos2dx.utils;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

public class PSMemory {

	private static Debug.MemoryInfo m_debugInfo = new Debug.MemoryInfo();

	public static double memoryTotal() {
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String meminfo = br.readLine();
			br.close();
			// Expects the first line to read "MemTotal: <n> kB". Cutting off the label and the
			// last three characters leaves the number, which is then divided by 1000, so 3800000
			// kB gives 3800.0. Any failure returns 0.
			int len = meminfo.length();
			int start = "MemTotal:".length();
			int end = len - 3;
			String arg = meminfo.substring(start, end).trim();

			return Double.parseDouble(arg)/1000;
		} catch (Exception ex) {

		}

		return 0;
	}

	public static double memoryUsing() {
		double used = 0;
		Debug.getMemoryInfo(m_debugInfo);
		try {
			// Total PSS is in kB, and shifting right by 10 divides it by 1024 rounding down, so
			// 204800 gives 200.
			used = m_debugInfo.getTotalPss() >> 10;
		} catch (Exception ex) {

		}
		return used;
	}

	public static double memoryAvailable()
	{
		return 0;
	}
}
