package com.cs.sensor;

/**
 * Receives the device's rotation in degrees, 0 to 359.
 */
public interface SensorCallback {
	/**
	 * 0 is upright, and the value grows as the device turns clockwise.
	 */
	void onOrientationChanged(int degree);
}
