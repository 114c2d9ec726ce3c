/*
 * Stand-in for the Xiaomi game SDK's platform entry (a sign-in and billing service that is not
 * rebuilt here). It answers each call at once: init finishes, a login succeeds with a new account,
 * a pay is unpaid and an exit confirms. A test may set the codes to reach the other branches.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class MiCommplatform {
	public static final String TAG = "MiCommplatform";
	/** The exit code: the player confirmed leaving the game. */
	public static final int EXIT_CODE_EXIT = 10001;
	/** The player closed the SDK's exit dialog and stays in the game. */
	public static final int EXIT_CODE_CANCEL = 10000;

	/** What miLogin answers: 0 logs in; a test may set a failure or cancel code. */
	public static int loginCode = 0;
	/** What miUniPay answers: unpaid unless a test's own call sets another code. */
	public static int payCode = -18003;
	/** What miAppExit answers. */
	public static int exitCode = EXIT_CODE_EXIT;

	private static MiCommplatform instance;
	private static final AtomicLong lastUid = new AtomicLong(System.currentTimeMillis());

	private MiCommplatform() {
	}

	public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
		Log.i(TAG, "Init " + appInfo);
		instance = new MiCommplatform();
		listener.finishInitProcess();
	}

	public static MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		Log.i(TAG, "miLogin code=" + loginCode);
		MiAccountInfo account = loginCode == 0
				? new MiAccountInfo(lastUid.incrementAndGet(), UUID.randomUUID().toString()) : null;
		listener.finishLoginProcess(loginCode, account);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.i(TAG, "miUniPay " + buyInfo + " code=" + payCode);
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListener listener) {
		Log.i(TAG, "miAppExit code=" + exitCode);
		listener.onExit(exitCode);
	}
}
