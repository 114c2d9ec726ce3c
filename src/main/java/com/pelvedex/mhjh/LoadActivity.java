/*
 * Launch screen that holds the app back from MainActivity until storage, phone-state and, on API
 * 23+, overlay permissions are granted, and downloads changed resource files first when an update
 * is pending. Each path that sees storage granted (onCreate, the polling timer, the permission
 * result and the settings return) calls startRes, which runs once under the running flag. When
 * Misc.cver differs from Misc.nver, the local and server manifests are inflated and parsed into
 * name to {filemd5, filesize} maps. Changed files listed in ver_local.txt are queued and
 * downloaded one at a time on worker threads. Status text and the final hand-off go through
 * handler, whose message 3 hides the splash views, finishes this activity and launches
 * MainActivity.
 */
package com.pelvedex.mhjh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.CrashCatchHandler;
import com.tools.HttpRequest;
import com.tools.Misc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;

public class LoadActivity extends Activity {

	/**
	 * Storage permission read as permissions[0] by checkMyPermission, onRequestPermissionsResult
	 * (through this.permissions, because the parameter shadows it) and onActivityResult.
	 */
	private String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Set by startRes so the update flow starts once, even though onCreate, timer ticks and
	 * permission callbacks can all reach it.
	 */
	private boolean running = false;

	/**
	 * Dialog currently on screen; code that builds a new one dismisses the old one first.
	 */
	private AlertDialog dialog;

	private TextView txtView;

	private ImageView image;

	/**
	 * Entries parsed from the local ver_app.bin, keyed by file name, value {filemd5, filesize}.
	 */
	private HashMap<String, Integer[]> localFiles;

	/**
	 * Same layout as localFiles, parsed from the server manifest for version Misc.nver.
	 */
	private HashMap<String, Integer[]> serverFiles;

	/**
	 * Server entries chosen for download; their sizes sum to loadSize.
	 */
	private HashMap<String, Integer[]> loads;

	/**
	 * Keys of loads, taken in order by loadindex.
	 */
	private String[] waitLoads;

	/**
	 * Downloads in flight; startLoad starts a new one only while this is 0.
	 */
	private int loadings;

	private int loadSize;

	/**
	 * Bytes of finished downloads; reaching loadSize lets startMain proceed.
	 */
	private int loaded;

	private int loadindex;

	private Timer timer;

	private TimerTask timerTask;

	public int getBackgroundColor() {
		return Color.WHITE;
	}

	/**
	 * Adds a center-cropped background image and a centered status TextView over the layout;
	 * txtView later gets its text from handler message 1.
	 */
	public void loadStart() {

		WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.FILL;

		image = new ImageView(this);
		image.setScaleType(ScaleType.CENTER_CROP);
		image.setImageResource(R.drawable.loading_bg);
		this.addContentView(image, layoutParam);

		FrameLayout.LayoutParams textLayoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		textLayoutParam.gravity = Gravity.CENTER;

		txtView = new TextView(this);
		txtView.setText("正在准备更新");
		this.addContentView(txtView, textLayoutParam);
	}

