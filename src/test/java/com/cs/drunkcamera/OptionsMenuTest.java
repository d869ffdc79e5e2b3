/*
 * Checks the four options-menu items of the camera activity under Robolectric by clicking each one
 * on the activity's shadow and inspecting the intent it starts. The helper picked takes the
 * started intent off the shadow, so consecutive calls each see only their own click. With no
 * resolvers registered, the store items open market URIs. A second test only lets intents run that
 * a registered handler accepts, and expects the web pages instead.
 */
package com.cs.drunkcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
	private static final String STORE_PAGE = "play.google.com/store/apps/details?id=com.cs.drunkcamera";

	/**
	 * Needs the click to start an activity, since the data is read from that started intent.
	 */
	private static Uri picked(ShadowActivity screen, int item) {
		screen.clickMenuItem(item);
		return screen.getNextStartedActivity().getData();
	}

	@Test
	public void itemsOpenTheStoreShareAndExit() {
		DrunkCameraActivity activity = Device.launch().get();
		ShadowActivity screen = shadowOf(activity);

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(4, menu.size());
		assertEquals("More apps", menu.findItem(R.id.more_apps).getTitle().toString());

		assertEquals(Uri.parse("market://developer?id=sampledev"), picked(screen, R.id.more_apps));
		assertEquals(Uri.parse("market://details?id=com.cs.drunkcamera"), picked(screen, R.id.rate));

		screen.clickMenuItem(R.id.share);
		Intent chooser = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Drunk Camera", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Drunk Camera https://" + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

		screen.clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
		// Exit also records an analytics event whose action is the package name, a
		// space-dash-space and "1.0", and whose label is "exit".
		assertTrue(Device.sent("&ea=com.cs.drunkcamera - 1.0", "&el=exit"));
	}

	@Test
	public void withoutAStoreAppTheWebPagesOpen() {
		DrunkCameraActivity activity = Device.launch().get();
		ShadowActivity screen = shadowOf(activity);
		// Only a browser is there to handle the links.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (String page : new String[] { "https://play.google.com/store/apps/developer?id=sampledev", "http://" + STORE_PAGE }) {
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)),
					new ResolveInfo());
		}

		// The more-apps fallback uses https while the rate fallback uses http.
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=sampledev"), picked(screen, R.id.more_apps));
		assertEquals(Uri.parse("http://" + STORE_PAGE), picked(screen, R.id.rate));
	}
}
