/*
 * Drives the alarm path end to end through Device. Battery broadcasts reach the charger watch,
 * which starts and stops NewService. The tests check the saved preferences, whether the alarm
 * service runs, and the shadow player, vibrator and notification manager it uses.
 */
package com.syvinor.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
	final Device device = new Device();
	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The app's own preferences file, so the test reads what the services saved and can change the
	 * volume that NewService reads.
	 */
	final SharedPreferences prefs = context.getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);

	NewService alarm() {
		return device.service(NewService.class);
	}

	@Test
	public void chargerWatchSavesTheConnectionAndRunsTheAlarmOnlyWhileItIsOn() {
		device.battery(40, 0).launch();
		assertNotNull(device.service(BatteryChangeListnerService.class));
		assertEquals(0, prefs.getInt("isConnected", -1));
		assertNull(alarm());

		// The first start left the alarm on, so plugging in starts NewService.
		device.battery(40, AC);
		assertEquals(1, prefs.getInt("isConnected", -1));
		assertNotNull(alarm());
		device.battery(41, 0);
		assertEquals(0, prefs.getInt("isConnected", -1));
		assertNull(alarm());

		// Turning the alarm off keeps the service from being started, while the connection is
		// still saved.
		device.tap("start").battery(42, AC);
		assertEquals(1, prefs.getInt("isConnected", -1));
		assertNull(alarm());
	}

	@Test
	public void fullBatteryRingsTheSavedSoundOnceUntilTheAlarmIsStopped() {
		device.battery(99, AC).launch();
		String ringPath = prefs.getString("ringPath", "");
		// Registering the copied file lets the shadow player accept it: 1000 ms long, ready with
		// no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ringPath), new MediaInfo(1000, 0));
		// Written after launch, which saved the default, and before the alert, which reads it.
		prefs.edit().putInt("ringVolume", 3).commit();
		assertNull(alarm().mediaPlayer);

		device.battery(100, AC);
		MediaPlayer player = alarm().mediaPlayer;
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(DataSource.toDataSource(ringPath), shadowOf(player).getDataSource());
		// 3 of the music stream's 15 steps.
		assertEquals(0.2f, shadowOf(player).getLeftVolume(), 0.001f);
		// A second full-charge broadcast finds the latch set and keeps the same player.
		device.battery(100, AC);
		assertSame(player, alarm().mediaPlayer);

		// Turning the alarm off stops NewService, whose onDestroy releases the player.
		device.tap("start");
		assertNull(alarm());
		assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void fullBatteryVibratesOrLightsInTheSavedModeUntilUnplugged() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		device.battery(99, AC).launch().tap("vibrateMode");
		assertFalse(shadowOf(vibrator).isVibrating());
		device.battery(100, AC);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(0, shadowOf(vibrator).getRepeat());
		// Unplugging makes the charger watch stop NewService, and its onDestroy cancels the
		// vibration.
		device.battery(100, 0);
		assertNull(alarm());
		assertTrue(shadowOf(vibrator).isCancelled());

		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The replug starts a new NewService with a clear latch, now in LED mode.
		device.tap("LEDMode").battery(99, AC);
		assertEquals(0, shadowOf(notifications).size());
		device.battery(100, AC);
		assertEquals(1, shadowOf(notifications).size());
		assertTrue(notifications.getNotificationChannel(NewService.CHANNEL_ID).shouldShowLights());
		assertFalse(shadowOf(vibrator).isVibrating());
		device.battery(100, 0);
		assertEquals(0, shadowOf(notifications).size());
	}
}
