/*
 * Relays banner ad events from the AdMob listener into a Flow chain. On a load failure it logs the
 * device's locale country and the error code, then advance() hands the turn to the listener set
 * through notifyParent. On d() it logs the country and calls that listener's onShown. Until
 * notifyParent is called the listener is null and both events stop here.
 */
package com.cs.admob;

import android.app.Activity;

import com.cs.adview.Flow;
import com.cs.errorlog.ErrorReporter;
import com.google.android.gms.ads.AdListener;

public class AdmobBanner extends AdListener implements Flow {
	/**
	 * Set by notifyParent, which Carousel.attach calls with itself.
	 */
	private Flow listener = null;
	private Activity activity = null;

	public AdmobBanner(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void b() {
		super.b();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		// An exception from the locale lookup or the report is logged and swallowed, so advance()
		// below still runs.
		try {
			String country = activity.getResources().getConfiguration().locale
					.getCountry();
			if (country != null) {
				ErrorReporter.reportMessage(activity, "AdMob country",
						"onBanerFailedAds: " + country + ". Error: "
								+ errorCode);
			}
		} catch (Exception e) {
			ErrorReporter.reportException(activity, e, false);
		}
		advance();
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public void d() {
		super.d();
		try {
			String country = activity.getResources().getConfiguration().locale
					.getCountry();
			if (country != null) {
				ErrorReporter.reportMessage(activity, "AdMob country",
						"onBanerAdLoaded: " + country);
			}
		} catch (Exception e) {
			ErrorReporter.reportException(activity, e, false);
		}
		if (listener != null) {
			listener.onShown();
		}
	}

	@Override
	public void onShown() {
		super.d();
		if (listener != null) {
			listener.onShown();
		}
	}

	@Override
	public void advance() {
		if (listener != null) {
			listener.advance();
		}
	}

	@Override
	public void notifyParent(Flow listener) {
		this.listener = listener;
	}
}
