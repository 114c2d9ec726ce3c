/*
 * After the helper's splash screen ends, fetches the newest version number on a background thread
 * and stores it in Misc.nver, using -1 when the request or parsing fails. doVer then opens
 * MainActivity when all required permissions are granted and the version matches or could not be
 * fetched; otherwise it opens LoadActivity. Either way the splash closes with no transition
 * animation.
 */
package com.pelvedex.mhjh;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;
import com.tools.CrashCatchHandler;
import com.tools.HttpRequest;
import com.tools.Misc;

public class SplashActivity extends SFOnlineSplashActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this screen as the current activity for the crash handler.
		CrashCatchHandler.currActivity = this;
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		// The request runs off the UI thread; doVer and the following activity start run on this
		// same worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String s = HttpRequest.get(Misc.verUrl);
				if (s == null) {
					Misc.nver = -1;
					doVer();
				} else {
					try {
						JSONObject jo = JSON.parseObject(s);
						Misc.nver = jo.getInteger("version");
					} catch (RuntimeException e) {
						// A response that is not JSON or has no "version" counts as no answer.
						Misc.nver = -1;
					}
					doVer();
				}
			}
		}).start();
	}

	private void doVer() {
		// Requires phone state and storage access, plus overlay permission on Android M and later.
		boolean hasAllPermissionsGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
		hasAllPermissionsGranted = hasAllPermissionsGranted && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			hasAllPermissionsGranted = hasAllPermissionsGranted && Settings.canDrawOverlays(this);
		}
		if (hasAllPermissionsGranted) {
			Misc.initVer(this);

			// Example: cver 40 and nver 41 opens LoadActivity; nver -1 opens MainActivity whatever
			// cver holds.
			if (Misc.cver == Misc.nver || Misc.nver == -1) {
				startMain();
			}else{
				startLoad();
			}
		} else {
			// Any missing permission opens LoadActivity regardless of version.
			startLoad();
		}
	}

	private void startMain() {
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(0, 0);
		// Finishing the splash means back cannot return to it.
		this.finish();
	}

	private void startLoad() {
		startActivity(new Intent(this, LoadActivity.class));
		overridePendingTransition(0, 0);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Misc.initedVer is reset before the process ends.
					Misc.initedVer = false;
					SplashActivity.this.finish();
					System.exit(0);
				}
			}).setNegativeButton("取消", null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
