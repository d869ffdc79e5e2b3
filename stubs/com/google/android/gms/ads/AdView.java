// Stand-in for Google Play services' banner view, which no registry serves: the called members only.
// It fetches nothing: a load shows a plain placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private String adUnitId = null;
	private AdListener listener = null;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** The placeholder fills whatever bounds its layout gives it. */
	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports on the main thread once the view is on screen: loaded with an ad unit id, failed
	 * without one.
	 */
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				// Without a unit id this stub reports a failed load; Google's AdView throws
				// IllegalStateException.
				if (adUnitId == null || adUnitId.isEmpty()) {
					if (listener != null) {
						listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					}
					return;
				}
				setText("Ad");
				setTextColor(Color.WHITE);
				setBackgroundColor(Color.DKGRAY);
				if (listener != null) {
					listener.d();
				}
			}
		});
	}
}
