/*
 * Keeps a battery receiver registered from onCreate to onDestroy. The battery broadcast is sticky,
 * so registering delivers the current state at once, and the saved connection and the alarm
 * service match the charger from the start. The "Notification_Mode" preferences carry the alarm
 * switch in and the connection state out to the main screen.
 */
package com.syvinor.application;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * Charger watch: saves "isConnected" (1 plugged, 0 not) on every battery change and, while the
 * alarm is on ("isListnerStart" 1), starts NewService when plugged and stops it when unplugged.
 */
public class BatteryChangeListnerService extends Service {
	SharedPreferences sharedPref;

	BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int isConnected = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
			sharedPref.edit().putInt("isConnected", isConnected).commit();
			if (sharedPref.getInt("isListnerStart", 0) == 1) {
				Intent appServiceStartStop = new Intent(getApplicationContext(), NewService.class);
				if (isConnected == 1) {
					// Repeated plugged broadcasts send another start command to the running
					// NewService rather than creating a new one, so its one-time alert is not
					// repeated.
					startService(appServiceStartStop);
				} else {
					stopService(appServiceStartStop);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
