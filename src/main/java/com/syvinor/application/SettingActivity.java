package com.syvinor.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * Settings screen: the user picks English or Hindi, saved as "SelectLanguage" 1 or 2. The main
 * screen rebuilds itself in that language when it comes back.
 */
public class SettingActivity extends Activity {
	SharedPreferences sharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		sharedPref = getSharedPreferences("Notification_Mode", Context.MODE_PRIVATE);

		RadioGroup language = findViewById(R.id.language);
		language.check(sharedPref.getInt("SelectLanguage", 1) == 2 ? R.id.hindi : R.id.english);
		language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				sharedPref.edit().putInt("SelectLanguage", checkedId == R.id.hindi ? 2 : 1).commit();
			}
		});
	}
}
