/*
 * Wraps an AdMob InterstitialAd and shows it as soon as it has loaded. load() starts at most one
 * request at a time and runs it on the main thread. The anonymous listener clears the loading flag
 * and logs the locale country on failure and on d(). On a() or b() it tells the AdHost to close.
 * The loaded flag records that the ad was shown and blocks further loads.
 */
package com.cs.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cs.adview.AdCallback;
import com.cs.adview.AdHost;
import com.cs.errorlog.ErrorReporter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial implements AdCallback {
	/**
	 * Set by the listener's d() after showing the ad; while true, load() requests nothing.
	 */
	public boolean loaded = false;
	/**
	 * Guards against overlapping requests; cleared by the listener's a(), b(), c() and failure
	 * callbacks.
	 */
	private boolean loading = false;
	private AdCallback listener = null;
	private Activity activity = null;
	private AdHost callback = null;
	private Integer timeoutMillis = 10000;
	protected final InterstitialAd interstitial;

	public AdmobInterstitial(Activity activity, Integer timeout, AdHost host) {
		super();
		this.timeoutMillis = timeout;
		this.activity = activity;
		callback = host;

		interstitial = new InterstitialAd(activity);

		if (listener == null) {
			listener = this;
		}

		interstitial.setAdListener(new AdListener() {
			public void a() {
				loading = false;
				if (callback != null) {
					callback.onClose();
				}
			}

			public void b() {
				loading = false;
				if (callback != null) {
					callback.onClose();
				}
			}

			public void onAdFailedToLoad(int errorCode) {
				try {
					loading = false;
					String country = activity.getResources()
							.getConfiguration().locale.getCountry();
					if (country != null) {
						ErrorReporter
								.reportMessage(activity, "AdmobInter country",
										"onAdFailedToLoad: " + country
												+ ". Error: "
												+ errorCode);
					}
				} catch (Exception e) {
				}
			}

			public void c() {
				loading = false;
			}

			public void d() {
				try {
					String country = activity.getResources()
							.getConfiguration().locale.getCountry();
					if (country != null) {
						ErrorReporter.reportMessage(activity,
								"AdmobInter country", "onAdLoaded: " + country);
					}
				} catch (Exception e) {
				}
				// Show the interstitial as soon as it is ready
				if (interstitial.a()) {
					interstitial.b();
					loaded = true;
				}
			}
		});
	}

	public void setAdUnitId(String id) {
		interstitial.setAdUnitId(id);
	}

	public void load() {
		// Example: a second load() made before the first request answers sees loading true and
		// returns at once.
		if (!loaded && !loading) {
			loading = true;
			// The request is posted to the main looper, so it runs on the UI thread whichever
			// thread calls load().
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					AdRequest adRequest = new AdRequest.Builder().build();

					interstitial.loadAd(adRequest);
				}
			});
		}
	}

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}
}
