/*
 * Main screen of a full-battery alarm: it restores state from the "Notification_Mode" preferences,
 * shows the battery level with an estimated time to full or to empty, and lets the user toggle the
 * alarm and pick one of three alert modes. onCreate seeds defaults on first launch, copies bundled
 * assets into a private alarm_sound folder, then starts two Handler loops that poll the sticky
 * battery broadcast. One loop animates the battery seek bar every 100 ms, the other refreshes the
 * time estimate every second. Each button handler commits its state to the shared preferences at
 * once and starts or stops NewService as needed.
 */
package com.syvinor.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity{
	int lang_flag;
	ImageView start;
	ImageView setting;
	ImageView volumeAdjust;
	AudioManager audioManager = null;
	SeekBar setRingtoneVolume;
	// for battery infomation
	public static TextView batteryPercentage;
	public static TextView remainingTime,textRemainingTime;
	SeekBar batteryProgress;
	/**
	 * Parsed from R.string.level in onCreate; that string must hold a plain integer or parseInt
	 * throws.
	 */
	int fullChargePercentage;
	IntentFilter ifilter;
	Intent batteryStatus, batteryChangeListnerIntent;
	int screenLanguage;
	// for alarm setting
	
	ImageView ringerMode, vibrateMode, LEDMode;
	/**
	 * Last level read from a battery snapshot, 0 when the extra is missing; both polling loops
	 * write it, each reading it before refreshing batteryStatus.
	 */
	int batteryLevel;
	Intent appServiceStartStop;
	SharedPreferences sharedPref;

	/**
	 * Created with no looper argument in updateBattery, which runs from onCreate, so both
	 * runnables run on the UI thread and may update views directly.
	 */
	Handler handler;
	Runnable runable;

	@SuppressLint("ShowToast")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        sharedPref = getSharedPreferences("Notification_Mode",Context.MODE_PRIVATE);
        // Kept so onResume can detect a language stored while this screen was not in front.
        screenLanguage = sharedPref.getInt("SelectLanguage", 1);
        /*To Change language*/
        if(sharedPref.getInt("SelectLanguage", 1)==2){
        	HelperClass.changeLanguage(getApplicationContext(), "hi");
        }else if(sharedPref.getInt("SelectLanguage",1)==1){
        	HelperClass.changeLanguage(getApplicationContext(), "en_US");
        }
		
       setContentView(R.layout.activity_main);
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

       // for battery representation
       batteryProgress = findViewById(R.id.batteryProgress);
       fullChargePercentage = Integer.parseInt(getResources().getString(R.string.level));
       
       // for finding view
       start = findViewById(R.id.start);
       textStart = findViewById(R.id.textStart);
       volumeAdjust = findViewById(R.id.volmueAdjust);
       setting = findViewById(R.id.setting);
       
       ringerMode = findViewById(R.id.ringerMode);
       vibrateMode = findViewById(R.id.vibrateMode);
       LEDMode = findViewById(R.id.LEDMode);
       
       batteryPercentage = findViewById(R.id.batteryPercentage);
       remainingTime = findViewById(R.id.remainingTime);
       textRemainingTime = findViewById(R.id.textRemainingTime);
       
       // to start and stop battery service
       appServiceStartStop      = new Intent(getApplicationContext(), NewService.class);
       batteryChangeListnerIntent = new Intent(getApplicationContext(), BatteryChangeListnerService.class);
       // The battery listener service is started on every creation, whatever the alarm toggle
       // says, while NewService is started or stopped only through listnerEnable and
       // listnerDisable.
       startService(batteryChangeListnerIntent);
       // to get current battery status
       
       ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
       // Passing a null receiver registers nothing and just returns the last sticky
       // ACTION_BATTERY_CHANGED intent, a snapshot that does not update itself, which is why the
       // loops fetch it again on each tick.
       batteryStatus = this.registerReceiver(null, ifilter);
       
       // Shows the level right away, before the first loop ticks at 500 ms and 1 s.
       isConnected();
       // updateBattery creates handler and allInfo posts on it too, so onDestroy stops both loops.
       // Each replaces runable, which refers only to the last one.
       updateBattery();
       allInfo();
       audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
       int sys_Def_Volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
       
       // A missing "ringerMode" key marks a first launch; only then are defaults written, with the
       // ring volume set to the music stream's maximum. FirstRun 0 is what makes copyAssets run
       // below.
       if (!sharedPref.contains("ringerMode")) {
			Editor editor = sharedPref.edit();
			editor.putInt("FirstRun", 0);
			editor.putInt("isListnerStart", 1);
			editor.putInt("ringVolume", sys_Def_Volume);
			editor.putInt("ringerMode", 1);
			editor.putInt("vibrateMode", 0);
			editor.putInt("LEDMode", 0);
			editor.putInt("isAppServiceStart", 0);
			editor.putInt("SilentMode", 1);
			editor.putInt("AutoRebootStart", 1);
			editor.putInt("DisplayNotification", 1);
			editor.putInt("SelectLanguage", 1);
			editor.putString("ringPath", "");
			editor.putInt("isConnected", 0);
			editor.commit();
		}	
  	  sharedPref = getSharedPreferences("Notification_Mode",Context.MODE_PRIVATE);
  	  // To copy all file in local data folder 
  	  if(!(sharedPref.getInt("FirstRun", 0)==0)){
		//do nothing;
      }else{
    	  // copyAssets sets FirstRun to 1 itself, so this runs once unless the preferences are
    	  // cleared.
    	  copyAssets();
      }
  	  
  	  // Reapplying the stored toggle also rewrites isListnerStart and isAppServiceStart and may
  	  // start or stop NewService.
  	  if (sharedPref.getInt("isListnerStart", 0)==1) {
  		listnerEnable();
  	  }else {
  		listnerDisable();
  	  }
  	  
  	  // The first flag found set to 1 wins; if none is 1, the mode icons are left untouched and
  	  // nothing is written.
  	  if (sharedPref.getInt("ringerMode", 0)==1) {
  		ringModeEnable();
  	  } else if (sharedPref.getInt("vibrateMode", 0)==1) {
  	  	vibrateModeEnable();
  	  } else if (sharedPref.getInt("LEDMode", 0)==1) {
  	  	LEDModeEnable();
  	  }
  	  
  	  // An empty ringPath, as the defaults leave it, is pointed at alarm_beep.mp3 inside the
  	  // folder copyAssets fills; the file is there only if that asset was bundled and copied.
  	  if(sharedPref.getString("ringPath", "").equals("")){
		   Editor editor = sharedPref.edit();
		   editor.putString("ringPath", "/data/data/"+getPackageName()+"/alarm_sound/alarm_beep.mp3");
		   editor.commit();
		   sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
	    }
  	  
  	  start.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Editor editor = sharedPref.edit();
			// The stored flag, not the button image, decides which way the button toggles.
			if (sharedPref.getInt("isListnerStart", 0) == 1) {
				editor.putInt("isListnerStart", 0);
				listnerDisable();
				editor.commit();
				sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
				Toast.makeText(MainActivity.this, "Full Battery Alarm is Stoped", Toast.LENGTH_SHORT).show();
			} else {
				editor.putInt("isListnerStart", 1);
				listnerEnable();
				editor.commit();
				sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
				Toast.makeText(MainActivity.this, "Full Battery Alarm is Running", Toast.LENGTH_SHORT).show();
			}
		}
	});
		 
		 volumeAdjust.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				volumeControlDialog();
				
			}
		});
		 setting.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MainActivity.this, SettingActivity.class);
					startActivity(i);					
				}
			});
  	  
		 // Mode buttons only ever switch their own mode on; there is no way to turn every mode off
		 // from here.
		 ringerMode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ringModeEnable();
				Toast.makeText(MainActivity.this, "Ringer Mode Activated", Toast.LENGTH_SHORT).show();
			}
		});
  	  
		 vibrateMode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vibrateModeEnable();
				Toast.makeText(MainActivity.this, "Vibrate Mode Activated", Toast.LENGTH_SHORT).show();
			}
		});
  	  
		 LEDMode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LEDModeEnable();
				Toast.makeText(MainActivity.this, "LED Mode Activated", Toast.LENGTH_SHORT).show();
			}
		});
		 
		 // A drag is snapped back to sweepLevel, the animation's current position, not to where
		 // the drag started.
		 batteryProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			int originalProgress;
			@Override public void onStopTrackingTouch(SeekBar seekBar) { }
			@Override public void onStartTrackingTouch(SeekBar seekBar) { 
		       originalProgress = seekBar.getProgress();
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// the user cannot move the battery bar
				if(fromUser)
				{
					seekBar.setProgress(sweepLevel);
									
				}
				
			}
			
		});
    }
	/**
	 * Plug type from EXTRA_PLUGGED at the last isConnected call; 0 means not plugged in.
	 */
	int isAlreadyConnected;
	// to refresh activity
	
	void refreshActivity() {
		// finish comes first so the old instance closes and a fresh one runs onCreate, which
		// reapplies the stored language.
		finish();
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
	}

	TextView textStart;
	// to start app service start and stop 
	public void listnerEnable() {
		// Needs start and textStart already found. Both flags are committed as 1, then NewService
		// is started only when the stored isConnected flag is 1; otherwise only the button and the
		// flags change.
		start.setBackground(getResources().getDrawable(R.drawable.stop));
		textStart.setText(getResources().getString(R.string.stop));
		
		Editor editor_Service = sharedPref.edit();
  	  
  	  	editor_Service.putInt("isAppServiceStart", 1);
  	  	editor_Service.putInt("isListnerStart", 1);
  	  	editor_Service.commit();
  	  	sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
  	  	
		if (sharedPref.getInt("isConnected", 0)==1) {
			startService(appServiceStartStop);
		}
	}

	public void listnerDisable() {
		// Mirror of listnerEnable: both flags go to 0 and NewService is stopped under the same
		// isConnected condition.
		start.setBackground(getResources().getDrawable(R.drawable.start));
		textStart.setText(getResources().getString(R.string.start));
		
		Editor editor_Service = sharedPref.edit();
  	  
  	  	editor_Service.putInt("isAppServiceStart", 0);
  	  	editor_Service.putInt("isListnerStart", 0);
  	  	editor_Service.commit();
  	  	sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
		
		if (sharedPref.getInt("isConnected", 0)==1) {
			stopService(appServiceStartStop);
		}
	}
	
	// to set ringer mode ON and OFF
	public void ringModeEnable() {
  	  // Sets its own icon on and the other two off, then commits all three flags, so exactly one
  	  // mode is stored; the vibrate and LED methods follow the same pattern.
  	  ringerMode.setBackground(getResources().getDrawable(R.drawable.ringtone_on));
  	  vibrateMode.setBackground(getResources().getDrawable(R.drawable.vibret_off));
  	  LEDMode.setBackground(getResources().getDrawable(R.drawable.led_off));
  	  

  	  Editor editor = sharedPref.edit();
  	  editor.putInt("ringerMode", 1);
  	  editor.putInt("vibrateMode", 0);
  	  editor.putInt("LEDMode", 0);
  	  editor.commit();
  	  sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
	}
	
	// to set vibrate mode ON and OFF
	public void vibrateModeEnable() {
     	  vibrateMode.setBackground(getResources().getDrawable(R.drawable.vibret_on));
     	  ringerMode.setBackground(getResources().getDrawable(R.drawable.ringtone_off));
     	  LEDMode.setBackground(getResources().getDrawable(R.drawable.led_off));
     	  
     	  Editor editor = sharedPref.edit();
     	  editor.putInt("ringerMode", 0);
     	  editor.putInt("vibrateMode", 1);
     	  editor.putInt("LEDMode", 0);
     	  editor.commit();
     	  sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
	}
	
	// to set LED mode ON and OFF
	public void LEDModeEnable() {
     	  LEDMode.setBackground(getResources().getDrawable(R.drawable.led_on));
     	  ringerMode.setBackground(getResources().getDrawable(R.drawable.ringtone_off));
     	  vibrateMode.setBackground(getResources().getDrawable(R.drawable.vibret_off));
     	  
     	  Editor editor = sharedPref.edit();
     	  editor.putInt("ringerMode", 0);
     	  editor.putInt("vibrateMode", 0);
     	  editor.putInt("LEDMode", 1);
     	  editor.commit();
     	  sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
	}
	
	/**
	 * Position of the charging sweep in percent; it can reach 100 before being reset to the level
	 * on the next tick.
	 */
	int sweepLevel;
	
	// to check device is connected or not
	public void isConnected(){
		// Records the plug type and shows the level from the snapshot taken in onCreate; it does
		// not fetch a new one.
		isAlreadyConnected = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	  	int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	  	batteryPercentage.setText(level+" %");
	}
	
	// it shows remaining time for Connected  or Deducting to fill or empty full battery 
	public void allInfo(){
  	  
		// Each second it estimates time to full while plugged in, or time to empty while
		// unplugged, from the capacity getBatteryCapacity reports.
		runable = new Runnable(){
			@Override
			public void run(){
		  	    // Level and plug type come from the previous tick's snapshot; the fresh one
		  	    // fetched below decides the branch.
		  	    batteryLevel             = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int plugged              = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				
				batteryPercentage.setText(batteryLevel+" %");
				float remainingBattery = 100 - batteryLevel;
				
				// Divisor for the charging estimate: 500 unless the plug type matches AC, USB or
				// wireless.
				float chargingCurrent = 500.0f;
				
			    if(plugged == BatteryManager.BATTERY_PLUGGED_AC){
			    	chargingCurrent  = 936.0f;
			    }else if(plugged == BatteryManager.BATTERY_PLUGGED_USB){
			    	chargingCurrent  = 560.0f;
			    }else if( plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS){
			    	chargingCurrent  = 700.0f;
			    }
				ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
				batteryStatus = registerReceiver(null, ifilter);
				int isAlreadyConnected = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);  
				
				float batteryCapacity = getBatteryCapacity();
				int hours;
				int minutes;
				int remainingMinutes;
				if (isAlreadyConnected!=0) {
					
					textRemainingTime.setText(getResources().getString(R.string.remaining_time));
					// Example with capacity 3000 on AC at level 40: 3000 / 936 = 3.205 h, so 192
					// min for a full charge; 192 * 60 / 100 = 115 min remaining, shown as "01 :
					// 55".
					float totalToh = batteryCapacity / chargingCurrent ; 
					int totalTomins = (int) (totalToh * 60);

					remainingMinutes = (int) (totalTomins * remainingBattery / 100);
					
					hours = remainingMinutes / 60;
					minutes = remainingMinutes % 60;
					
					// Hours of 0 show as "00", 1 to 9 get a leading zero, 10 or more print as they
					// are; minutes below 10 always get a leading zero.
					if (hours == 0){
						if (minutes < 10) {
							remainingTime.setText("00" + " : 0" + minutes);
						} else remainingTime.setText("00" + " : " + minutes);
					} else if (hours > 9) {
						if (minutes < 10) {
							remainingTime.setText(hours + " : 0" + minutes);
						} else remainingTime.setText(hours + " : " + minutes);
					} else {
						if (minutes < 10) {
							remainingTime.setText("0" + hours + " : 0" + minutes);
						} else remainingTime.setText("0" + hours + " : " + minutes);
					}
					// Each branch reposts this same runnable, so the loop keeps going until the
					// handler's callbacks are removed.
					handler.postDelayed(this, 1000);
				}else{
					textRemainingTime.setText(getResources().getString(R.string.deducting_time));
					// average discharge current while unplugged
					float totalToh = batteryCapacity / 95.0f ; 
					int totalTomins = (int) (totalToh * 60);

					remainingMinutes = (int) ((float)batteryLevel * totalTomins / 100);
					hours = remainingMinutes/60;
					minutes = remainingMinutes%60;
					
					remainingTime.setText(""+hours+" : "+minutes);
					if (hours == 0) {
						if (minutes < 10) {
							remainingTime.setText("00" + " : 0" + minutes);
						} else remainingTime.setText("00" + " : " + minutes);
					} else if (hours > 9) {
						if (minutes < 10) {
							remainingTime.setText(hours + " : 0" + minutes);
						} else remainingTime.setText(hours + " : " + minutes);
					} else {
						if (minutes < 10) {
							remainingTime.setText("0" + hours + " : 0" + minutes);
						} else remainingTime.setText("0" + hours + " : " + minutes);
					}
					handler.postDelayed(this, 1000);
				}
		  	  }
		};
		handler.postDelayed(runable, 1000);
	  }
	
	// it increase / decrease battery level as battery connected or Not
	public void updateBattery() {
		
		// This snapshot is what the first tick reads before it refreshes batteryStatus.
		ifilter       = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
  	    batteryStatus = this.registerReceiver(null, ifilter);
		
		batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		
		
		handler = new Handler();
		// Charging animation: while plugged in below 100 %, sweepLevel climbs by one every 100 ms from the
		// current level and restarts at the level once the bar reaches 100. At level 40 a sweep is
		// 61 ticks, about 6 s. Unplugged, the bar simply tracks the level.
		runable = new Runnable(){
			@Override
			public void run(){
				
				batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				// A bar at 0 seeds the sweep from the current level.
				if (batteryProgress.getProgress()==0) {
					sweepLevel = batteryLevel;
				}
				
				ifilter       = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		  	    batteryStatus = MainActivity.this.registerReceiver(null, ifilter);
			  	int isConnected = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			/*To chrge battery progress*/
			  	  if (isConnected!=0) {
		  			  // At 100 % while plugged in nothing is reposted, so this loop stops, and
		  			  // nothing else in this activity calls updateBattery again.
		  			  if (batteryLevel == 100) {
		  				  batteryProgress.setProgress(100);
						  	  } else {
						  		  // Once the sweep has filled the bar it restarts from the level.
						  		  // At level 40 the progress runs 40, 41, … 100, then back to 40.
						  		  if(batteryProgress.getProgress()==100){
						  			  sweepLevel = batteryLevel;
						  		  }
			  			  batteryProgress.setProgress(sweepLevel);
			  			  sweepLevel++;
							handler.postDelayed(this, 100);  
						  	  }
		  	  		  } else {
		  	  			  // While unplugged, the bar and the sweep both follow the level every 100
		  	  			  // ms.
		  	  			  batteryProgress.setProgress(batteryLevel);
		  	  			  sweepLevel = batteryLevel;
		  				handler.postDelayed(this, 100);  
					  	  }
				  	  }
		};
		// The first tick comes after 500 ms, ahead of allInfo's first at 1 s.
		handler.postDelayed(runable,500);
	}
	
	// get device battery capacity
	public float getBatteryCapacity() {
        // Reads "battery.capacity" from the hidden PowerProfile class by reflection. If
        // construction fails the object stays null, the invoke then throws, and 1500 is returned;
        // both failures are only printed.
        Object mPowerProfile_ = null;

        double batteryCapacity = 1500.0;

        try {
			mPowerProfile_ = Class.forName("com.android.internal.os.PowerProfile")
					.getConstructor(Context.class).newInstance(this); 
			
        } catch (Exception e) {
             e.printStackTrace();
        }

        try {
			batteryCapacity = (Double)Class
			         .forName("com.android.internal.os.PowerProfile")
			         .getMethod("getAveragePower", java.lang.String.class)
			         .invoke(mPowerProfile_, "battery.capacity"); 
        } catch (Exception e) {
			e.printStackTrace();
        }

        return (float) batteryCapacity;
	}
	
	// Volume adjust dailog
	public void volumeControlDialog() {
		// A new dialog is built on every click. The seek bar is looked up in the dialog's own
		// views, and MasterVolumeControl then binds it to the stored ring volume.
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.volumesetting);
		setRingtoneVolume = dialog.findViewById(R.id.setRingtoneVolume);
		dialog.show();
		
		MasterVolumeControl.volumeControls(getApplicationContext(), setRingtoneVolume);
	}
	
	String pkgPath;
	/**
	 * Copies every top-level asset entry into alarm_sound under /data/data/<package>, overwriting
	 * files of the same name; entries that cannot be opened as files are logged and skipped.
	 */
	private void copyAssets() {
	    AssetManager assetManager = getAssets();
	    String[] files = null;
	    pkgPath = "/data/data/"+getPackageName();
	    Editor editor = sharedPref.edit();
  	    // FirstRun is committed before any copying, so a failed copy is not tried again on the
  	    // next launch.
  	    editor.putInt("FirstRun", 1);
  	    editor.commit();
  	    sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);
	    
	    try {
	        files = assetManager.list("");
	    } catch (IOException e) {
	        Log.e("tag", "Failed to get asset file list.", e);
	    }
	    	    
	    File myDir = new File(pkgPath+"/alarm_sound");
	    if (!myDir.exists()) {
	        myDir.mkdirs();
	    }
	    
	    for(String filename : files) {
	        InputStream in = null;
	        OutputStream out = null;
	        try {
	          in = assetManager.open(filename);
	          File outFile = new File(pkgPath+"/alarm_sound/",filename );
	          out = new FileOutputStream(outFile);
	          copyFile(in, out);
	        } catch(IOException e) {
	            Log.e("tag", "Failed to copy asset file: " + filename, e);
	        }
	        finally {
	            // Both streams are closed in finally for each file, so a failure on one asset
	            // leaves none of its streams open.
	            if (in != null) {
	                try {
	                    in.close();
	                } catch (IOException e) {
	                    // NOOP
	                }
	            }
	            if (out != null) {
	                try {
	                    out.close();
	                } catch (IOException e) {
	                    // NOOP
	                }
	            }
	        }  
	    }
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    // Copies in 1024-byte chunks until read returns -1 and leaves closing both streams to the
	    // caller.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	
	
    @Override
    protected void onPause() {
  	  	lang_flag = 0;
  	  	super.onPause();
    }
  
    @Override
    protected void onResume() {
      // A language stored since this screen was created triggers a restart. screenLanguage is
      // updated first so this instance does not restart again.
      if (sharedPref.getInt("SelectLanguage", 1)!=screenLanguage) {
    	  
    	  screenLanguage = sharedPref.getInt("SelectLanguage", 1);
    	  
    	  refreshActivity(); 
      }
      super.onResume();
    }

    @Override
    protected void onDestroy() {
      handler.removeCallbacksAndMessages(null);
      super.onDestroy();
    }
}
