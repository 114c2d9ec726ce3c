/*
 * Runs the SFOnline application setup first, then installs the crash handler with the application
 * context.
 */
package com.pelvedex.mhjh;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;
import com.tools.CrashCatchHandler;

public class GameApplication extends SFOnlineApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		CrashCatchHandler.getInstance().init(getApplicationContext());
	}
}
