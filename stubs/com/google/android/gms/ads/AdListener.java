// Stand-in for Google Play services' ad listener, which no registry serves: the called members only.
package com.google.android.gms.ads;

/**
 * Told what happens to an ad.
 */
public abstract class AdListener {
	/** The ad was closed. */
	public void a() {
	}

	/** The ad left the application. */
	public void b() {
	}

	/** The ad was opened. */
	public void c() {
	}

	/** The ad was loaded. */
	public void d() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
