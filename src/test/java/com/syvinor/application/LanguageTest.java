/*
 * Checks the language round trip. Choosing a language in SettingActivity saves it, and going back
 * lets Device restart MainActivity, which then shows its words in that language.
 */
package com.syvinor.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	final Device device = new Device();

	String startWord() {
		return ((MainActivity) device.top()).textStart.getText().toString();
	}

	@Test
	public void choosingALanguageRebuildsTheMainScreenInIt() {
		device.battery(40, 0).launch().tap("setting");
		assertTrue(((RadioButton) device.top().findViewById(R.id.english)).isChecked());

		// The wait lets the main screen's timed updates fill in the time label.
		device.tap("hindi").back().waitFor(1000);
		assertEquals("रोकें", startWord());
		assertEquals("घटता समय", MainActivity.textRemainingTime.getText().toString());

		device.tap("setting");
		assertTrue(((RadioButton) device.top().findViewById(R.id.hindi)).isChecked());
		device.tap("english").back();
		assertEquals("Stop", startWord());
	}
}
