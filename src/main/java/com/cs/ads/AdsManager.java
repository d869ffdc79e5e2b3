package com.cs.ads;

import android.app.Activity;

import com.cs.admob.AdmobBanner;
import com.cs.admob.AdmobInterstitial;
import com.cs.admob.AdmobView;
import com.cs.adview.AdHost;
import com.cs.adview.Carousel;
import com.cs.adview.Flow;
import com.google.android.gms.ads.AdSize;

/**
 * Creates the app's ads: the interstitial and the banner carousel.
 */
public class AdsManager {
	/**
	 * One shared instance for the process, made on first use; getInstance is synchronized so two
	 * threads cannot each create one.
	 */
	private static AdsManager instance = null;

	public static synchronized AdsManager getInstance() {
		if (instance == null) {
			instance = new AdsManager();
		}
		return instance;
	}

	/**
	 * Loads an interstitial for the ad unit; it is shown once loaded and its close reaches the
	 * host.
	 */
	public void loadInterstitial(Activity activity, String adUnitId, AdHost host) {
		// The interstitial reports its close to the host given here, not to the activity.
		AdmobInterstitial interstitial = new AdmobInterstitial(activity, 10000, host);
		interstitial.setAdUnitId(adUnitId);
		interstitial.load();
	}

	/**
	 * A carousel with a banner page for each ad unit and its size. Its events go on to the
	 * activity when that is a Flow.
	 */
	public Carousel createBanner(Activity activity, String adUnitId, String secondAdUnitId, AdSize size,
			AdSize secondSize) {
		// A plain activity gives the carousel no flow; pages and events then rely on attach.
		Carousel banner = new Carousel(activity, activity instanceof Flow ? (Flow) activity : null);
		// Pages are added in order, so the first ad unit and its size make the first page shown.
		addPage(banner, activity, adUnitId, size);
		addPage(banner, activity, secondAdUnitId, secondSize);
		return banner;
	}

	private void addPage(Carousel banner, Activity activity, String adUnitId, AdSize size) {
		AdmobView page = new AdmobView(activity);
		page.setOption(adUnitId, size);
		banner.addPage(page, new AdmobBanner(activity));
	}

	/**
	 * The ads keep nothing of the activity beyond what they were created with.
	 */
	public void register(Activity activity) {
	}
}
