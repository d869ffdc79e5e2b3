/*
 * Checks the app's analytics. The application keeps one app tracker and no global one. Launching
 * the camera screen sends a screen view. The error reporter sends an event for a message, and both
 * an exception hit and an event for an exception. An install-referrer broadcast is reported even
 * when no tracker has been set.
 */
package com.cs.drunkcamera;

import static org.junit.Assert.*;

import android.content.Intent;

import com.cs.errorlog.ErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void appKeepsOneTrackerForTheApp() {
		AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
		assertNotNull(app.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER));
		// Repeated calls return the same instance, so the tracker is made once and reused.
		assertSame(app.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER), app.getTracker(AnalyticsApplication.TrackerName.APP_TRACKER));
		assertNull(app.getTracker(AnalyticsApplication.TrackerName.GLOBAL_TRACKER));
	}

	@Test
	public void messagesAndExceptionsSendHits() {
		DrunkCameraActivity activity = Device.launch().get();
		// The launch reports a screen view named after the activity's class.
		assertTrue(Device.sent("&cd=DrunkCameraActivity", "&t=screenview", "&tid=UA-00000000-1"));

		ErrorReporter.reportMessage(activity, "Spyglass", "http://example.com");
		// A message becomes an event: its category is the package, its action the tag followed by
		// " - 1.0", and its label the message.
		assertTrue(Device.sent("&t=event", "&ec=com.cs.drunkcamera", "&ea=Spyglass - 1.0", "&el=http://example.com"));

		ErrorReporter.reportException(activity, new IllegalStateException("broken"), true);
		String thread = Thread.currentThread().getName();
		// The hit is marked fatal, names the exception's simple class and the calling class and
		// method, and ends with the thread's name in braces.
		assertTrue(Device.sent("&t=exception", "&exf=1",
				"&exd=IllegalStateException (@com.cs.drunkcamera.AnalyticsTest:messagesAndExceptionsSendHits:", "{" + thread + "}"));
		assertTrue(Device.sent("&ea=Error:  - 1.0", "&el=java.lang.IllegalStateException: broken"));
	}

	@Test
	public void referrerIsReportedBeforeAnyActivityStarts() {
		// With no tracker set, as before any activity has started, the referrer must still be
		// sent.
		ErrorReporter.setTracker(null);
		Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop");
		RuntimeEnvironment.getApplication().sendBroadcast(install);
		// Delivers the queued broadcast to the app's receivers.
		ShadowLooper.idleMainLooper();

		assertTrue(Device.sent("&ea=Referrer:  - 1.0", "&el=utm_source=shop"));
	}
}
