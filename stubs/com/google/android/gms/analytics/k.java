// Stand-in for Google Play services' analytics tracker, which no registry serves: the called members only.
// It sends nothing anywhere: each hit is written to the Android log under the tag "Analytics".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class k {
	public static final String TAG = "Analytics";
	private final String trackingId;
	private String screenName = null;

	k(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Advertising id collection: the stand-in collects no id. */
	public void a(boolean enable) {
	}

	/** The screen name sent with every later hit. */
	public void a(String screenName) {
		this.screenName = screenName;
	}

	/** Sends the hit, with the tracking id and the screen name. */
	public void a(Map<String, String> hit) {
		Map<String, String> sent = new TreeMap<String, String>(hit);
		sent.put("&tid", trackingId);
		if (screenName != null) {
			sent.put("&cd", screenName);
		}
		Log.i(TAG, sent.toString());
	}
}
