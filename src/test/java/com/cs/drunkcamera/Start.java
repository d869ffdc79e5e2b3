/*
 * Runs the app as a scripted session rather than as an assertion test. It prints whether a dialog
 * is showing right after launch, then applies each action and drains the main looper after every
 * one. Finally it prints the view tree, renders the decor view to a PNG and lists the analytics
 * hits collected by Device.
 */
package com.cs.drunkcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app on the device that Device plays: launches the camera screen, does what a user
 * does as -Dactions lists it (zoom=N, level=N, capture, menu=more_apps|rate|share|exit), prints
 * what the screen holds and draws it to target/screen.png.
 * Run: mvn -q test -Dtest=Start [-Dactions="zoom=50 capture"]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		DrunkCameraActivity activity = Device.launch().get();
		// The latest dialog Robolectric has seen, or null if none has been created.
		Dialog ad = ShadowDialog.getLatestDialog();
		System.out.println("Interstitial: " + (ad != null && ad.isShowing() ? "showing" : "none"));

		// An unset property gives "", which splits into one empty string; the last else-if skips
		// it.
		for (String action : System.getProperty("actions", "").split("\\s+")) {
			// For example, "zoom=50" gives ["zoom", "50"], and "capture" gives ["capture"].
			String[] word = action.split("=");
			if (word[0].equals("zoom") || word[0].equals("level")) {
				int bar = word[0].equals("zoom") ? R.id.botton_slider : R.id.level_slider;
				Device.drag((SeekBar) activity.findViewById(bar), Integer.parseInt(word[1]));
			} else if (word[0].equals("capture")) {
				System.out.println("Toast: " + Device.capture(activity));
			} else if (word[0].equals("menu")) {
				// The item name is looked up as an id resource, so "share" resolves to R.id.share.
				shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(word[1], "id", activity.getPackageName()));
				// Null when the click starts nothing, as with exit, which only finishes the
				// activity.
				Intent started = shadowOf(activity).getNextStartedActivity();
				System.out.println("Started: " + (started != null ? started.toUri(0) : "nothing") + ", finishing: " + activity.isFinishing());
			} else if (!action.isEmpty()) {
				throw new IllegalArgumentException(action);
			}
			// Runs main-thread work such as posted ad loads before the next action.
			ShadowLooper.idleMainLooper();
		}

		View screen = activity.getWindow().getDecorView();
		print(screen, "");
		// Sized from the decor view's laid-out bounds.
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Analytics hits:\n  " + String.join("\n  ", Device.hits()));
		System.out.println("Screen drawn to target/screen.png");
	}

	/**
	 * Prints one line per view, depth first, indenting each level by two more spaces.
	 */
	private static void print(View view, String indent) {
		// Views whose id is not positive print no id.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String progress = view instanceof SeekBar ? " progress " + ((SeekBar) view).getProgress() : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + progress + " at " + view.getLeft() + ","
				+ view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + (view.isShown() ? "" : " hidden"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
