/*
 * Writes debug log lines; String.valueOf turns a null message into "null" instead of failing.
 */
package com.lordaria.client.share;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

	public static void debug(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
