/*
 * Adapts an AdMob AdView to the Page interface so a Carousel can hold it. setOption sets the ad
 * unit and size, start loads an ad, and attach wires the listener.
 */
package com.cs.admob;

import android.app.Activity;
import android.view.View;

import com.cs.adview.Flow;
import com.cs.adview.Page;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobView implements Page {
	/**
	 * Shared by every instance; built on the first start() and reused after that.
	 */
	protected static AdRequest request = null;
	protected AdView adView = null;

	public AdmobView(Activity activity) {
		adView = new AdView(activity);
	}

	@Override
	public void setOption(String key, Object value) {
		// The key is used as the ad unit id, and the value must be an AdSize or the cast throws.
		adView.setAdUnitId(key);
		adView.setAdSize((AdSize) value);
	}

	@Override
	public void start() {
		if (request == null) {
			request = new AdRequest.Builder().build();
		}
		adView.loadAd(request);
	}

	@Override
	public void attach(Flow parent) {
		// The parent must also be an AdListener, as AdmobBanner is, or this cast throws
		// ClassCastException.
		adView.setAdListener((AdListener) parent);
	}

	@Override
	public View getView() {
		return adView;
	}

}
