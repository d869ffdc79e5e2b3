// Stand-in for Google Play services' ad request, which no registry serves: the called members only.
package com.google.android.gms.ads;

public class AdRequest {
	/** The error a load without an ad unit id reports. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
