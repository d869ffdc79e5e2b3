package com.cs.base;

import android.app.Activity;

/**
 * Per-activity set-up shared by the screens.
 */
public class ActivityHelper {

	/**
	 * The camera screen sets its own window up, so nothing is left to do here.
	 */
	public static void init(Activity activity) {
	}
}
