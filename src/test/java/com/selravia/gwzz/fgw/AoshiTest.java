package com.selravia.gwzz.fgw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AoshiTest {
	private ActivityController<Aoshi> controller;
	private Aoshi aoshi;

	@Before
	public void start() {
		System.clearProperty("fgwan.userid");
		controller = Robolectric.buildActivity(Aoshi.class).setup();
		aoshi = controller.get();
	}

	private static void signIn(String userid, String username) {
		System.setProperty("fgwan.userid", userid);
		System.setProperty("fgwan.username", username);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Builds the expected game log line; getValue gives the unsigned 32-bit CRC of the id's bytes
	 * in decimal, so the result reads "login Ann <crc>".
	 */
	private static String login(String username, String userid) {
		CRC32 crc = new CRC32();
		crc.update(userid.getBytes());
		return "login " + username + " " + crc.getValue();
	}

	@Test
	public void startsAndRequestsTheDownload() {
		assertSame(aoshi, Aoshi.runActivity());
		assertEquals(List.of("download 1000001 pw15 1 "), logs("DownLoadManager"));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		aoshi.keyBackClicked();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("确定退出Aoshi?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logInShowsTheFailureThenSendsTheNameAndCrcOnceThenTheCachedPair() {
		Aoshi.initSDK();
		Aoshi.showLogin();
		idle();
		assertEquals("no account is signed in", ShadowToast.getTextOfLatestToast());
		assertFalse(aoshi.isSdkLogin());
		signIn("u1", "Ann");
		Aoshi.showLogin();
		idle();
		assertTrue(aoshi.isSdkLogin());
		signIn("u2", "Bob");
		Aoshi.showLogin();
		idle();
		assertEquals(List.of(login("Ann", "u1"), login("Ann", "u1")), logs("game"));
	}

	@Test
	public void switchAccountLeavesThenLogsIn() {
		Aoshi.initSDK();
		Bundle bundle = new Bundle();
		bundle.putString("userid", "u2");
		bundle.putString("username", "Bob");
		aoshi.fg.switchAccountListener.onSuccess(bundle);
		idle();
		assertEquals(List.of("leave", login("Bob", "u2")), logs("game"));
		assertTrue(aoshi.isSdkLogin());
	}

	@Test
	public void logOutLeavesAndTheNextLogInAsksAgain() {
		Aoshi.initSDK();
		signIn("u1", "Ann");
		Aoshi.showLogin();
		idle();
		Aoshi.cancelAutoLogin();
		idle();
		assertFalse(aoshi.isSdkLogin());
		assertEquals(List.of("logout"), logs("FGwan"));
		signIn("u2", "Bob");
		Aoshi.showLogin();
		idle();
		assertEquals(List.of(login("Ann", "u1"), "leave", login("Bob", "u2")), logs("game"));
	}

	@Test
	public void purchasePaysOnTheEnteredServerAndShowsUnpaid() {
		Aoshi.initSDK();
		Aoshi.playerEnterGame(12, "server", "role", 1);
		Aoshi.purchase("a#b");
		assertEquals(List.of("inServer 12"), logs("FGwan"));
		assertEquals("unpaid: order a_b on server S12", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushSchedulesOneNotificationPerType() {
		Aoshi.pushNotification("1", "60000", "first");
		// Both pushes share type 1, so only one alarm is expected, and the posted text is the
		// later message.
		Aoshi.pushNotification("1", "60000", "hello");
		ShadowAlarmManager alarms = shadowOf(aoshi.getSystemService(AlarmManager.class));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The 1000 ms tolerance covers the clock moving between the push and this check.
		assertEquals(System.currentTimeMillis() + 60000, alarm.triggerAtTime, 1000);
		alarms.fireAlarm(alarm);
		idle();
		List<Notification> posted = shadowOf(aoshi.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("hello", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		// The delay is a decimal string, so non-numeric input throws.
		assertThrows(NumberFormatException.class, () -> Aoshi.pushNotification("1", "abc", "hello"));
	}

	@Test
	public void resumeCleansTheNotifications() {
		NotificationManager notifications = aoshi.getSystemService(NotificationManager.class);
		notifications.notify("1", 0, new Notification());
		// The pause/resume cycle is expected to cancel even a notification posted directly here.
		controller.pause().resume();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void versionIsTheManifestVersionName() {
		assertEquals("1.0", Aoshi.getVersion());
	}

	@Test
	public void deviceIdIsTheAndroidId() {
		Settings.Secure.putString(aoshi.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
		assertEquals("device42", Aoshi.getDeviceID());
	}
}
