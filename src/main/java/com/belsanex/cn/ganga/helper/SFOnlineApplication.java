/*
 * Initialises the game-center SDK when the application process is created. It builds the app info
 * from the app id, key and version held by the ConfigLoader singleton and hands a callback object
 * bound to this application.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Application;

import com.belsanex.cn.ganga.xiaomi.config.ConfigLoader;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class SFOnlineApplication extends Application {
    public static boolean isInit = false;

    @Override
    public void onCreate() {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(ConfigLoader.getInstance().appId);
		appInfo.setAppKey(ConfigLoader.getInstance().appKey);
		// A version of 0 selects horizontal orientation; any other value selects vertical.
		appInfo.setOrientation(ConfigLoader.getInstance().version == 0 ? ScreenOrientation.horizontal : ScreenOrientation.vertical);
    	MiCommplatform.Init(this, appInfo, new MiInitCallback(this));
    }
}
