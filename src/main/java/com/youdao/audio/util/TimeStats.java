/*
 * Measures wall-clock milliseconds between start and end and writes one debug log line of labels
 * plus the elapsed time, also returning that time.
 */
package com.youdao.audio.util;

import android.util.Log;

/**
 * 时间统计工具类
 *
 */
public class TimeStats {

	private static final String TAG = "TimeStats";
	
	private long startTime = 0;
	private String[] infos;

	public TimeStats(long startTime, String... infos) {
		this.startTime = startTime;
		this.infos = infos;
	}
	
	public static TimeStats start(String... infos) {
		return new TimeStats(System.currentTimeMillis(), infos);
	}
	
	/**
	 * Start labels come before end labels, each followed by " : "; for example, start("load") and
	 * then end(ts, "ok") 120 ms later logs "load : ok : t = 120 ms".
	 */
	public static long end(TimeStats timeStats, String... info) {
		// 结束
		long end = System.currentTimeMillis();
		long t = end - timeStats.startTime;
		
		// 拼装关键字
		StringBuilder sb = new StringBuilder();
		// A varargs array is null only when a caller passes an explicit null; that case adds no
		// labels.
		if (timeStats.infos != null) {
			for (String s : timeStats.infos) {
				sb.append(s + " : ");
			}
		}
		if (info != null) {
			for (String s : info) {
				sb.append(s + " : ");
			}
		}
		
		Log.d(TAG, sb.toString() + "t = " + t + " ms");
		
		return t;
	}
	
}
