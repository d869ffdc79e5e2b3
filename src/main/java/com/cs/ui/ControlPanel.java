package com.cs.ui;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The controls laid over a screen, the surface that shows the control view, and the callbacks
 * they report to.
 */
public interface ControlPanel {
	RelativeLayout getControls();

	/**
	 * May return the panel itself, as CameraControls does.
	 */
	ControlPanel getDisplaySurface();

	View getControlView();

	void setController(ViewCallbacks controller);
}
