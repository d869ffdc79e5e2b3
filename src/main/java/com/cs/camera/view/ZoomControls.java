/*
 * Contract for a zoom control panel: it exposes the zoom and level seek bars, links a Spyglass,
 * sets the scale limits and step, and sets seek progress.
 */
package com.cs.camera.view;

import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cs.camera.layout.Spyglass;
import com.cs.ui.ControlPanel;

public interface ZoomControls extends ControlPanel {
	void setInitialScale(double initialScale);

	@Override
	RelativeLayout getControls();

	SeekBar getZoomBar();

	SeekBar getLevelBar();

	void setSpyglass(Spyglass spyglass);

	void setStep(double step);

	void setMaxScale(double maxScale);

	void setMinScale(double minScale);

	void setProgressEnabled(int progress, boolean fire);

	void setProgress(int progress, boolean fire);
}
