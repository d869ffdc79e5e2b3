package com.cs.imaging;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

/**
 * Opens the device's cameras and tells how they face and how their picture turns on screen.
 */
public class CameraFactory {

	public static class CameraInfo {
		public int facing;
		public int orientation;
	}

	public CameraFactory(Context context) {
	}

	public Camera open(int id) {
		return Camera.open(id);
	}

	public void getCameraInfo(int id, CameraInfo info) {
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(id, cameraInfo);
		info.facing = cameraInfo.facing;
		info.orientation = cameraInfo.orientation;
	}

	/**
	 * The clockwise degrees that turn the camera's picture upright for the activity's display
	 * rotation; a front camera's picture is mirrored, so its turn goes the other way.
	 */
	public int getDisplayOrientation(Activity activity, int id) {
		CameraInfo info = new CameraInfo();
		getCameraInfo(id, info);
		// getRotation gives 0 to 3 in quarter turns, so 1 becomes 90 degrees.
		int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera, orientation 270: display at 0 gives 90, display at 90 gives 0.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// Back camera, orientation 90: display at 0 gives 90, display at 90 gives 0.
		return (info.orientation - degrees + 360) % 360;
	}
}
