/*
 * Runs the app's start-up and update paths under Robolectric against a local HTTP server. serve
 * points Misc.resHost and Misc.nver at the server and records every requested path, and
 * versionList builds the deflated version list the update reads. Misc's paths and version state
 * are static, so setUp points preloadPath at a fresh temp folder and resets the version fields,
 * and tearDown stops the server, restores verUrl and deletes the folder. Permissions and overlay
 * drawing are granted by default; a test denies what it needs to reach another branch.
 */
package com.pelvedex.mhjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/** App start, splash, resource update, game screen and crash catching, run as the app runs them. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private File preload;
	private HttpServer server;
	private final List<String> requests = new ArrayList<>();
	/**
	 * Saved so tests that point verUrl elsewhere are undone in tearDown.
	 */
	private final String verUrl = Misc.verUrl;

	@Before
	public void setUp() throws Exception {
		preload = Files.createTempDirectory("preload").toFile();
		// The trailing slash matters, because the tests build file paths by appending to
		// preloadPath.
		Misc.preloadPath = preload.getPath() + "/";
		// Clearing initedVer makes the version state be read afresh, starting from cver and nver
		// of 0.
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
		Misc.verUrl = verUrl;
		Misc.deleteDirs(preload.getPath());
	}

	@Test
	public void appStartInitialisesTheSdkAndInstallsTheCrashHandler() {
		assertTrue(app instanceof GameApplication);
		// Both are cleared first so that onCreate alone must set the init flag and install the
		// crash handler.
		SFOnlineApplication.isInit = false;
		Thread.setDefaultUncaughtExceptionHandler(null);
		app.onCreate();
		assertTrue(SFOnlineApplication.isInit);
		assertSame(CrashCatchHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void splashOpensTheGameWithoutVersionServerAndTheUpdateWithoutPhonePermission() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// No server is set up here, so the splash opens the game and sets nver to -1.
		assertEquals(MainActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());
		assertEquals(-1, Misc.nver);

		// Without phone-state permission, the splash goes to the update screen instead.
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(LoadActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());
	}

	@Test
	public void splashTakesAnAnswerWithoutAVersionAsNoAnswer() throws Exception {
		// The body at /5/ver_app.bin is JSON with no version, and not/json returns its own path,
		// which is not JSON. nver is set to 5 in each round, so the -1 shows it was reset.
		serve(5, "{\"agent_id\":4}".getBytes());
		for (String path : new String[] { "5/ver_app.bin", "not/json" }) {
			Misc.verUrl = Misc.resHost + path;
			Misc.nver = 5;
			Robolectric.buildActivity(SplashActivity.class).setup();
			assertEquals(MainActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());
			assertEquals(-1, Misc.nver);
		}
	}

	@Test
	public void updateDownloadsJustTheChangedLocalFilesThenOpensTheGame() throws Exception {
		// Records are name, version folder and size. Only index.js is fetched, from folder 2; the
		// other two are never requested.
		serve(2, versionList("index.js", 2, 7, "resource/default.res.json", 1, 18, "resource/assets.bin", 2, 5));
		Robolectric.buildActivity(LoadActivity.class).setup();
		assertEquals(MainActivity.class.getName(), AppStart.nextStarted(app).getComponent().getClassName());

		File dir = new File(Misc.preloadPath + Misc.getFileDirByUrl(Misc.resHost));
		// The server's body for any file is its own path, so the saved index.js holds /2/index.js.
		assertEquals("/2/index.js", new String(Files.readAllBytes(new File(dir, "index.js").toPath())));
		assertFalse(new File(dir, "resource/default.res.json").exists());
		assertFalse(new File(dir, "resource/assets.bin").exists());
		// ver.txt gets the new version 2 once the update is done.
		assertEquals("2", new String(Files.readAllBytes(new File(dir, "ver.txt").toPath())));
		assertEquals(List.of("/2/ver_app.bin", "/2/index.js"), requests);
	}

	@Test
	public void updateStopsWithoutMarkingTheNewVersionWhenADownloadFails() throws Exception {
		// index.js lists folder 404, so its download gets a 404 status.
		serve(2, versionList("index.js", 404, 7));
		Robolectric.buildActivity(LoadActivity.class).setup();
		// The download runs off the main thread, so for about two seconds the test idles the main
		// looper and sleeps in turn, letting both sides move.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertEquals(List.of("/2/ver_app.bin", "/404/index.js"), requests);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(new File(Misc.preloadPath + Misc.getFileDirByUrl(Misc.resHost), "ver.txt").exists());
	}

	@Test
	public void updateShowsItsErrorWhenTheServerVersionListIsNotDeflatedCutShortOrMissing() throws Exception {
		byte[] list = versionList("index.js", 2, 7);
		// Three bad answers: bytes that are not deflated, a list cut in half, and a whole list
		// served with a 404 status.
		byte[][] bodies = { "not deflated".getBytes(), Arrays.copyOf(list, list.length / 2), list };
		for (int i = 0; i < bodies.length; i++) {
			// The last list is served with a 404.
			serve(i < 2 ? 3 : 404, bodies[i]);
			// Each round builds a new LoadActivity, and its view tree must show the version-file
			// error text.
			Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
			AppStart.nextStarted(app);
			assertTrue(texts(load.getWindow().getDecorView()).contains("解压远程版本文件出错，请重新启动游戏"));
		}
	}

	@Test
	public void permissionResultReadsTheStorageAnswerWhereverItStands() {
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With both permissions denied the update screen stays up; storage is granted only
		// afterwards, as if the user had allowed it.
		ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Misc.nver = -1;
		// Storage is listed second in the arrays, and a second call with empty arrays follows; in
		// the end there must be no dialog and two toasts, with the success text last.
		controller.get().onRequestPermissionsResult(1,
				new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
		controller.get().onRequestPermissionsResult(1, new String[0], new int[0]);
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("权限获取成功", ShadowToast.getTextOfLatestToast());
		controller.destroy();
	}

	@Test
	public void backOnTheUpdateScreenAsksBeforeQuitting() {
		// Denied storage keeps the update screen from moving on, so back is pressed on that
		// screen.
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup();
		pressBack(controller.get());
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertFalse(controller.get().isFinishing());
		controller.destroy();
	}

	@Test
	public void gameScreenShowsItsSplashUntilTheGameHasLoaded() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		// The splash image and the status text are read by position, as content children 1 and 2.
		ImageView image = (ImageView) content.getChildAt(1);
		TextView text = (TextView) content.getChildAt(2);
		assertTrue(image.getDrawable() != null && image.getVisibility() == View.VISIBLE);
		// Layout must have run, so that the image can be checked to fill the content exactly.
		assertTrue(content.getWidth() > 0 && content.getHeight() > 0);
		assertEquals(content.getWidth(), image.getWidth());
		assertEquals(content.getHeight(), image.getHeight());
		assertEquals("正在启动中...", text.getText().toString());

		// No idle follows, so the loaded message must hide both views at once.
		EgretNativeAndroid.sendFromGame("sendToNative", "{\"name\":\"loaded\"}");
		assertEquals(View.GONE, image.getVisibility());
		assertEquals(View.GONE, text.getVisibility());
	}

	@Test
	public void uncaughtExceptionOnAWorkerThreadClosesTheCurrentActivity() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Building MainActivity makes it the crash handler's current activity.
		assertSame(main, CrashCatchHandler.currActivity);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		worker.start();
		// The handler for an uncaught exception runs on the dying thread before it ends, so join
		// waits until the activity has been told to finish.
		worker.join();
		assertTrue(main.isFinishing());
	}

	/** Serves the version list under /version/, a 404 under /404/ and any other file as its own path. */
	private void serve(int version, byte[] list) throws Exception {
		if (server != null) {
			server.stop(0);
		}
		// Port 0 lets the system pick a free port, which is read back to build resHost.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			// The list is served only at its own version's ver_app.bin, and other paths echo
			// themselves. Anything under /404/ gets a 404 status, so version 404 serves the list
			// itself with that status.
			byte[] body = path.equals("/" + version + "/ver_app.bin") ? list : path.getBytes();
			exchange.sendResponseHeaders(path.startsWith("/404/") ? 404 : 200, body.length);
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
		// Closing the stream finishes the deflate, so the bytes are taken only after the try
		// block.
		try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
			for (int i = 0; i < records.length; i += 3) {
				// Each record: the name's length as a short, the name at one byte per char, an int
				// 0, then the folder and size ints.
				out.writeShort(((String) records[i]).length());
				out.writeBytes((String) records[i]);
				out.writeInt(0);
				out.writeInt((Integer) records[i + 1]);
				out.writeInt((Integer) records[i + 2]);
			}
		}
		return bytes.toByteArray();
	}

	/** The back key as a phone sends it: pressed, then let go. */
	public static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling lets anything the key posted, such as a dialog, appear before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects every TextView's text in the tree, depth first, so an error message is found
	 * wherever it is laid out.
	 */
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
