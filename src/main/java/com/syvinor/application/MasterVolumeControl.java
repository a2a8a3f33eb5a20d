/*
 * Binds a seek bar to the stored "ringVolume" preference: its maximum comes from the music
 * stream's maximum volume, its start position from the stored value, and each later change is
 * committed back. Only the preference is written here; no stream volume is changed.
 */
package com.syvinor.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.widget.SeekBar;

public class MasterVolumeControl {

	/**
	 * Static, so each call replaces both fields for every listener made earlier.
	 */
	static SharedPreferences sharedPref;
	static AudioManager audioManager = null;
	
	public static void volumeControls(Context context,SeekBar volumeSeekbar) {

		try {
			
			sharedPref = context.getSharedPreferences("Notification_Mode",Context.MODE_PRIVATE);
			int appVolume = sharedPref.getInt("ringVolume", 0);
			audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			
			volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			

		    // Set before the listener is attached, so restoring the stored value does not write it
		    // back.
		    volumeSeekbar.setProgress(appVolume);
			
			volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					
				    // Commits on every progress step, whether or not the user made the change.
				    Editor editor = sharedPref.edit();
					editor.putInt("ringVolume", progress);
					editor.commit();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
