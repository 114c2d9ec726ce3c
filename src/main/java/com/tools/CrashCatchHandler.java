package com.tools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class CrashCatchHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Set by each activity in onCreate; closed when an exception goes uncaught.
	 */
	public static Activity currActivity;

	private static final CrashCatchHandler instance = new CrashCatchHandler();

	private Thread.UncaughtExceptionHandler previous;

	private Context context;

	public static CrashCatchHandler getInstance() {
		return instance;
	}

	/**
	 * Becomes the default handler, keeping the one it replaces to hand each exception on to.
	 */
	public void init(Context context) {
		this.context = context;
		// Without this check, a second init would keep this handler as previous and hand each
		// exception back to itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashCatchHandler", "uncaught in " + thread.getName() + " of " + context.getPackageName(), ex);
		if (currActivity != null) {
			// The activity is finished before the exception is handed on.
			currActivity.finish();
		}
		// With no previous handler, the exception stops here after the log.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
