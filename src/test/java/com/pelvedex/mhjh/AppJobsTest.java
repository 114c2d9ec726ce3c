package com.pelvedex.mhjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;
import com.sun.net.httpserver.HttpServer;
import com.tools.CrashCatchHandler;
import com.tools.Misc;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/** App start, splash, resource update, game screen and crash catching, run as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private File preload;
	private HttpServer server;
	private final List<String> requests = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		preload = Files.createTempDirectory("preload").toFile();
		Misc.preloadPath = preload.getPath() + "/";
		Misc.initedVer = false;
		Misc.cver = 0;
		Misc.nver = 0;
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(true);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		Misc.deleteDirs(preload.getPath());
	}

	@Test
	public void appStartInitialisesTheSdkAndInstallsTheCrashHandler() {
		assertTrue(app instanceof GameApplication);
		SFOnlineApplication.isInit = false;
		Thread.setDefaultUncaughtExceptionHandler(null);
		app.onCreate();
		assertTrue(SFOnlineApplication.isInit);
		assertSame(CrashCatchHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void splashOpensTheGameWithoutVersionServerAndTheUpdateWithoutPhonePermission() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(MainActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());
		assertEquals(-1, Misc.nver);

		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(LoadActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());
	}

	@Test
	public void updateDownloadsJustTheChangedLocalFilesThenOpensTheGame() throws Exception {
		serve(2, versionList("index.js", 2, 7, "resource/default.res.json", 1, 18, "resource/assets.bin", 2, 5));
		Robolectric.buildActivity(LoadActivity.class).setup();
		assertEquals(MainActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());

		File dir = new File(Misc.preloadPath + Misc.getFileDirByUrl(Misc.resHost));
		assertEquals("/2/index.js", new String(Files.readAllBytes(new File(dir, "index.js").toPath())));
		assertFalse(new File(dir, "resource/default.res.json").exists());
		assertFalse(new File(dir, "resource/assets.bin").exists());
		assertEquals("2", new String(Files.readAllBytes(new File(dir, "ver.txt").toPath())));
		assertEquals(List.of("/2/ver_app.bin", "/2/index.js"), requests);
	}

	@Test
	public void updateShowsItsErrorWhenTheServerVersionListIsNotDeflated() throws Exception {
		serve(3, "not deflated".getBytes());
		Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		AppStart.nextStarted(app);
		assertTrue(texts(load.getWindow().getDecorView()).contains("解压远程版本文件出错，请重新启动游戏"));
	}

	@Test
	public void gameScreenShowsItsSplashUntilTheGameHasLoaded() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		ImageView image = (ImageView) content.getChildAt(1);
		TextView text = (TextView) content.getChildAt(2);
		assertTrue(image.getDrawable() != null && image.getVisibility() == View.VISIBLE);
		assertEquals("正在启动中...", text.getText().toString());

		EgretNativeAndroid.sendFromGame("sendToNative", "{\"name\":\"loaded\"}");
		assertEquals(View.GONE, image.getVisibility());
		assertEquals(View.GONE, text.getVisibility());
	}

	@Test
	public void uncaughtExceptionOnAWorkerThreadClosesTheCurrentActivity() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(main, CrashCatchHandler.currActivity);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		worker.start();
		worker.join();
		assertTrue(main.isFinishing());
	}

	/** Serves the version list under /version/ and any other file as its own path. */
	private void serve(int version, byte[] list) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			byte[] body = path.equals("/" + version + "/ver_app.bin") ? list : path.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Misc.resHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Misc.nver = version;
	}

	/** Records of name, version folder and size, deflated as the app's version lists are. */
	private static byte[] versionList(Object... records) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
			for (int i = 0; i < records.length; i += 3) {
				out.writeShort(((String) records[i]).length());
				out.writeBytes((String) records[i]);
				out.writeInt(0);
				out.writeInt((Integer) records[i + 1]);
				out.writeInt((Integer) records[i + 2]);
			}
		}
		return bytes.toByteArray();
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
