/*
 * Robolectric tests drive AppActivity from the static entry points the native side calls, checking
 * what it starts, stores and shows. Launching must start MessageService, and an interval stored
 * through setNotificationInterval must lead that service to post notification 0, which opens
 * AppActivity. The rate dialog's two buttons are checked through a shared helper that shows it and
 * returns it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.valmeria.pizza.R;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * JUnit makes a new test object for each test, so every test gets a freshly created activity,
	 * which also sets the static instance that the static methods act on.
	 */
	private final AppActivity activity = Robolectric.setupActivity(AppActivity.class);

	@Test
	public void launchStartsMessageService() {
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void remindersFollowTheIntervalTheGameSets() throws InterruptedException {
		AppActivity.setNotificationInterval(1);
		// The service is built from the intent the activity queued at launch, so it reads the
		// one-second interval just stored.
		Robolectric.buildService(MessageService.class, shadowOf(activity).getNextStartedService()).create();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		// Polls up to 50 times at 100 ms, about five seconds, since the reminder is only posted
		// after the interval passes.
		for (int i = 0; i < 50 && notification == null; i++) {
			Thread.sleep(100);
			notification = shadowOf(manager).getNotification(0);
		}
		assertNotNull(notification);
		assertEquals(activity.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals(activity.getString(R.string.notificationBody), shadowOf(notification).getContentText());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void intervalDefaultsWhenUnset() {
		// No interval is stored in this test, so the service falls back to its built-in default.
		assertEquals(178888L, Robolectric.buildService(MessageService.class).get().getNotificationDelayTime());
	}

	private AlertDialog showRateDialog() {
		AppActivity.showRateDialog();
		// showRateDialog only posts work to the UI thread, so the main looper must run before the
		// dialog exists to be found.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void rateDialogAsksAndOkOpensTheStore() {
		AlertDialog dialog = showRateDialog();
		assertEquals(activity.getString(R.string.dialog_title), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.dialog_msg), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.valmeria.pizza", store.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateDialogCancelOpensNothing() {
		AlertDialog dialog = showRateDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(dialog.isShowing());
	}
}
