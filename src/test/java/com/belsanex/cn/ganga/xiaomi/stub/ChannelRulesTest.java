/*
 * Checks the answer-code rules on their own. Each pay or login listener is built around its owner
 * and fed a fixed run of codes, and the callbacks it reaches are recorded in results, in order. A
 * last test checks that a simulated login opens its dialog on the activity passed to the latest
 * login call.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;

import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The Xiaomi answer codes that pay and login rest on. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
	/**
	 * Callbacks append here in order, so one list shows both which codes answered and which stayed
	 * silent.
	 */
	private final List<String> results = new ArrayList<>();

	private final SFOnlinePayResultListener payCallback = new SFOnlinePayResultListener() {
		public void onFailed(String message) {
			results.add("failed:" + message);
		}

		// Order numbers are ignored, so only success and failure lines land in results.
		public void onOderNo(String orderNo) {
		}

		public void onSuccess(String message) {
			results.add("success:" + message);
		}
	};

	@Test
	public void payResultCodesMapToOneCallbackEachButTheBusyCode() {
		// Five codes go in but four lines come out, so one code answers neither way.
		List<String> expected = List.of("success:pay success", "failed:pay failed", "failed:pay cancel", "failed:pay failed");
		PayExtendInfo info = new PayExtendInfo("cb", "gold", 600, 1, payCallback, "code");
		answer(new PayResultListener(new PayExtendImpl(RuntimeEnvironment.getApplication(), info)));
		assertEquals(expected, results);

		results.clear();
		// The charger path must map the codes exactly as the pay-extend path above does.
		ChargerImpl charger = new ChargerImpl();
		charger.payInfo = new PayInfo("cb", "gold", 600, 1, payCallback);
		answer(new ChargerPayListener(charger));
		assertEquals(expected, results);
	}

	@Test
	public void loginCodesSucceedFailOrAreIgnored() {
		UserManagerImpl manager = new UserManagerImpl();
		manager.setUserListener(null, new SFOnlineLoginListener() {
			public void onLoginSuccess(SFOnlineUser user, Object customObject) {
				results.add("success:" + user.getChannelUserId());
			}

			public void onLoginFailed(String error, Object customObject) {
				results.add("failed:" + error);
			}

			public void onLogout(Object customObject) {
			}
		});
		// A plain activity is made current, since the listener here is called directly rather than
		// through miLogin.
		UserManagerImpl.currentActivity = Robolectric.buildActivity(Activity.class).get();
		LoginProcessListener listener = new LoginProcessListener(manager);
		// Each code gets the same account with uid 42, which comes back as the channel user id.
		// The looper is idled after each call so posted callbacks keep the order of the codes;
		// four lines for five codes means one code is ignored.
		for (int code : new int[] { 0, -102, -12, -106, 7 }) {
			listener.finishLoginProcess(code, new MiAccountInfo(42, "session"));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("success:42", "failed:failed", "failed:failed", "success:42"), results);
		// Static and left true; ChannelJobsTest resets it before each of its tests.
		assertTrue(UserManagerImpl.loggedIn);
	}

	@Test
	public void simulatedLoginShowsItsDialogOnTheActivityThatAsksNow() {
		com.belsanex.cn.ganga.sfonline.stub.UserManagerImpl manager = new com.belsanex.cn.ganga.sfonline.stub.UserManagerImpl();
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		manager.login(first, null);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestDialog().dismiss();
		first.finish();

		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		manager.login(second, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's context wraps the activity, so its base context is compared, and it must be
		// the second activity, not the finished first one.
		assertSame(second, ((ContextWrapper) ShadowAlertDialog.getLatestDialog().getContext()).getBaseContext());
	}

	/**
	 * Feeds the codes in one fixed order, the same for both pay listeners.
	 */
	private static void answer(OnPayProcessListener listener) {
		for (int code : new int[] { 0, -18003, -18004, -18006, -1 }) {
			listener.finishPayProcess(code);
		}
	}
}
