/*
 * Drives the channel layer end to end. Each test builds MainActivity, sends a JSON message the way
 * the game's script does through EgretNativeAndroid.sendFromGame, and idles the main looper. It
 * then reads the results from Robolectric's log, toast and dialog shadows: the "sendToJS " log
 * lines are the answers sent to the game, and MiCommplatform's log lines are the SDK calls with
 * their codes. The SDK codes, UserManagerImpl.loggedIn and the ConfigLoader entries are static, so
 * setUp and tearDown reset them around every test.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.utils.EncodedStrings;
import com.belsanex.cn.ganga.xiaomi.config.ConfigEntry;
import com.belsanex.cn.ganga.xiaomi.config.ConfigLoader;
import com.pelvedex.mhjh.AppJobsTest;
import com.pelvedex.mhjh.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Login, logout, pay, role data, exit and lifecycle, from the game's messages through the channel layer. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
	/**
	 * Role fields without their braces, placed after isCreate in setUserInfo messages; the
	 * missing-field test cuts the exact text "gold":50, out of this string, so that piece must
	 * stay as written.
	 */
	private static final String ROLE = "\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
			+ "\"level\":12,\"gold\":50,\"vip\":3,\"jobId\":1,\"job\":\"mage\",\"sex\":\"f\",\"friendlist\":\"\","
			+ "\"guildId\":4,\"guildName\":\"Guild\",\"guildRoleId\":2,\"guildRoleName\":\"elder\",\"mtime\":9,"
			+ "\"power\":1.5,\"createTime\":\"100\"";
	/**
	 * A full pay message; the pay tests expect its goodsName gold to pick the ConfigEntry named
	 * gold and its count of 2 to reach the buy.
	 */
	private static final String PAY = "{\"name\":\"pay\",\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"r1\","
			+ "\"roleName\":\"Hero\",\"level\":12,\"vip\":3,\"gold\":50,\"orderId\":\"o1\",\"goodsId\":\"g1\","
			+ "\"goodsName\":\"gold\",\"num\":1,\"price\":6,\"info\":\"desc\",\"count\":2}";

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() {
		// Static, so a login from an earlier test would otherwise still count; the exit and
		// back-key tests rely on starting logged out.
		UserManagerImpl.loggedIn = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void tearDown() {
		// Restores the answer codes MiCommplatform declares as defaults, since tests change them
		// and static values outlive each test.
		MiCommplatform.loginCode = 0;
		MiCommplatform.payCode = -18003;
		MiCommplatform.exitCode = MiCommplatform.EXIT_CODE_EXIT;
		// Without this, a later test would price a pay from entries left behind by this one.
		ConfigLoader.currentEntry = null;
		ConfigLoader.getEntries().clear();
	}

	@Test
	public void loginSendsTheXiaomiUserToTheGame() {
		game("{\"name\":\"login\"}");
		// The first answer sent to the game is the login; both account and channel user id carry
		// the id UserManagerImpl keeps.
		JSONObject login = JSONObject.parseObject(sentToGame().get(0));
		assertEquals("login", login.getString("name"));
		assertEquals(UserManagerImpl.userId, login.getString("channelUseId"));
		assertEquals(UserManagerImpl.userId, login.getString("account"));
		assertFalse(UserManagerImpl.userId.isEmpty());
		assertTrue(login.getString("token").endsWith("_V117"));
		assertEquals("xiaomi", login.getString("channelId"));
		assertEquals("mhjh_xiaomi", login.getString("productCode"));
	}

	@Test
	public void failedLoginStartsANewOne() {
		// Only the first miLogin sees -102. The code is reset before the looper runs, so the new
		// login started by the failure succeeds, and a count of two shows exactly one retry.
		MiCommplatform.loginCode = -102;
		EgretNativeAndroid.sendFromGame("sendToNative", "{\"name\":\"login\"}");
		MiCommplatform.loginCode = 0;
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().filter(l -> l.msg.startsWith("miLogin")).count());
		assertEquals("login", JSONObject.parseObject(sentToGame().get(0)).getString("name"));
	}

	@Test
	public void logoutTellsTheGameThenLogsInAgain() {
		game("{\"name\":\"logout\"}");
		List<String> sent = sentToGame();
		// Logout reaches the game first, as a bare name, and the answer from the new login follows
		// it.
		assertEquals("{\"name\":\"logout\"}", sent.get(0));
		assertEquals("login", JSONObject.parseObject(sent.get(1)).getString("name"));
	}

	@Test
	public void payShowsTheOrderNumberThenFailsWithoutConfigEntry() {
		// No entry is current, because tearDown cleared it, so the pay stops before any miUniPay
		// call.
		game(PAY);
		List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		assertEquals(2, toasts.size());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败："));
		// ShadowToast gives only the latest toast's text directly, so the first toast, the order
		// number, is read from its shadow's text field; the number must be 32 lowercase hex
		// digits.
		String orderNo = ReflectionHelpers.getField(shadowOf(toasts.get(0)), "text");
		assertTrue(orderNo, orderNo.matches("订单号:[0-9a-f]{32}"));
		assertTrue(payLogs().isEmpty());
	}

	@Test
	public void payByAmountSendsYuanAndRoleExtrasAndAPaidAnswerReachesTheGame() {
		// Type 0 with no product code makes the pay go by amount.
		ConfigLoader.currentEntry = entry(0, null, 0, null);
		// Code 0 makes miUniPay answer paid, so a success answer reaches the game.
		MiCommplatform.payCode = 0;
		// Sent first so the buy can carry the role's name, vip and server name.
		game("{\"name\":\"setUserInfo\",\"isCreate\":2," + ROLE + "}");
		game(PAY);
		// The text of MiBuyInfo as miUniPay logs it; the checks look for its fields in name=value
		// form.
		String buy = payLogs().get(0);
		assertTrue(buy, buy.contains("amount=12,"));
		assertTrue(buy, buy.contains("roleName=Hero") && buy.contains("vip=3") && buy.contains("serverName=S7"));
		assertEquals("{\"name\":\"pay\"}", sentToGame().get(0));
	}

	@Test
	public void payByProductCodeUsesTheMatchingEntryAndNoMatchCallsNothing() {
		// Type 1 prices by product code. This entry is named other, so PAY's goodsName gold
		// matches nothing and miUniPay is never called.
		ConfigLoader.currentEntry = entry(1, "p_other", 600, "other");
		ConfigLoader.getEntries().add(ConfigLoader.currentEntry);
		game(PAY);
		assertTrue(payLogs().isEmpty());

		// Once an entry named gold is listed, the buy takes that entry's product code and the
		// count of 2 from PAY.
		ConfigLoader.getEntries().add(entry(1, "p_gold", 0, "gold"));
		game(PAY);
		String buy = payLogs().get(0);
		assertTrue(buy, buy.contains("productCode=p_gold, count=2"));
	}

	@Test
	public void chargeAndPayExtendPayByTheirProductCodes() {
		ConfigLoader.currentEntry = entry(1, "p_gold", 0, "gold");
		ConfigLoader.getEntries().add(ConfigLoader.currentEntry);
		// charge ends with the entry's code p_gold and count 2, while payExtend ends with its own
		// code item_9 and count 3, even though the gold entry is current.
		SFOnlineHelper.charge(main, 600, "gold", 2, "cb", "", null);
		SFOnlineHelper.payExtend(main, 600, "gold", "item_9", 3, "cb", "", null);
		List<String> buys = payLogs();
		assertTrue(buys.get(0), buys.get(0).contains("productCode=p_gold, count=2"));
		assertTrue(buys.get(1), buys.get(1).contains("productCode=item_9, count=3"));
	}

	@Test
	public void setUserInfoKeepsTheRoleInGameInfoAndNamesTheEvent() {
		// isCreate 1 stores the role and logs setData createrole. Level and vip come back as
		// strings, serverName becomes zoneName and guildName becomes partyName.
		game("{\"name\":\"setUserInfo\",\"isCreate\":1," + ROLE + "}");
		GameInfo info = GameInfo.getInstance();
		assertEquals("r1", info.roleId);
		assertEquals("Hero", info.roleName);
		assertEquals("12", info.roleLevel);
		assertEquals("S7", info.zoneName);
		assertEquals("3", info.vip);
		assertEquals("Guild", info.partyName);
		assertEquals(List.of("setData createrole"), setDataLogs());

		// Clearing the log leaves only the two later events to check: isCreate 2 gives enterServer
		// and 0 gives levelup.
		ShadowLog.reset();
		game("{\"name\":\"setUserInfo\",\"isCreate\":2," + ROLE + "}");
		game("{\"name\":\"setUserInfo\",\"isCreate\":0," + ROLE + "}");
		assertEquals(List.of("setData enterServer", "setData levelup"), setDataLogs());
	}

	@Test
	public void setUserInfoWithANumericFieldMissingSendsNothing() {
		// Drops the numeric gold field and renames the role Lost. GameInfo is a singleton that may
		// still hold an earlier test's role, so the check is only that Lost never got in.
		game("{\"name\":\"setUserInfo\",\"isCreate\":1," + ROLE.replace("\"gold\":50,", "").replace("Hero", "Lost") + "}");
		assertTrue(setDataLogs().isEmpty());
		assertFalse("Lost".equals(GameInfo.getInstance().roleName));
	}

	@Test
	public void exitWithoutLoginShowsTheGameDialogWhoseCancelOnlyClosesIt() {
		// When not logged in, exit shows an AlertDialog; its negative button only closes it,
		// leaving the activity open and starting no login.
		game("{\"name\":\"exit\"}");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		assertTrue(ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().noneMatch(l -> l.msg.startsWith("miLogin")));
	}

	@Test
	public void backKeyWithoutLoginKeepsTheGameOpenBehindItsDialog() {
		AppJobsTest.pressBack(main);
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backKeyAfterLoginGoesToTheSdkExitWhoseCancelKeepsTheActivity() {
		game("{\"name\":\"login\"}");
		// The cancel code makes miAppExit answer that the player stays in the game.
		MiCommplatform.exitCode = MiCommplatform.EXIT_CODE_CANCEL;
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().anyMatch(l -> l.msg.startsWith("miAppExit")));
		// When logged in, the SDK's exit is asked instead of showing the game's own dialog.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(main.isFinishing());
		// Finishing by hand shows that isFinishing does report a finish, so the false above means
		// something.
		main.finish();
		assertTrue(main.isFinishing());
	}

	@Test
	public void lifecycleCallsRunThroughTheirRunnables() {
		// Runs each lifecycle step once; the new configuration is a copy of the current one.
		controller.pause().stop().restart().resume().newIntent(new Intent())
				.configurationChange(new Configuration(main.getResources().getConfiguration()));
		main.onRequestPermissionsResult(1, new String[0], new int[0]);
		shadowOf(main).callOnActivityResult(5, 0, null);
		controller.pause().stop().destroy();
		List<String> logs = new ArrayList<>();
		ShadowLog.getLogsForTag("sfwarning").forEach(l -> logs.add(l.msg));
		// The expected names are stored as byte arrays and turned into text with
		// IUtils.bytesToString; each must appear among the sfwarning log lines, while destroy's
		// log goes unchecked.
		for (byte[] name : new byte[][] { EncodedStrings.PAUSE_LOG, EncodedStrings.STOP_LOG, EncodedStrings.RESUME_LOG,
				EncodedStrings.NEW_INTENT_LOG, EncodedStrings.CONFIGURATION_CHANGED_NAME,
				EncodedStrings.PERMISSIONS_RESULT_NAME, EncodedStrings.ACTIVITY_RESULT_LOG }) {
			assertTrue(logs.contains(IUtils.bytesToString(name)));
		}
	}

	/** The game's script sends a message; the main thread then runs what it posted. */
	private static void game(String message) {
		EgretNativeAndroid.sendFromGame("sendToNative", message);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> sentToGame() {
		List<String> sent = new ArrayList<>();
		// Strips the "sendToJS " prefix from each log line, leaving the JSON sent to the game, in
		// sending order.
		ShadowLog.getLogsForTag(EgretNativeAndroid.TAG).stream().filter(l -> l.msg.startsWith("sendToJS "))
				.forEach(l -> sent.add(l.msg.substring("sendToJS ".length())));
		return sent;
	}

	private static List<String> payLogs() {
		List<String> pays = new ArrayList<>();
		// Each miUniPay line holds the buy's text and the answer code.
		ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().filter(l -> l.msg.startsWith("miUniPay"))
				.forEach(l -> pays.add(l.msg));
		return pays;
	}

	private static List<String> setDataLogs() {
		List<String> logs = new ArrayList<>();
		ShadowLog.getLogsForTag("sfwarning").stream().filter(l -> l.msg.startsWith("setData"))
				.forEach(l -> logs.add(l.msg));
		return logs;
	}

	private static ConfigEntry entry(int type, String productCode, int amount, String itemName) {
		ConfigEntry entry = new ConfigEntry();
		entry.type = type;
		entry.productCode = productCode;
		entry.amount = amount;
		entry.itemName = itemName;
		return entry;
	}
}
