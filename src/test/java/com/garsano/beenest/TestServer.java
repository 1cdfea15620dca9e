package com.garsano.beenest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsano.beenest.general.http.HttpUtils;
import com.garsano.beenest.server.AppServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** The tests' side of the app-server stand-in (run with AppTestRunner, which calls reset before each test and settle after it). */
public final class TestServer {

	private TestServer() {
	}

	/** Starts the server on the app's base_url once per JVM and puts its store back to the seed. */
	public static void reset() throws Exception {
		AppServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
		AppServer.reset();
	}

	/** Idles the main looper, with short sleeps, until done says true; fails after 10 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		// The deadline is 10 s from the call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check lets posted callbacks run.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer in 10 s");
			}
			// The short sleep lets the server's threads work between checks.
			Thread.sleep(20);
		}
	}

	/**
	 * Idles the main looper until the app has no request waiting for its answer (HttpUtils' own list) and the server
	 * has had no request in hand for 300 ms (all answers are in).
	 */
	public static void settle() throws Exception {
		// The 300 ms quiet counts from the later of this call and the server's last request. For
		// example, a call at 900 and last activity at 1000 finish at 1300 or later.
		final long since = System.currentTimeMillis();
		// This reads a private static field of HttpUtils by name, so renaming inFlight breaks
		// settle.
		final Field inFlight = HttpUtils.class.getDeclaredField("inFlight");
		inFlight.setAccessible(true);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ((Map<?, ?>) inFlight.get(null)).isEmpty()
						&& System.currentTimeMillis() - Math.max(since, AppServer.lastActivity()) >= 300;
			}
		});
	}
}
