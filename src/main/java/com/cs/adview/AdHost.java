package com.cs.adview;

/**
 * The screen an ad is shown over; told when the ad is closed.
 */
public interface AdHost {
	/**
	 * Called when the ad closes, so the screen can carry on.
	 */
	void onClose();
}