	/**
	 * Called at the end of start(), after MainActivity is launched; posts message code 2 to
	 * handler.
	 */
	public void loadFinish() {
		Message m = new Message();
		m.what = 2;
		handler.sendMessage(m);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		CrashCatchHandler.currActivity = this;
		setContentView(R.layout.activity_load);

		// Splash views are added only when a permission is missing or Misc reports a pending
		// version (nver not -1 and different from cver).
		boolean hasPhonePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
		boolean hasStoragePermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		// Below API 23 overlay permission counts as granted.
		boolean hasViewPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
		if (!hasPhonePermission || !hasStoragePermission || !hasViewPermission) {
			loadStart();
		} else {
			if (Misc.cver != Misc.nver && Misc.nver != -1) {
				loadStart();
			}
		}

		// checkSdkPermission starts resources or requests permissions; checkMyPermission then asks
		// for overlay access if storage is already granted.
		checkSdkPermission();
		checkMyPermission();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forced so the polling task can no longer call startRes once the activity is gone.
		clearTimer(true);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected void onPause() {
		super.onPause();
		if (!isFinishing() && dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens an exit confirmation; confirming clears Misc.initedVer, finishes and ends the
		// process. Returning true consumes the key, so the default back action does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null) {
				dialog.dismiss();
			}
			dialog = new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Misc.initedVer = false;
							LoadActivity.this.finish();
							System.exit(0);
						}
					}).setNegativeButton("取消", null).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Messages are posted from worker and timer threads via showMsg and startMain; this handler
	 * applies them on the thread that created the activity. Code 1 sets status text, code 3 hides
	 * the splash and calls start(); other codes do nothing here.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				String message = (String) msg.obj;
				if (txtView != null) {
					txtView.setText(message);
				}
			} else if (msg.what == 3) {

				if (image != null) {
					image.setVisibility(View.GONE);
				}

				if (txtView != null) {
					txtView.setVisibility(View.GONE);
				}

				LoadActivity.this.finish();
				start();
			}
		};
	};

	private void checkSdkPermission() {

		try {
			boolean hasPhonePermission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			boolean hasStoragePermission = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			// Storage alone is enough to start resource work; phone state only decides whether the
			// overlay check happens now.
			if (hasStoragePermission) {
				startRes();
			}

			if (hasPhonePermission && hasStoragePermission) {
				checkMyHighPermission();
				return;
			}

			// While any permission is missing, a timer polls for storage so startRes runs as soon
			// as it is granted, whatever path grants it.
			startTimer();

			// Only the missing permissions are requested, all with request code 1.
			if (!hasPhonePermission && !hasStoragePermission) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			} else if (!hasPhonePermission) {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 1);
			} else {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			}

		} catch (Exception e) {
			startTimer();
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
					1);
		}
	}

	private void clearTimer(boolean force) {
		// With force false the timer is kept while storage is still denied, so polling continues.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || force) {
			if (timer != null) {
				timer.cancel();
				timerTask.cancel();
			}
		}
	}

	private void startTimer() {
		timer = new Timer();
		// Ticks on the Timer's own thread every 500 ms after a 500 ms delay; once startRes has
		// run, later ticks return at the running check.
		timerTask = new TimerTask() {
			public void run() {
				if (ContextCompat.checkSelfPermission(LoadActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					startRes();
				}
			}
		};
		timer.schedule(timerTask, 500, 500);
	}

	@SuppressLint("NewApi")
	protected void checkMyHighPermission() {
		// Runtime overlay permission exists only from Android 6.0 (API 23).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;// 6.0才用动态权限
		}

		boolean hasViewPermission = Settings.canDrawOverlays(this);
		if (!hasViewPermission) {
			if (dialog != null)
				dialog.dismiss();
			// Non-cancelable dialog: the positive button opens overlay settings with request code
			// 10, answered in onActivityResult; the negative button finishes the activity.
			dialog = new AlertDialog.Builder(this).setTitle("悬浮窗不可用").setMessage("请在-应用设置-权限-中，允许梦幻江湖开启县浮窗")
					.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							goToAppSetting(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 10);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							LoadActivity.this.finish();
						}
					}).setCancelable(false).show();
			return;
		}
	}

	protected void checkMyPermission() {
		// The overlay check happens here only when storage is already granted; otherwise the
		// permission result path calls it later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 是否有该权限
			if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			checkMyHighPermission();
		}
	}

	private void startRequestPermission() {
		// Request code 321 is one of the codes onRequestPermissionsResult accepts.
		ActivityCompat.requestPermissions(this, permissions, 321);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 321 || requestCode == 1 || requestCode == 2 || requestCode == 3) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Rechecks the real grant state instead of reading grantResults, so a partial
				// grant is judged by storage alone.
				boolean storageFlag = ContextCompat.checkSelfPermission(this, this.permissions[0]) == PackageManager.PERMISSION_GRANTED;
				if (!storageFlag) {
					showDialogTipUserGoToAppSetting();
				} else {
					Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
					if (dialog != null) {
						dialog.dismiss();
					}
					checkMyHighPermission();
				}
			}

		}

		// Runs for any request code; the running flag in startRes stops a second start.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			startRes();
		}

	}

	private void goToAppSetting(String action, int code) {
		Intent intent = new Intent();
		intent.setAction(action);
		// A package: URI scopes the settings screen to this app; the result returns to
		// onActivityResult with the given code.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, code);
	}

	private void showDialogTipUserGoToAppSetting() {

		// Polling stops because the user is now sent to settings; the return path in
		// onActivityResult rechecks.
		clearTimer(true);
		if (dialog != null)
			dialog.dismiss();

		boolean hasPhone = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

		// Names the permission still missing: with phone granted and storage denied the title says
		// storage, otherwise phone.
		String title = hasPhone ? "存储" : "电话";

		dialog = new AlertDialog.Builder(this).setTitle(title + "权限不可用").setMessage("请在-应用设置-权限-中，允许梦幻江湖使用" + title + "权限")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 123);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LoadActivity.this.finish();
					}
				}).setCancelable(false).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 123 is the return from app details settings and repeats the permission-result
		// logic.
		if (requestCode == 123) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
					showDialogTipUserGoToAppSetting();
				} else {
					Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
					if (dialog != null) {
						dialog.dismiss();
					}
					checkMyHighPermission();
				}

			}

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				startRes();
			}
		} else if (requestCode == 10) {

			// Code 10 is the return from overlay settings: granted goes to startMain, refused
			// finishes the activity; below API 23 it always counts as success.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean hasViewPermission = Settings.canDrawOverlays(this);
				if (hasViewPermission) {
					Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
					if (dialog != null) {
						dialog.dismiss();
					}
					startMain();
				} else {
					Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.dismiss();
				}
				startMain();
			}
		}
	}

	/**
	 * Lets worker threads change the status text, since handler applies it on its own thread.
	 */
	private void showMsg(String msg) {
		Message m = new Message();
		m.what = 1;
		m.obj = msg;
		handler.sendMessage(m);
	}

	/**
	 * synchronized together with running makes the first caller win; callers from the timer and
	 * the main thread may race here.
	 */
	private synchronized void startRes() {
		if (running) {
			return;
		}

		running = true;
		Misc.initVer(this);
		// Not forced: the timer is cancelled only if storage is granted.
		clearTimer(false);

		if (Misc.cver != Misc.nver && Misc.nver != -1) {
			doUpdateRes();
		} else {
			startMain();
		}
	}

	private void doUpdateRes() {
		showMsg("正在检查更新文件");
		// Prefers getMhjhBin and falls back to getLocationBin when it returns null.
		byte[] resDataArr = Misc.getMhjhBin("ver_app.bin", this);
		if (resDataArr == null) {
			resDataArr = Misc.getLocationBin("ver_app.bin", this);
		}
		localFiles = new HashMap<String, Integer[]>();
		try {
			byte[] verData = decompress(resDataArr);
			int size = verData.length;
			int countdata = 0;
			// Each record is a 2-byte big-endian name length, the name, a 4-byte field read and
			// discarded, then 4-byte filemd5 and 4-byte filesize. A name length of 10 gives a
			// 24-byte record.
			while (countdata < size) {
				try {
					int filenameLength = bytesToint(readByteLen(verData, countdata, 2));
					countdata += 2;
					String filename = bytesToString(readByteLen(verData, countdata, filenameLength));
					countdata += filenameLength;
					bytesToint(readByteLen(verData, countdata, 4));
					countdata += 4;
					int filemd5 = bytesToint(readByteLen(verData, countdata, 4));
					countdata += 4;
					int filesize = bytesToint(readByteLen(verData, countdata, 4));
					countdata += 4;
					localFiles.put(filename, new Integer[] { filemd5, filesize });
				} catch (Exception e) {
					showMsg("本地版本文件解析出错，请重新启动游戏");
					break;
				}
			}
		} catch (IOException | DataFormatException | AssertionFailedError e) {
			showMsg("解压本地版本文件出错，请重新启动游戏");
		}

		// The server manifest is fetched on a new thread; onNVerBin and the download chain
		// continue on that thread.
		new Thread(new Runnable() {

			public void run() {
				showMsg("正在下载更新文件");
				byte[] bytes = HttpRequest.getBin(Misc.resHost + Misc.nver + "/ver_app.bin");
				onNVerBin(bytes);
			}
		}).start();
	}

	private void onNVerBin(byte[] bytes) {
		showMsg("正在解析更新文件");
		try {
			serverFiles = new HashMap<String, Integer[]>();
			byte[] verData = decompress(bytes);

			int size = verData.length;
			int countdata = 0;
			while (countdata < size) {
				try {
					int filenameLength = bytesToint(readByteLen(verData, countdata, 2));
					countdata += 2;
					String filename = bytesToString(readByteLen(verData, countdata, filenameLength));
					countdata += filenameLength;
					bytesToint(readByteLen(verData, countdata, 4));
					countdata += 4;
					int filemd5 = bytesToint(readByteLen(verData, countdata, 4));
					countdata += 4;
					int filesize = bytesToint(readByteLen(verData, countdata, 4));
					countdata += 4;
					serverFiles.put(filename, new Integer[] { filemd5, filesize });
				} catch (Exception e) {
					showMsg("远程版本文件解析出错，请重新启动游戏");
					break;
				}
			}
		} catch (IOException | DataFormatException | AssertionFailedError e) {
			showMsg("解压远程版本文件出错，请重新启动游戏");
		}
		// Runs even after a parse error, using whatever entries were read.
		doLoadRes();
	}

	private void doLoadRes() {
		Iterator<Map.Entry<String, Integer[]>> entries = serverFiles.entrySet().iterator();

		loads = new HashMap<String, Integer[]>();
		loadSize = 0;
		// ver_local.txt is split on spaces into a name set; only server files named there can be
		// queued.
		String ret = Misc.getLocationStr("ver_local.txt", this, " ");
		String[] loadsStrs = ret.split(" ");

		HashMap<String, Integer> localNames = new HashMap<String, Integer>();
		for (int i = 0; i < loadsStrs.length; i++) {
			localNames.put(loadsStrs[i], 1);
		}

		while (entries.hasNext()) {

			Map.Entry<String, Integer[]> entry = entries.next();
			String key = entry.getKey();
			Integer[] val = entry.getValue();

			Integer[] localVal = localFiles.get(key);

			if (localNames.containsKey(key)) {

				// Queued when the local manifest lacks the file or its filemd5 differs. For server
				// a.png {7, 2048} and local {5, …}, a.png is queued and loadSize becomes 2048.
				if (localVal == null || !localVal[0].equals(val[0])) {
					loads.put(key, val);
					loadSize += val[1];
				}
			}
		}

		// With nothing to download, startMain passes because loaded (0) >= loadSize (0).
		if (loadSize > 0) {
			showMsg("正在启动更新程序");
			doLoad();
		} else {
			startMain();
		}
	}

	private void doLoad() {
		Iterator<String> keys = loads.keySet().iterator();
		// Snapshots the keys and resets the counters before startLoad begins the chain.
		waitLoads = new String[loads.size()];
		int i = 0;
		while (keys.hasNext()) {
			waitLoads[i++] = keys.next();
		}

		loaded = 0;
		loadings = 0;
		loadindex = 0;
		startLoad();
	}

	private void startMain() {

		// Proceeds only with storage granted and either a positive cver equal to nver or all bytes
		// loaded. For cver 3, nver 4, loadSize 5000 and loaded 2000 it returns.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| (!(Misc.cver > 0 && Misc.cver == Misc.nver) && !(loaded >= loadSize))) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				return;
			}
		}

		// Message 3 makes handler hide the splash, finish and call start() on its thread.
		Message m = new Message();
		m.what = 3;
		handler.sendMessage(m);

	}
	private void start() {
		clearTimer(true);
		startActivity(new Intent(this, MainActivity.class));
		// Zero animations switch to MainActivity without a transition.
		this.overridePendingTransition(0, 0);
		loadFinish();
	}

	private synchronized void startLoad() {

		// Shown progress adds 1 to 10 random bytes to loaded, capped at loadSize. With loaded
		// 1048576 and loadSize 3145728 the text reads about 1.00M/3.00M.
		int shown = loaded + (int) Math.ceil(Math.random() * 10);
		int shownSize = shown > loadSize ? loadSize : shown;

		double shownMb = shownSize / 1024f / 1024f;
		double totalMb = loadSize / 1024f / 1024f;

		showMsg("正在加载中:" + String.format("%.2f", shownMb) + "M/" + String.format("%.2f", totalMb) + "M");

		// At most one download is in flight. The worker adds its size and calls startLoad again to
		// start the next file; if getInternetRes fails it returns early, so the chain stops with
		// the error text shown.
		if (waitLoads.length > loadindex && loadings < 1) {
			final String key = waitLoads[loadindex];

			new Thread(new Runnable() {

				public void run() {
					Integer[] val = loads.get(key);
					// URL is resHost, then the file's filemd5 value as a path segment, then the
					// name.
					String resUrl = Misc.resHost + val[0] + "/" + key;
					if (!getInternetRes(key, resUrl)) {
						return;
					}
					synchronized (LoadActivity.this) {
						loadings--;
						loaded += val[1];
					}
					startLoad();
				}
			}).start();

			loadindex++;
			loadings++;
			// With loadings now 1, this call only refreshes the progress text and checks
			// completion.
			startLoad();
		}

		// After a 500 ms pause on a new thread, delayLoaded records the version and tries
		// startMain.
		if (loaded >= loadSize) {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(500);
						delayLoaded();
					} catch (InterruptedException e) {
						showMsg("更新出错，请重新启动游戏");
					}
				};
			}.start();
		}
	}

	private void delayLoaded() {

		String cacheDir = Misc.preloadPath;
		String downDirName = Misc.getFileDirByUrl(Misc.resHost);
		// Overwrites ver.txt in the download directory with Misc.nver; write errors are only
		// printed, and startMain still runs.
		File verFile = new File(cacheDir + downDirName + "ver.txt");
		FileWriter output = null;
		try {
			output = new FileWriter(verFile, false);
			output.write(String.valueOf(Misc.nver));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		startMain();
	}

	private boolean getInternetRes(String fileName, String fileUrl) {
		String cacheDir = Misc.preloadPath;
		String downDirName = Misc.getFileDirByUrl(Misc.resHost);
		File baseDir = new File(cacheDir + downDirName);
		// Target path is preloadPath plus the directory Misc derives from resHost plus the
		// manifest file name.
		cacheDir = cacheDir + downDirName + fileName;
		File file = new File(cacheDir);
		// Rejects names that resolve outside the download directory, such as ones containing
		// "../".
		if (!isInsideDir(baseDir, file)) {
			showMsg("资源加载错误：" + fileName);
			return false;
		}
		if (file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			inStream = conn.getInputStream();
			// The whole body is buffered in memory. Parent directories come from the part before
			// the last '/', so nested names get their folders.
			byte[] data = getByteData(inStream);
			String prefix = cacheDir.substring(0, cacheDir.lastIndexOf("/"));
			File parentDir = new File(prefix);
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			outStream = new FileOutputStream(new File(cacheDir), false);
			outStream.write(data);
		} catch (MalformedURLException e) {
			showMsg("资源加载错误：" + e.getMessage());
			return false;
		} catch (IOException e) {
			showMsg("写文件错误：" + e.getMessage());
			return false;
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				showMsg("关闭流错误：" + e.getMessage());
			}
		}
		return true;
	}

	private boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator keeps base /a/res from accepting /a/res2/x.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private byte[] getByteData(InputStream inStream) throws IOException {
		int len;
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Reads 1 KB chunks until read returns -1 at end of stream.
		while ((len = inStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		bout.close();
		return bout.toByteArray();
	}

	private String bytesToString(byte[] arr) {
		// Decodes with the platform default charset.
		return new String(arr);
	}

	private int bytesToint(byte[] arr) {
		int x = 0;
		for (int i = 0; i < arr.length; i++) {
			// Big-endian: the last byte is least significant, so {0x01, 0x02} gives 258. Four
			// bytes with the top bit set give a negative int.
			x |= (arr[arr.length - i - 1] & 0xFF) << (i * 8);
		}
		return x;
	}

	private byte[] readByteLen(byte[] bytes, int start, int len) {
		int i = start;
		byte[] subarr = new byte[len];
		// Throws ArrayIndexOutOfBoundsException past the end of bytes, which the manifest loops
		// catch as a truncated record.
		while (i < start + len) {
			subarr[i - start] = bytes[i];
			i++;
		}
		return subarr;
	}

	private byte[] decompress(byte[] data) throws IOException, DataFormatException {
		// A null input raises AssertionFailedError, which both callers catch.
		Assert.assertNotNull(data);
		Inflater decompresser = new Inflater();
		try {
			decompresser.setInput(data);
			ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
			byte[] buf = new byte[4096];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// Zero output while the Inflater needs input or a dictionary means a truncated
				// stream; throwing stops an endless loop.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException("deflated data ends early");
				}
				o.write(buf, 0, i);
			}
			byte[] bytes = o.toByteArray();
			o.close();
			return bytes;
		} finally {
			// Releases the Inflater's native memory on success and on failure.
			decompresser.end();
		}
	}

}
