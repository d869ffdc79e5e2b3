package com.cs.drunkcamera;

import android.app.Activity;

import com.cs.camera.layout.Spyglass;

/**
 * The spyglass of the camera screen, reporting to its controller.
 */
public class CameraSpyglass extends Spyglass {

	public CameraSpyglass(Activity activity, CameraController controller) {
		super(activity, controller);
	}

	/**
	 * Shows the zoom percentage while active.
	 */
	public void setActive(boolean active) {
		// postInvalidate lets this be called from any thread; the redraw runs on the UI thread.
		showPercent = active;
		postInvalidate();
	}
}
