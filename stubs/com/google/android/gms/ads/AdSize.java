// Stand-in for Google Play services' ad size, which no registry serves: the called members only.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An ad's size in density-independent pixels.
 */
public class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidthInPixels(Context context) {
		return Math.round(width * context.getResources().getDisplayMetrics().density);
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}
}
