package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's start. It starts MessageService, and its static methods, for the game's native side,
 * act on the running instance.
 */
public class AppActivity extends Activity {
	private static AppActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		startService(new Intent(this, MessageService.class));
	}

	// Seconds between reminders, under the names that MessageService reads
	public static void setNotificationInterval(long delaySec) {
		instance.getSharedPreferences("MICUBE_PREF", MODE_PRIVATE).edit()
				.putLong("notification_interval", delaySec).apply();
	}

	// The native side calls from its own thread
	public static void showRateDialog() {
		final AppActivity activity = instance;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyDialogFragment.newInstance().show(activity.getFragmentManager(), "rate");
			}
		});
	}

	public static void rateOK() {
		instance.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + instance.getPackageName())));
	}

	public static void rateCancel() {
		Log.d("AppActivity", "rateCancel()");
	}
}
