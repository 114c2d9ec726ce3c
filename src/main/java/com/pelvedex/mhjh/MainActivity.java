/*
 * Hosts the Egret native game view and connects it to the SFOnline helper for login, logout,
 * payment, role data and exit. The game script sends JSON strings through the "sendToNative"
 * interface, whose callback dispatches on the "name" field, and results go back to the game as
 * JSON through sendToJS. A login request made before the helper reports a successful init is
 * remembered in isToLogined and replayed from the init callback. While the helper's exit flow
 * runs, hasSdkExit makes finish() do nothing, and most lifecycle and result callbacks are passed
 * on to the helper.
 */
package com.pelvedex.mhjh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.tools.CrashCatchHandler;
import com.tools.Misc;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

	/**
	 * Created in onCreate and later used by sendToJS, onPause and onResume.
	 */
	private EgretNativeAndroid nativeAndroid;
	private ImageView image;
	private TextView txtView;
	private AlertDialog dialog;
	/**
	 * Set by toLogin and never cleared here, so once the game has asked for login, a later
	 * successful init always starts it.
	 */
	private boolean isToLogined;
	private boolean isSdkInited;
	/**
	 * True from the start of exit() until one of the two exit callbacks clears it; finish() checks
	 * it.
	 */
	private boolean hasSdkExit;
	private String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CrashCatchHandler.currActivity = this;

		nativeAndroid = new EgretNativeAndroid(this);
		// Returning here skips setContentView, the helper init and the splash views.
		if (!nativeAndroid.checkGlEsVersion()) {
			Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
			return;
		}
		nativeAndroid.config.showFPS = false;
		nativeAndroid.config.fpsLogTime = 30;
		nativeAndroid.config.disableNativeRender = false;
		nativeAndroid.config.clearCache = false;
		nativeAndroid.config.loadingTimeout = 0;
		nativeAndroid.config.preloadPath = Misc.preloadPath;
		/**
		 * 启用与第三方交互的接口
		 */
		setExternalInterfaces();

		if (!nativeAndroid.initialize("https://res.game.example/index.html")) {
			Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
			return;
		}

		// The Egret root layout becomes the content view; splashStart later adds its views on top
		// of it with addContentView.
		setContentView(nativeAndroid.getRootFrameLayout());
		// 以上为EgretView创建代码

		initQkNotifiers();
		// Init reports back asynchronously, and only a "success" result marks the helper as ready
		// for login.
		SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {

			@Override
			public void onResponse(String result, String message) {
				if ("success".equals(result)) {
					isSdkInited = true;
					// 游戏已请求过登录时，在初始化完成后补调登录
					if (isToLogined)
						toLogin();
				}
			}
		});
		splashStart();
	}

	/**
	 * Lays a full-size image and a centred text over the game view; they stay until the game sends
	 * "loaded", which calls splashFinish.
	 */
	public void splashStart() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.FILL;
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageResource(R.drawable.loading_bg);
		addContentView(image, params);

		FrameLayout.LayoutParams txtPar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		txtPar.gravity = Gravity.CENTER;
		txtView = new TextView(this);
		txtView.setText("正在启动中...");
		addContentView(txtView, txtPar);
	}

	public void splashFinish() {
		// 游戏加载完成时调用，隐藏启动画面
		if (image != null)
			image.setVisibility(View.GONE);
		if (txtView != null)
			txtView.setVisibility(View.GONE);
	}

	/**
	 * Every reply to the game goes through this one JS interface as a serialised JSON string.
	 */
	private void sendToJS(JSONObject jo) {
		nativeAndroid.callExternalInterface("sendToJS", jo.toJSONString());
	}

	/**
	 * Dismisses any open exit dialog, records the request, and calls the helper only once init has
	 * succeeded; otherwise the init callback calls this again.
	 */
	private void toLogin() {
		if (dialog != null)
			dialog.dismiss();
		isToLogined = true;
		if (isSdkInited) {
			SFOnlineHelper.login(this, "Login");
		}
	}

	private void toLogout() {
		if (dialog != null)
			dialog.dismiss();
		SFOnlineHelper.logout(this, "LoginOut");
	}

	/**
	 * With isTips 0 the dialog's cancel button has no listener and just closes it; any other value
	 * makes cancel start a login. Both calls in this class pass 0.
	 */
	private void exit(final int isTips) {
		// Set before the helper call, so any finish() reached during the exit flow is ignored
		// until a callback resets it.
		hasSdkExit = true;
		SFOnlineHelper.exit(this, new SFOnlineExitListener() {
			@Override
			public void onNoExiterProvide() {
				// Cleared first so that finish() in the confirm button is not dropped.
				hasSdkExit = false;

				if (dialog != null) {
					dialog.dismiss();
				}
				// "是"点击事件,需要调用游戏的退出方法.
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						System.exit(0);
					}
				};

				// 非零时"取消"会重新发起登录
				DialogInterface.OnClickListener cancelListener = null;
				if (isTips == 0) {
					cancelListener = null;
				} else {
					cancelListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							toLogin();
						}
					};
				}
				dialog = new AlertDialog.Builder(MainActivity.this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", okListener).setNegativeButton("取消", cancelListener).show();
			}

			@Override
			public void onSDKExit(boolean isRequestStartSuccess) {
				hasSdkExit = false;
				if (isRequestStartSuccess) {
					finish();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * On success the user's fields go to the game; on failure login is requested again; on logout
	 * the game is told and a new login is started.
	 */
	private void initQkNotifiers() {
		SFOnlineHelper.setLoginListener(this, new SFOnlineLoginListener() {

			@Override
			public void onLoginSuccess(SFOnlineUser user, Object extension) {
				if (user != null) {
					JSONObject jo = new JSONObject();
					jo.put("name", "login");
					jo.put("productCode", user.getProductCode());
					jo.put("channelId", user.getChannelId());
					// The channel user id is sent twice, under "channelUseId" and under "account".
					jo.put("channelUseId", user.getChannelUserId());
					jo.put("account", user.getChannelUserId());
					jo.put("token", user.getToken());
					sendToJS(jo);
				}
			}

			@Override
			public void onLoginFailed(String error, Object customObject) {
				toLogin();
			}

			@Override
			public void onLogout(Object extension) {
				JSONObject jo = new JSONObject();
				jo.put("name", "logout");
				sendToJS(jo);
				toLogin();
			}
		});
	}

	/**
	 * fastjson's getInteger returns null for a missing key, so unboxing into int throws and the
	 * catch skips everything after that point.
	 */
	public void toSetUserInfo(JSONObject data) {
		try {
			String serverId = data.getString("serverId");
			String serverName = data.getString("serverName");
			String roleId = data.getString("roleId");
			String roleName = data.getString("roleName");
			int roleLvl = data.getInteger("level");
			int gold = data.getInteger("gold");
			int vip = data.getInteger("vip");
			int profId = data.getInteger("jobId");
			String profName = data.getString("job");
			String gender = data.getString("sex");
			String friendlist = data.getString("friendlist");
			int guildId = data.getInteger("guildId");
			String guildName = data.getString("guildName");
			int guildRoleId = data.getInteger("guildRoleId");
			String guildRoleName = data.getString("guildRoleName");
			int mtime = data.getInteger("mtime");
			double power = data.getDouble("power");
			String roleCTime = data.getString("createTime");
			JSONObject map = new JSONObject();
			map.put("roleId", roleId);
			map.put("roleName", roleName);
			map.put("roleLevel", roleLvl);
			map.put("zoneId", serverId);
			map.put("zoneName", serverName);
			// Balance is always 0; the gold amount goes into balanceNum instead.
			map.put("balance", 0);
			map.put("vip", vip);
			map.put("partyName", guildName);
			map.put("roleCTime", roleCTime);
			map.put("roleLevelMTime", mtime);
			map.put("professionId", profId);
			map.put("profession", profName);
			map.put("gender", gender);
			map.put("Power", power);
			map.put("balanceId", "1");
			map.put("balanceName", "元宝");
			map.put("balanceNum", gold);

			int isCreate = data.getInteger("isCreate");
			// isCreate 1 gives "createrole", 2 gives "enterServer", and any other value, such as 0
			// or 3, gives "levelup".
			String dataType = isCreate == 1 ? "createrole" : isCreate == 2 ? "enterServer" : "levelup";
			SFOnlineHelper.setData(this, dataType, map.toString());

			// Runs for any positive isCreate: 1 and 2, and also 3, which was sent above as
			// "levelup".
			if (data.getInteger("isCreate") > 0)
				SFOnlineHelper.setRoleData(this, roleId, roleName, (roleLvl + ""), serverId, serverName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Of the fields read, only amount, product name, "count", description and the empty category
	 * id are passed to the helper.
	 */
	private void toPay(JSONObject data) {
		try {
			String serverId = data.getString("serverId");

			String serverName = data.getString("serverName");

			String roleId = data.getString("roleId");

			String roleName = data.getString("roleName");

			int level = data.getInteger("level");

			int vip = data.getInteger("vip");

			int gold = data.getInteger("gold");

			String orderId = data.getString("orderId");

			String productId = data.getString("goodsId");

			String productName = data.getString("goodsName");

			int productCount = data.getInteger("num");

			// The game's price is multiplied by 100, so a price of 6 is sent as 600.
			int amount = data.getInteger("price") * 100;

			String desc = data.getString("info");

			String categoryId = "";

			int feProductCount = data.getInteger("count");

			SFOnlineHelper.pay(this, amount, productName, feProductCount, desc, categoryId, new SFOnlinePayResultListener() {

				@Override
				public void onFailed(String message) {
					Toast.makeText(MainActivity.this, "支付失败：" + message, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onOderNo(String orderNo) {
					Toast.makeText(MainActivity.this, "订单号:" + orderNo, Toast.LENGTH_SHORT).show();
				}

				// Only success is reported to the game; failures and the order number are shown as
				// short toasts.
				@Override
				public void onSuccess(String message) {
					JSONObject jo = new JSONObject();
					jo.put("name", "pay");
					sendToJS(jo);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The message must be a JSON object; names that match no branch are ignored.
	 */
	private void setExternalInterfaces() {
		nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				JSONObject jo = JSONObject.parseObject(message);
				String name = jo.getString("name");
				if (name.equals("loaded")) {
					splashFinish();
				} else if (name.equals("login")) {
					toLogin();
				} else if (name.equals("pay")) {
					toPay(jo);
				} else if (name.equals("logout")) {
					toLogout();
				} else if (name.equals("exit")) {
					exit(0);
				} else if (name.equals("setUserInfo")) {
					toSetUserInfo(jo);
				}else if (name.equals("msg")){
					// "msg" messages are written to standard output only.
					System.out.println(jo.getString("info"));
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is taken here, so the default back action cannot finish the activity
		// before the exit dialog is answered.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every back press opens the exit flow with isTips 0.
			exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SFOnlineHelper.onNewIntent(this, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed so the dialog's window does not outlive the activity.
		if (dialog != null)
			dialog.dismiss();
		SFOnlineHelper.onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the app closes the exit dialog unless the activity is finishing; the next back
		// press opens it again.
		if (dialog != null && !isFinishing()) {
			dialog.dismiss();
		}
		SFOnlineHelper.onPause(this);
		nativeAndroid.pause();
	}

	/**
	 * Both exit paths clear hasSdkExit before calling finish, so their own finish call goes
	 * through.
	 */
	@Override
	public void finish() {
		// While the SDK exit flow is pending, finish calls are dropped.
		if (!hasSdkExit) {
			super.finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SFOnlineHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFOnlineHelper.onResume(this);
		// The helper is resumed before the Egret runtime.
		nativeAndroid.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SFOnlineHelper.onStop(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SFOnlineHelper.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results, like permission results above, are passed to the helper unchanged
		// after the base class.
		SFOnlineHelper.onActivityResult(this, requestCode, resultCode, data);
	}
}
