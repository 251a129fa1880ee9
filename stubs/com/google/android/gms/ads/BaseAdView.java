/*
 * Stand-in for Google Mobile Ads' ad views: serves no ads. An empty frame (zero size when wrap_content)
 * whose loadAd only tells the listener, on the main thread, that the (empty) ad has loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class BaseAdView extends FrameLayout {

	private AdListener listener = null;

	BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Calls onAdLoaded of the listener set by the time the posted task runs, if any.
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
