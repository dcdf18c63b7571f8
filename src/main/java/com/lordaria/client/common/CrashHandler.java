/*
 * A single eager instance logs any uncaught exception with the thread and package name, then
 * forwards it to the current default handler. init must run before any crash, because the log line
 * reads context.
 */
package com.lordaria.client.common;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志后交给系统默认处理（结束进程）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final CrashHandler instance = new CrashHandler();

	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName() + " ("
				+ context.getPackageName() + ")", ex);
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Forwarding is skipped when the default handler is this instance, which would otherwise
		// call itself again.
		if (defaultHandler != null && defaultHandler != this) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
