/*
 * Tests the main screen through Device: the first-run defaults and the copied sound, the battery
 * bar and its charging sweep, the time estimate, the alarm switch and its effect on NewService,
 * the three alert modes, and the volume dialog. Several checks read MainActivity's static views or
 * its fields directly. waitFor moves the clock so the screen's timed loops run.
 */
package com.syvinor.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
	final Device device = new Device();

	MainActivity launch(int level, int plugged) {
		return (MainActivity) device.battery(level, plugged).launch().top();
	}

	SharedPreferences prefs() {
		return device.top().getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
	}

	/**
	 * The drawable resource id that a view's background was made from, used to tell the on and off
	 * images apart.
	 */
	static int drawable(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstStartSavesDefaultsAndCopiesTheBeepToRingPath() throws Exception {
		MainActivity activity = launch(40, 0);
		SharedPreferences prefs = prefs();
		assertEquals(1, prefs.getInt("FirstRun", 0));
		// The alarm starts switched on, with the ringer as the mode.
		assertEquals(1, prefs.getInt("isListnerStart", 0));
		assertEquals(1, prefs.getInt("ringerMode", 0));
		// The default volume is the top of the music stream's scale.
		assertEquals(activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), prefs.getInt("ringVolume", -1));
		String ringPath = prefs.getString("ringPath", "");
		assertEquals("/data/data/com.syvinor.application/alarm_sound/alarm_beep.mp3", ringPath);
		// The copy matches the bundled asset byte for byte.
		assertArrayEquals(activity.getAssets().open("alarm_beep.mp3").readAllBytes(), Files.readAllBytes(Paths.get(ringPath)));
	}

	@Test
	public void batteryBarTracksTheLevelUnpluggedAndCannotBeDragged() {
		MainActivity activity = launch(40, 0);
		device.waitFor(1000);
		assertEquals("40 %", MainActivity.batteryPercentage.getText().toString());
		SeekBar bar = activity.batteryProgress;
		assertEquals(40, bar.getProgress());

		long now = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// A tap at the far end would move an ordinary SeekBar toward its maximum, so an unchanged
		// 40 shows that touches are ignored.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, y, 0));
		assertEquals(40, bar.getProgress());
	}

	@Test
	public void batteryBarSweepsUpFromTheLevelWhileCharging() {
		SeekBar bar = launch(40, AC).batteryProgress;
		// One step every 100 ms from 500 ms on.
		device.waitFor(550);
		// At 550 ms only the 500 ms step has run, and it shows the level itself; by 1550 ms the
		// ten steps at 600 to 1500 ms raise it to 50.
		assertEquals(40, bar.getProgress());
		device.waitFor(1000);
		assertEquals(50, bar.getProgress());
		// Bounded to 100 ticks, so a bar that never fills fails the check instead of looping
		// forever.
		for (int tick = 0; tick < 100 && bar.getProgress() < 100; tick++) device.waitFor(100);
		assertEquals(100, bar.getProgress());
		// Once full, the sweep starts again at the level.
		device.waitFor(100);
		assertEquals(40, bar.getProgress());
	}

	@Test
	public void leavingTheScreenStopsItsBatteryLoops() {
		SeekBar bar = launch(40, AC).batteryProgress;
		int progress = bar.getProgress();
		String time = MainActivity.remainingTime.getText().toString();
		// Back finishes MainActivity; an unchanged bar and time two seconds later show that its
		// timed loops stopped.
		device.back().waitFor(2000);
		assertEquals(progress, bar.getProgress());
		assertEquals(time, MainActivity.remainingTime.getText().toString());
	}

	@Test
	public void timeEstimateIsTimeToFullWhilePluggedAndTimeLeftUnplugged() {
		// Robolectric's PowerProfile gives 1000 mAh.
		launch(40, AC);
		device.waitFor(1000);
		assertEquals("Remaining time", MainActivity.textRemainingTime.getText().toString());
		// 1000 / 936 h = 64 min to charge fully, 60 % of that left.
		assertEquals("00 : 38", MainActivity.remainingTime.getText().toString());

		device.battery(40, 0).waitFor(2000);
		assertEquals("Deducting time", MainActivity.textRemainingTime.getText().toString());
		// 1000 / 95 h = 631 min from full, 40 % of that left.
		assertEquals("04 : 12", MainActivity.remainingTime.getText().toString());

		// Unplugged at full, all of the 631 minutes remain, shown as 10 h 31 min.
		device.battery(100, 0).waitFor(2000);
		assertEquals("10 : 31", MainActivity.remainingTime.getText().toString());
	}

	@Test
	public void startButtonTogglesTheAlarmAndTheServiceOnlyWhenConnected() {
		MainActivity activity = launch(40, 0);
		assertEquals("Stop", activity.textStart.getText().toString());
		// The alarm is on at first start, so the button offers to stop it.
		assertEquals(R.drawable.stop, drawable(activity.start));

		activity.start.performClick();
		assertEquals("Start", activity.textStart.getText().toString());
		assertEquals(R.drawable.start, drawable(activity.start));
		assertEquals(0, prefs().getInt("isListnerStart", -1));
		assertEquals("Full Battery Alarm is Stoped", ShadowToast.getTextOfLatestToast());
		activity.start.performClick();
		assertEquals(1, prefs().getInt("isListnerStart", -1));
		assertEquals("Full Battery Alarm is Running", ShadowToast.getTextOfLatestToast());
		// Not plugged in: NewService is neither stopped nor started.
		assertNull(device.app.getNextStoppedService());
		assertNull(device.app.getNextStartedService());

		// The switch consults the saved connection rather than the battery, so writing it is
		// enough to act as plugged in.
		prefs().edit().putInt("isConnected", 1).commit();
		activity.start.performClick();
		// Turning the alarm off while connected asks Android to stop NewService. These checks read
		// the queue directly without run(), so no service is created.
		assertEquals(NewService.class.getName(), device.app.getNextStoppedService().getComponent().getClassName());
		activity.start.performClick();
		assertEquals("Stop", activity.textStart.getText().toString());
		assertEquals(NewService.class.getName(), device.app.getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void exactlyOneAlarmModeIsOn() {
		MainActivity activity = launch(40, 0);
		assertEquals(R.drawable.ringtone_on, drawable(activity.ringerMode));
		device.tap("vibrateMode");
		assertEquals("Vibrate Mode Activated", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.vibret_on, drawable(activity.vibrateMode));
		assertEquals(R.drawable.ringtone_off, drawable(activity.ringerMode));
		device.tap("LEDMode");
		assertEquals(R.drawable.led_on, drawable(activity.LEDMode));
		assertEquals(R.drawable.vibret_off, drawable(activity.vibrateMode));
		SharedPreferences prefs = prefs();
		// Choosing one mode saves 0 for the other two.
		assertEquals(0, prefs.getInt("ringerMode", -1));
		assertEquals(0, prefs.getInt("vibrateMode", -1));
		assertEquals(1, prefs.getInt("LEDMode", -1));

		// The saved mode is shown again on the next start.
		activity = (MainActivity) device.launch().top();
		assertEquals(R.drawable.led_on, drawable(activity.LEDMode));
		assertEquals(R.drawable.ringtone_off, drawable(activity.ringerMode));
	}

	@Test
	public void volumeDialogOpensAtTheStoredVolumeAndSavesTheBar() {
		launch(40, 0);
		prefs().edit().putInt("ringVolume", 7).commit();
		device.tap("volmueAdjust");
		SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.setRingtoneVolume);
		assertEquals(7, bar.getProgress());
		// Setting the progress from code also saves, so saving does not depend on the change
		// coming from the user.
		bar.setProgress(3);
		assertEquals(3, prefs().getInt("ringVolume", -1));
	}
}
