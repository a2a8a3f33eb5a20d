/*
 * Sounds the full-battery alert once per run. onCreate reads the full-charge level from a string
 * resource and registers a battery receiver, which calls alert() the first time a plugged-in state
 * reaches that level. alert() uses the first of ringer, vibrate and LED whose saved flag is 1, and
 * keeps the player, vibrator or notification manager in a field. onDestroy checks those fields so
 * it undoes only what was begun.
 */
package com.syvinor.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Vibrator;

/**
 * The full-battery alarm. While it runs it watches the battery and, once the level reaches the
 * full-charge level while charging, alerts in the saved mode: ringer, vibrate or LED. Stopping
 * the service ends the alert.
 */
public class NewService extends Service {
	static final String CHANNEL_ID = "full_battery";
	static final int NOTIFICATION_ID = 1;
	SharedPreferences sharedPref;
	int fullChargePercentage;
	/**
	 * Latches after the first alert, so later broadcasts at full charge do nothing; only a new
	 * instance, after a stop and a start, can alert again.
	 */
	boolean alerted;
	MediaPlayer mediaPlayer;
	Vibrator vibrator;
	NotificationManager notificationManager;

	BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			// Example from the tests: plugged at 99 does nothing, plugged at 100 alerts, and a
			// second 100 is ignored.
			if (!alerted && plugged != 0 && level >= fullChargePercentage) {
				alerted = true;
				alert();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
		// Throws NumberFormatException if the resource is not a whole number.
		fullChargePercentage = Integer.parseInt(getResources().getString(R.string.level));
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	void alert() {
		if (sharedPref.getInt("ringerMode", 0) == 1) {
			// "ringVolume" is saved on the music stream's scale (see MasterVolumeControl).
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The float cast keeps the ratio from truncating to 0: a saved 3 on a 15-step stream
			// gives 0.2.
			float volume = (float) sharedPref.getInt("ringVolume", 0)
					/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Any failure, such as an unreadable path, is only printed. alerted stays true, so
			// there is no retry, and onDestroy still releases the player.
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(sharedPref.getString("ringPath", ""));
				mediaPlayer.setLooping(true);
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sharedPref.getInt("vibrateMode", 0) == 1) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Pattern of 0 ms wait, 1000 on and 1000 off, repeated from index 0 until cancel() in
			// onDestroy.
			vibrator.vibrate(new long[] {0, 1000, 1000}, 0);
		} else if (sharedPref.getInt("LEDMode", 0) == 1) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableLights(true);
			channel.setLightColor(Color.GREEN);
			notificationManager.createNotificationChannel(channel);
			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.drawable.led_on)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.battery_full))
					.build();
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
