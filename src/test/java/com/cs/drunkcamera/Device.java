package com.cs.drunkcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.analytics.k;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device on Robolectric's shadows: OpenGL ES 2.0, a camera 0 with continuous-picture
 * focus, zoom (max 30) if asked, whose pictures are real JPEGs, and the accelerometer and
 * orientation sensors.
 */
public class Device {
	/** The colour of the photos the camera takes. */
	public static final int PHOTO_COLOR = Color.rgb(0, 160, 0);

	public static Camera.Parameters parameters;

	public static void play(boolean zoom, int facing) {
		// Landscape, the same as the camera screen.
		RuntimeEnvironment.setQualifiers("+land");
		Context app = RuntimeEnvironment.getApplication();
		ConfigurationInfo gl = new ConfigurationInfo();
		// The major version goes in the high 16 bits, so 0x20000 is 2.0.
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = 90;
		// Orientation 90, as for a sensor mounted for landscape.
		ShadowCamera.addCameraInfo(0, info);
		// Robolectric keeps one Parameters per camera id across opens.
		Camera camera = Camera.open(0);
		parameters = camera.getParameters();
		// Offers continuous-picture, which the camera screen uses.
		parameters.set("focus-mode-values", "auto,continuous-picture");
		if (zoom) {
			parameters.set("zoom-supported", "true");
			// The zoom bar's percentage scales against this: 50 percent gives 15.
			parameters.set("max-zoom", "30");
		}
		// Released so the screen can open the camera again.
		camera.release();
		// Cleared so last holds only the camera the screen opens.
		JpegCamera.last = null;

		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
	}

	/** A back camera with zoom, and the camera screen launched on it, laid out and idle. */
	public static ActivityController<DrunkCameraActivity> launch() {
		play(true, Camera.CameraInfo.CAMERA_FACING_BACK);
		return start();
	}

	public static ActivityController<DrunkCameraActivity> start() {
		// setup runs create, start and resume; the idle runs what those posted.
		ActivityController<DrunkCameraActivity> controller = Robolectric.buildActivity(DrunkCameraActivity.class).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/** Moves the bar as a user's drag does. */
	public static void drag(SeekBar bar, int progress) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		// setProgress reports fromUser false, so the listener is then told directly with true, the
		// same as a real drag.
		bar.setProgress(progress);
		listener.onProgressChanged(bar, progress, true);
		listener.onStopTrackingTouch(bar);
	}

	/** Taps the capture control and waits for the photo, saved off the main thread, to be told. */
	public static String capture(Activity activity) throws InterruptedException {
		activity.findViewById(R.id.capture).performClick();
		// Waits at most 200 x 50 ms, which is 10 seconds.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			// Runs the posts from the saving thread, including the toast.
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The analytics hits sent so far, as the tracker logs them. */
	public static List<String> hits() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(k.TAG)) {
			hits.add(item.msg);
		}
		return hits;
	}

	/** Whether any hit sent so far holds all the fields. */
	public static boolean sent(String... fields) {
		for (String hit : hits()) {
			boolean all = true;
			for (String field : fields) {
				// All the fields must be in the same hit.
				all &= hit.contains(field);
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	/** A camera whose pictures are JPEGs of a bitmap in PHOTO_COLOR; it keeps the last one opened. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		public static Camera last;

		@Implementation
		protected static Camera open(int id) {
			// Keeps the camera each open returns, including those the screen opens.
			return last = ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			photo.eraseColor(PHOTO_COLOR);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// Only the jpeg callback is called, at once and on the caller's thread. The shutter
			// and raw callbacks are ignored.
			jpeg.onPictureTaken(out.toByteArray(), last);
		}
	}
}
