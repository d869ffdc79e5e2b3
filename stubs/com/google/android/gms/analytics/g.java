// Stand-in for Google Play services' analytics entry point, which no registry serves: the called members only.
package com.google.android.gms.analytics;

import android.content.Context;

public class g {

	public static g a(Context context) {
		return new g();
	}

	/** A tracker for the tracking id. */
	public k a(String trackingId) {
		return new k(trackingId);
	}

	/** The logger. */
	public g g() {
		return this;
	}

	/** The logger's level: the stand-in logs every hit, whatever the level. */
	public void a(int level) {
	}
}
