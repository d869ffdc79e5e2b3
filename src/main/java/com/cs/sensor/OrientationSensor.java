package com.cs.sensor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the default sensor of each enabled type (the accelerometer or the orientation
 * sensor) and reports the device's rotation to the callback. stop unregisters; setCallback
 * listens again.
 */
public class OrientationSensor implements SensorEventListener {
	private SensorManager sensorManager;
	/**
	 * Kept after stop so setCallback can register the same sensors again.
	 */
	private List<Sensor> sensors = new ArrayList<Sensor>();
	private SensorCallback callback = null;
	private boolean listening = false;

	public OrientationSensor(Activity activity) {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	public void enable(int type) {
		// A device without this sensor type gives null, and nothing is added.
		Sensor sensor = sensorManager.getDefaultSensor(type);
		if (sensor != null) {
			sensors.add(sensor);
			// Listening starts at once. Events that come before a callback is set are dropped in
			// onSensorChanged.
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			listening = true;
		}
	}

	public void setCallback(SensorCallback callback) {
		this.callback = callback;
		// Stops the sensors being registered a second time while already listening.
		if (!listening) {
			for (Sensor sensor : sensors) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
			listening = true;
		}
	}

	public void stop() {
		// Unregisters every sensor but keeps the list.
		sensorManager.unregisterListener(this);
		listening = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// Pitch and roll, turned into the gravity they stand for.
			double pitch = Math.toRadians(event.values[1]);
			double roll = Math.toRadians(event.values[2]);
			// Flat with pitch 0 and roll 0 gives (0, 0, 1), the same as gravity on the screen's
			// axis.
			x = (float) (Math.cos(pitch) * Math.sin(roll));
			y = (float) -Math.sin(pitch);
			z = (float) (Math.cos(pitch) * Math.cos(roll));
		}
		// Lying flat, the device has no rotation to tell.
		if (callback == null || 4 * (x * x + y * y) < z * z) {
			// Tilts of less than about 26.6 degrees from flat, where the in-plane pull is under
			// half of z.
			return;
		}
		// 0 is upright, 90 turned clockwise onto its right side.
		int degrees = 90 - (int) Math.round(Math.toDegrees(Math.atan2(y, -x)));
		// Upright, y is about 9.8 and x is 0, so atan2 gives 90 and the result is 0. atan2 can
		// give -180 to 180, so -90 becomes 270 here.
		callback.onOrientationChanged((degrees + 360) % 360);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
