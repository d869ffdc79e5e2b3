package com.cs.base;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.cs.adview.Carousel;
import com.cs.adview.Flow;
import com.cs.drunkcamera.R;
import com.cs.ui.ActivityDelegate;
import com.cs.ui.ControlPanel;
import com.google.android.gms.ads.AdSize;

/**
 * Holds a screen's activity, its control panel and the display size, and places the ad banner.
 */
public class BaseController {
	protected Activity activity;
	protected ControlPanel container;
	protected int width;
	protected int height;

	public BaseController(Activity activity, ControlPanel container, ActivityDelegate delegate) {
		this.activity = activity;
		this.container = container;
		// Read once here; a later rotation does not update width and height.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public void resume() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public void destroy() {
	}

	/**
	 * The folder under DCIM that photos go to: the app's label.
	 */
	public String getFolderName() {
		// loadLabel gives the label in the current locale, so the folder name can differ between
		// locales.
		return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}

	/**
	 * Wires the banner's pages to their flows, puts its view of the given size on the controls
	 * under the given layout rule and starts it.
	 */
	public void setBanner(Carousel banner, Flow flow, AdSize size, int rule) {
		// The pages are wired to the flow before the view is taken and placed.
		banner.attach(flow);
		View view = banner.getView();
		// This id is how the banner is found later, including by the tests.
		view.setId(R.id.adbaner_view);
		// The ad size converted to pixels for this activity's screen density.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size.getWidthInPixels(activity), size.getHeightInPixels(activity));
		// The caller's rule sets the vertical edge; the banner is always centred across.
		params.addRule(rule);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.getControls().addView(view, params);
		// Started only after its view is on the controls.
		banner.start();
	}
}
