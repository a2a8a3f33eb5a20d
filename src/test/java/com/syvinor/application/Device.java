/*
 * Runs the app inside Robolectric as a phone would. battery() sends the sticky battery broadcast,
 * and launch() and tap() act on the top activity. Every action ends in run(), which carries out
 * the service starts and stops and the activity starts and finishes that the app queued, until
 * none are left. The activity stack and the live services are kept here so tests can reach the
 * running instances.
 */
package com.syvinor.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Plays Android's part for the tests and the start command: the battery's sticky broadcast, the
 * activity stack, and the services that the app starts and stops.
 */
class Device {
	final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	/**
	 * Keyed by class name, one instance per service as on Android; a missing key means the service
	 * is not running.
	 */
	final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	Device battery(int level, int plugged) {
		// Sticky, so a receiver registered later, such as in a service's onCreate, still gets this
		// state at once.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
		return run();
	}

	Device launch() {
		activities.push(Robolectric.buildActivity(MainActivity.class).setup());
		return run();
	}

	Activity top() {
		return activities.peek().get();
	}

	/** The running instance of the service, or null when it is not running. */
	<T extends Service> T service(Class<T> type) {
		ServiceController<? extends Service> service = services.get(type.getName());
		return service == null ? null : type.cast(service.get());
	}

	Device tap(String id) {
		top().findViewById(top().getResources().getIdentifier(id, "id", top().getPackageName())).performClick();
		return run();
	}

	Device back() {
		top().onBackPressed();
		return run();
	}

	Device waitFor(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		return run();
	}

	/** Carries out what the app asked of Android until nothing is left to do. */
	Device run() {
		// Handling one request can queue another, such as a started charger watch starting the
		// alarm, so passes repeat until one finds nothing.
		for (boolean busy = true; busy; ) {
			shadowOf(Looper.getMainLooper()).idle();
			busy = false;
			for (Intent intent; (intent = app.getNextStoppedService()) != null; busy = true) {
				ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
				if (service != null) service.destroy();
			}
			for (Intent intent; (intent = app.getNextStartedService()) != null; busy = true) {
				String name = intent.getComponent().getClassName();
				// A second start of a running service sends another start command to the same
				// instance.
				if (!services.containsKey(name)) services.put(name, Robolectric.buildService(type(name, Service.class), intent).create());
				services.get(name).startCommand(0, 1);
			}
			Intent next = app.getNextStartedActivity();
			if (!activities.isEmpty() && top().isFinishing()) {
				activities.pop().pause().stop().destroy();
				// The activity below comes back only when no new one is being started in its
				// place.
				if (next == null && !activities.isEmpty()) activities.peek().restart().resume();
				busy = true;
			}
			if (next != null) {
				if (!activities.isEmpty()) activities.peek().pause().stop();
				activities.push(Robolectric.buildActivity(type(next.getComponent().getClassName(), Activity.class), next).setup());
				busy = true;
			}
		}
		return this;
	}

	/**
	 * Turns the class name in an intent into a class; asSubclass throws ClassCastException if it
	 * is the wrong kind.
	 */
	static <T> Class<? extends T> type(String name, Class<T> base) {
		try {
			return Class.forName(name).asSubclass(base);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
