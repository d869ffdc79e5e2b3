// Stand-in for Google Play services' interstitial ad, which no registry serves: the called members only.
// It fetches nothing: showing it opens a plain dialog with the word "Ad".
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {
	private final Context context;
	private String adUnitId = null;
	private AdListener listener = null;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Reports on the main thread: loaded with an ad unit id, failed without one. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Without a unit id this stub reports a failed load; Google's class throws
				// IllegalStateException.
				if (adUnitId == null || adUnitId.isEmpty()) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				} else {
					loaded = true;
					listener.d();
				}
			}
		});
	}

	/** Whether an ad is loaded and not shown yet. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad and reports it opened; closing the dialog reports it closed. */
	public void b() {
		if (!loaded) {
			return;
		}
		loaded = false;
		TextView text = new TextView(context);
		text.setText("Ad");
		text.setTextSize(48);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(text);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.a();
			}
		});
		dialog.show();
		listener.c();
	}
}
