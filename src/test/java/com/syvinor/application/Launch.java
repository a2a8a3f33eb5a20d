package com.syvinor.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The start command (see README), not a test: Robolectric stands in for the phone. It sends the
 * battery's state, launches MainActivity as Android does, carries out the steps given in
 * -Dsteps (a view id to tap, "back" to close the dialog or the screen, "NN%" for the battery level, "plug" or "unplug") and prints
 * what the screen holds after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	final Device device = new Device();
	int level = Integer.getInteger("level", 40);
	int plugged = Integer.getInteger("plugged", 0);

	@Test
	public void start() {
		device.battery(level, plugged).launch().waitFor(2000);
		// The phone's media player can read the sound file that the app copied on its first start.
		String ringPath = device.top().getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE).getString("ringPath", "");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ringPath), new MediaInfo(1000, 0));
		show("start");
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) continue;
			if (step.endsWith("%")) device.battery(level = Integer.parseInt(step.replace("%", "")), plugged);
			else if (step.endsWith("plug")) device.battery(level, plugged = step.equals("plug") ? BatteryManager.BATTERY_PLUGGED_AC : 0);
			else if (step.equals("back") && dialog() != null) dialog().dismiss();
			else if (step.equals("back")) device.back();
			else device.tap(step);
			device.waitFor(2000);
			show(step);
		}
	}

	void show(String step) {
		if (device.activities.isEmpty()) {
			System.out.println("== after " + step + ": the app is closed");
			return;
		}
		System.out.println("== after " + step + ": " + device.top().getLocalClassName());
		print(device.top().getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		if (dialog() != null) print(dialog().findViewById(android.R.id.content), "  dialog: ");
		System.out.println("  services: " + device.services.keySet());
		NewService alarm = device.service(NewService.class);
		if (alarm != null && alarm.mediaPlayer != null && alarm.mediaPlayer.isPlaying()) System.out.println("  ALARM: ringing");
		if (alarm != null && alarm.vibrator != null) System.out.println("  ALARM: vibrating");
		if (alarm != null && alarm.notificationManager != null) System.out.println("  ALARM: notification with lights");
	}

	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static void print(View view, String indent) {
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
		} else if (view instanceof SeekBar) {
			System.out.println(indent + id + ": bar at " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax());
		} else if (view instanceof CompoundButton) {
			System.out.println(indent + (((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + ((TextView) view).getText());
		} else if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getBackground() != null) {
			int art = shadowOf(view.getBackground()).getCreatedFromResId();
			System.out.println(indent + "[" + id + (art > 0 ? ": " + view.getResources().getResourceEntryName(art) : "") + "]");
		}
	}
}
