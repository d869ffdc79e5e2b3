/*
 * Builds and caches one object per TrackerName on first request. getTracker is synchronized, so
 * the activity and the referrer receiver share a single instance per key. Only APP_TRACKER gets a
 * real object; other keys cache null, and later calls return that null.
 */
package com.cs.drunkcamera;

import android.app.Application;

import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.k;

import java.util.HashMap;

public class AnalyticsApplication extends Application {
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		E_COMMERCE_TRACKER,
		}

	HashMap<TrackerName, k> trackers = new HashMap<TrackerName, k>();

	synchronized k getTracker(TrackerName trackerId) {
		
		if (!trackers.containsKey(trackerId)) {
						
			g analytics = g.a(this);
			
			analytics.g().a(0);
			
			
			k t=null;
			
			if (trackerId == TrackerName.APP_TRACKER) {
						
			t = analytics.a(getString(R.string.ga_trackingId));
			
			t.a(true);
			}
			
			trackers.put(trackerId,t
					            );
		}
		return trackers.get(trackerId);
	}
}
