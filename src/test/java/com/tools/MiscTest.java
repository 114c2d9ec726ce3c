/*
 * Unit checks of the Misc helpers the update relies on: deleting folder trees, turning a URL into
 * a preload folder name, and choosing the current version from the preload copy. The last test
 * runs version reads on a worker thread, checking that their failures toast on the main thread
 * without crashing.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The version and folder rules that the update rests on. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

	@Test
	public void deleteDirsRemovesATreeAndCountsAMissingPathAsDone() throws Exception {
		File root = Files.createTempDirectory("tree").toFile();
		new File(root, "a/b").mkdirs();
		Files.write(new File(root, "a/b/c.txt").toPath(), new byte[] { 1 });
		assertTrue(Misc.deleteDirs(root.getPath()));
		assertFalse(root.exists());
		// A second delete of the now missing path still returns true.
		assertTrue(Misc.deleteDirs(root.getPath()));
	}

	@Test
	public void fileDirByUrlKeepsTheFolderAndEscapesThePort() {
		// The scheme's :// becomes one slash, the port's colon is written #0A, and the file name
		// is dropped, leaving the folder with a trailing slash.
		assertEquals("http/127.0.0.1#0A8080/res/", Misc.getFileDirByUrl("http://127.0.0.1:8080/res/index.html"));
	}

	@Test
	public void initVerPrefersANewerPreloadCopyAndDeletesAnOlderOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File preload = Files.createTempDirectory("preload").toFile();
		Misc.preloadPath = preload.getPath() + "/";
		Misc.resHost = "http://127.0.0.1:1/";
		File copy = new File(Misc.preloadPath + Misc.getFileDirByUrl(Misc.resHost));
		copy.mkdirs();

		Files.write(new File(copy, "ver.txt").toPath(), "5".getBytes());
		// initedVer is cleared before each call so initVer reads ver.txt again.
		Misc.initedVer = false;
		Misc.initVer(context);
		assertEquals(5, Misc.cver);

		// With version 1 written, cver ends at 1 and the whole preload folder is deleted.
		Files.write(new File(copy, "ver.txt").toPath(), "1".getBytes());
		Misc.initedVer = false;
		Misc.initVer(context);
		assertEquals(1, Misc.cver);
		assertFalse(preload.exists());
	}

	@Test
	public void versionReadErrorsOnAWorkerThreadShowTheirToastsOnTheMainThread() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Misc.preloadPath = Files.createTempDirectory("preload").toFile().getPath() + "/";
		Misc.resHost = "http://127.0.0.1:1/";
		// ver.txt is created as a folder, so reading it fails.
		new File(Misc.preloadPath + Misc.getFileDirByUrl(Misc.resHost) + "ver.txt").mkdirs();
		List<Throwable> crashes = new ArrayList<>();
		Thread worker = new Thread(() -> {
			Misc.initedVer = false;
			Misc.initVer(context);
			Misc.getLocationStr("missing.txt", context, "");
		});
		// Any crash on the worker is collected here instead of ending the test run.
		worker.setUncaughtExceptionHandler((thread, ex) -> crashes.add(ex));
		worker.start();
		worker.join();
		// The toasts are posted to the main thread, so they appear only after it idles: two for
		// the two failed reads, with cver falling back to 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(), crashes);
		assertEquals(1, Misc.cver);
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
