// Stand-in for Google Play services' ad size constants, which no registry serves: the called members only.
package com.google.android.gms.ads;

public class d_2 {
	/** The standard banner. */
	public static final AdSize g = new AdSize(320, 50);
}
