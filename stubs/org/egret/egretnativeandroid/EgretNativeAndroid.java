/*
 * Stand-in for the Egret native runtime (an engine and renderer that is not rebuilt here). It runs
 * no script: initialize keeps the url and makes the root layout, a message to the game's script is
 * logged, and sendFromGame plays the game's script sending a message to a named interface.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
	public static final String TAG = "EgretNativeAndroid";

	/** The player that initialize started last: the one whose script sendFromGame plays. */
	private static EgretNativeAndroid current;

	public static class Config {
		public boolean showFPS;
		public int fpsLogTime;
		public boolean disableNativeRender;
		public boolean clearCache;
		public long loadingTimeout;
		public String preloadPath;
	}

	public final Config config = new Config();
	private final Context context;
	private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
	private FrameLayout rootLayout;
	private String url;

	public EgretNativeAndroid(Context context) {
		this.context = context;
	}

	/** No renderer runs here, so nothing is missing. */
	public boolean checkGlEsVersion() {
		return true;
	}

	public boolean initialize(String url) {
		this.url = url;
		rootLayout = new FrameLayout(context);
		current = this;
		Log.i(TAG, "initialize " + url + " preloadPath=" + config.preloadPath);
		return true;
	}

	public FrameLayout getRootFrameLayout() {
		return rootLayout;
	}

	public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
		interfaces.put(name, nativeInterface);
	}

	/** A message from the native side to the game's script. */
	public void callExternalInterface(String name, String message) {
		Log.i(TAG, name + " " + message);
	}

	/** The game's script in the current player calls the native interface registered as name. */
	public static void sendFromGame(String name, String message) {
		current.interfaces.get(name).callback(message);
	}

	/**
	 * Only logs, whereas the Egret runtime pauses the running game here.
	 */
	public void pause() {
		Log.i(TAG, "pause " + url);
	}

	public void resume() {
		Log.i(TAG, "resume " + url);
	}
}
