/*
 * Holds an activity plus title and url fields as an ActivityDelegate, and declares no methods of
 * its own.
 */
package com.cs.camera.layout;

import android.app.Activity;

import com.cs.ui.ActivityDelegate;

public class SpyglassSession implements ActivityDelegate {
	private String title = null;
	private String url = null;
	private Activity activity;

	public SpyglassSession(Activity activity) {
		this.activity = activity;
	}
}
