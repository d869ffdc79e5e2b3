package com.cs.drunkcamera;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cs.camera.layout.Spyglass;
import com.cs.camera.view.ZoomCallbacks;
import com.cs.camera.view.ZoomControls;
import com.cs.ui.ControlPanel;
import com.cs.ui.ViewCallbacks;

/**
 * The controls of the activity_camera layout: the zoom bar (tag 1), the level bar (tag 2) and
 * the capture control, which report to the controller, and the spyglass laid over the preview.
 * The zoom percentage is shown on the spyglass; the level bar keeps the brightness.
 */
public class CameraControls implements ZoomControls, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	private RelativeLayout controls;
	private SeekBar zoomBar;
	private SeekBar levelBar;
	private View captureView;
	private Spyglass spyglass = null;
	private ZoomCallbacks controller = null;

	public CameraControls(Activity activity) {
		// The preview's parent is the root the spyglass and banner are added to.
		controls = (RelativeLayout) activity.findViewById(R.id.surfaceView).getParent();
		zoomBar = (SeekBar) activity.findViewById(R.id.botton_slider);
		levelBar = (SeekBar) activity.findViewById(R.id.level_slider);
		captureView = activity.findViewById(R.id.capture);

		// CameraController.onSeekChanged tells the bars apart by these tags.
		zoomBar.setTag(Integer.valueOf(1));
		levelBar.setTag(Integer.valueOf(2));
		zoomBar.setOnSeekBarChangeListener(this);
		levelBar.setOnSeekBarChangeListener(this);
		captureView.setOnClickListener(this);
	}

	@Override
	public RelativeLayout getControls() {
		return controls;
	}

	@Override
	public ControlPanel getDisplaySurface() {
		return this;
	}

	@Override
	public View getControlView() {
		return captureView;
	}

	@Override
	public void setController(ViewCallbacks controller) {
		// The controller must be a ZoomCallbacks, or this cast throws.
		this.controller = (ZoomCallbacks) controller;
	}

	@Override
	public SeekBar getZoomBar() {
		return zoomBar;
	}

	@Override
	public SeekBar getLevelBar() {
		return levelBar;
	}

	/**
	 * Puts the spyglass right over the preview, which stays child 0, and under the bars.
	 */
	@Override
	public void setSpyglass(Spyglass spyglass) {
		this.spyglass = spyglass;
		// Index 1 puts it just above the preview at index 0 and below the views added after it.
		// The tests check this order.
		controls.addView(spyglass, 1, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setMinScale(double minScale) {
		// Calls made before setSpyglass have nothing to update and are dropped.
		if (spyglass != null) {
			spyglass.setZoom(minScale);
		}
	}

	@Override
	public void setStep(double step) {
		setMinScale(step);
	}

	@Override
	public void setInitialScale(double initialScale) {
		// The fraction is cut off toward zero, so 12.9 gives 12.
		levelBar.setProgress((int) initialScale);
	}

	@Override
	public void setMaxScale(double maxScale) {
		setInitialScale(maxScale);
	}

	@Override
	public void setProgress(int progress, boolean fire) {
		setBar(zoomBar, progress, fire);
	}

	@Override
	public void setProgressEnabled(int progress, boolean fire) {
		setBar(levelBar, progress, fire);
	}

	private void setBar(SeekBar bar, int progress, boolean fire) {
		// setProgress reports to onProgressChanged with fromUser false, which is ignored there. So
		// only fire decides whether the controller hears of this change.
		bar.setProgress(progress);
		if (fire && controller != null) {
			controller.onSeekChanged(bar, progress);
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Changes made in code report only through setBar.
		if (fromUser && controller != null) {
			// A drag reports each step here, and onStopTrackingTouch reports the final value once
			// more.
			controller.onSeekChanged(bar, progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (controller != null) {
			// The progress the bar stopped at, read from the bar itself.
			controller.onSeekStopped(bar, bar.getProgress());
		}
	}

	@Override
	public void onClick(View view) {
		if (controller != null) {
			// Taps made before a controller is set are dropped.
			controller.capture();
		}
	}
}
