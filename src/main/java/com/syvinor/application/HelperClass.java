package com.syvinor.application;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class HelperClass {

	/**
	 * Makes the language ("hi", or with a country as "en_US") the locale of the app's resources
	 * and the default locale, so that layouts inflated afterwards show its strings.
	 */
	public static void changeLanguage(Context context, String language) {
		String[] parts = language.split("_");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
