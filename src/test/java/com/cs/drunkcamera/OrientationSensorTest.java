/*
 * Launches the camera activity and takes the OrientationSensor from its controller by reflection.
 * It checks that the sensor listens to both the accelerometer and the orientation sensor. Then it
 * feeds sensor events and reads the degree the callback reports. Pausing the activity must leave
 * no sensor listeners.
 */
package com.cs.drunkcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.cs.sensor.OrientationSensor;
import com.cs.sensor.SensorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {
	/**
	 * Starts at -1, a value no assertion expects, so a callback that never fires fails at the
	 * first check.
	 */
	private int degrees = -1;

	@Test
	public void sensorsReportTheRotationUntilPause() {
		ActivityController<DrunkCameraActivity> screen = Device.launch();
		SensorManager manager = (SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(manager);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor orientation = manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// Reads the activity's private "controller" field, then that object's private
		// "orientationSensor" field.
		OrientationSensor sensor = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.get(), "controller"), "orientationSensor");
		assertTrue(sensors.hasListener(sensor, accelerometer));
		assertTrue(sensors.hasListener(sensor, orientation));

		// The callback is set after registration and keeps only the latest degree reported.
		sensor.setCallback(new SensorCallback() {
			@Override
			public void onOrientationChanged(int degree) {
				degrees = degree;
			}
		});
		// On its right side, then upright as the orientation sensor's pitch tells.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -9.8f, 0, 0 }).build());
		assertEquals(90, degrees);
		// The orientation event comes after the accelerometer event and overrides the 90 with 0.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] { 0, -90, 0 }).build());
		assertEquals(0, degrees);
		// Lying flat tells no rotation.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		// Holds whether the callback reports 0 or is not called at all.
		assertEquals(0, degrees);

		// Pause must unregister the sensor from both sensors, not just one.
		screen.pause();
		assertTrue(sensors.getListeners().isEmpty());
	}
}
