/*
 * Works out the game's version number by comparing a version file bundled in assets under game/
 * with one in a preload directory on external storage, and reads resource files from either place.
 * initVer reads both versions, stores the winner in the shared static cver, and removes the
 * preload directory through deleteDirs when the bundled version is at least as new. Preload files
 * sit under preloadPath plus a directory that getFileDirByUrl derives from resHost. Read failures
 * post a toast to the main thread and return null or "0".
 */
package com.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class Misc {

	/**
	 * Set before the versions are read, so initVer does its work at most once per process.
	 */
	public static boolean initedVer=false;
	
	public static int cver = 0;

	public static int nver = 0;

	public static String resHost = "https://res.example/";

	public static String verUrl = "https://version.game.example/manager/version/?agent_id=4";

	public static String preloadPath = "/sdcard/mhjh_1sdk/";

	/**
	 * Returns true if the path doesn't exist, and otherwise whether the path and everything under
	 * it were deleted.
	 */
	public static boolean deleteDirs(String sPath) {
		boolean flag = true;
		boolean result = false;
		File file = new File(sPath);
		if (!file.exists()) {
			return flag;
		}

		if (file.isDirectory()) {
			File[] aFile = file.listFiles();
			// If listFiles returns null, the directory is left in place and result stays false.
			if (aFile != null) {
				// stops deleting further children once one has failed
				for (File f : aFile) {
					flag = flag && deleteDirs(f.getAbsolutePath());
				}
				try {
					boolean deleted = file.delete();
					result = flag && deleted;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			try {
				result = file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static String getFileDirByUrl(String url) {
		String domainFName = url.substring(0, url.lastIndexOf('/') + 1);
		return domainFName.replaceFirst("://", "/").replace(":", "#0A");
	}
	
	public static byte[] getLocationBin(String filePath, Context context) {
		AssetManager am = context.getAssets();

		try (InputStream is = am.open("game/" + filePath)) {
			byte[] buf = new byte[32 * 1024 * 1024];
			int bytesRead;
			ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			while ((bytesRead = is.read(buf)) != -1) {
				byteBuffer.write(buf, 0, bytesRead);
			}
			return byteBuffer.toByteArray();
		} catch (IOException e) {
			showToast(context, "读取本地版本文件出错，请重新启动游戏");
			return null;
		}
	}

	public static String getLocationStr(String url, Context context, String separator) {
		StringBuilder sb = new StringBuilder();
		String line;
		AssetManager am = context.getAssets();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open("game/" + url)))) {
			while ((line = br.readLine()) != null) {
				// The separator is also appended after the last line; initVer passes "" so the
				// digits join with nothing between them.
				sb.append(line + separator);
			}
		} catch (IOException e) {
			showToast(context, "读取本地版本号出错，请重新启动游戏");
			// "0" makes the caller parse a version of 0 instead of failing.
			return "0";
		}

		return sb.toString();
	}

	public static byte[] getMhjhBin(String url, Context context) {
		try {
			// This path matches the one getMhjhStr reads, since both join preloadPath, the resHost
			// directory and the name.
			File mhjhPath = new File(preloadPath + Misc.getFileDirByUrl(resHost) + url);
			if (mhjhPath.exists()) {
				try (InputStream is = new FileInputStream(mhjhPath)) {
					byte[] buf = new byte[32 * 1024 * 1024];
					int bytesRead;
					ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
					while ((bytesRead = is.read(buf)) != -1) {
						byteBuffer.write(buf, 0, bytesRead);
					}
					return byteBuffer.toByteArray();
				}
			}
		} catch (IOException e) {
			showToast(context, "读取SD卡版本文件出错，请重新启动游戏");
			return null;
		}
		// A missing file returns null, the same value a read error gives, but without a toast.
		return null;
	}

	public static String getMhjhStr(String file, Context context) {

		String line;
		StringBuilder sb = new StringBuilder();
		try {
			File mhjhPath = new File(preloadPath + Misc.getFileDirByUrl(resHost) + file);
			if (!mhjhPath.exists())
				return "0";
			InputStreamReader reader = new InputStreamReader(new FileInputStream(mhjhPath));
			try (BufferedReader br = new BufferedReader(reader)) {
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			}
		} catch (IOException e) {
			showToast(context, "读取SD卡版本文件出错，请重新启动游戏");
			return "0";
		}
		return sb.toString();
	}

	/** Shows the toast on the main thread, whichever thread reads the version files. */
	private static void showToast(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void initVer(final Context context) {
		if (!initedVer) {
			initedVer = true;
			int lver = Integer.parseInt(getLocationStr("ver.txt",context, ""));
			int mver = Integer.parseInt(getMhjhStr("ver.txt",context));
			// Example: bundled 12 and preload 10 deletes the preload directory and gives cver 12;
			// bundled 10 and preload 12 keeps the preload files and gives cver 12.
			if (mver > 0) {
				if (lver >= mver) {
					File check = new File(Misc.preloadPath);
					if (check.exists()) {
						Misc.deleteDirs(Misc.preloadPath);
					}
					Misc.cver = lver;
				} else
					Misc.cver = mver;
			} else {
				Misc.cver = lver;
			}
		}
	}

}
