package com.pelvedex.mhjh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * The start: runs the app as a phone would under Robolectric. The Application comes from the
 * manifest, then the launcher activity opens with the launcher intent, the permissions and overlay
 * access granted as a user grants them; each activity that is started is followed, and each screen
 * is printed, until the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Printed before any activity, so it shows whether the SDK finished init while the
		// Application was created.
		System.out.println("Application " + app.getClass().getName() + ", SDK init: " + SFOnlineApplication.isInit);
		// Granted before launch, so the app's runtime permission checks pass as on a phone where
		// the user allowed them.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(true);

		// Null when the manifest has no launcher activity, and the loop below then throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (true) {
			// setup() takes the activity through create, start and resume, so its first screen is
			// laid out before the texts are read.
			Activity activity = Robolectric
					.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			StringBuilder texts = new StringBuilder();
			collectTexts(activity.getWindow().getDecorView(), texts);
			System.out.println("Screen " + activity.getClass().getSimpleName() + ":" + texts);
			// The run ends at the game screen. Every other screen must start the next activity.
			if (activity instanceof MainActivity) {
				return;
			}
			intent = nextStarted(app);
		}
	}

	/** Lets the main thread and the app's worker threads run until an activity is started. */
	static Intent nextStarted(Application app) throws InterruptedException {
		// At most 300 rounds of 100 ms idle plus 100 ms sleep, about 30 s of looper time. The
		// sleep lets worker threads run in real time.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no activity was started");
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Only visible TextViews count. Buttons count too, being TextViews.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are visited depth-first, in layout order, so the texts print in that
				// order.
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
