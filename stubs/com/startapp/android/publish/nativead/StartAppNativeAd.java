/*
 * Stand-in for StartApp's StartAppNativeAd: serves no real ads. loadAd makes the number of plain
 * entries asked for and reports them on the main thread. It touches no context (callers build it
 * in a field initializer, before the activity has one).
 */
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

	private final ArrayList<NativeAdDetails> ads = new ArrayList<NativeAdDetails>();

	public StartAppNativeAd(Context context) {
	}

	public void loadAd(NativeAdPreferences prefs, final AdEventListener listener) {
		ads.clear();
		for (int i = 1; i <= prefs.adsNumber; i++)
			ads.add(new NativeAdDetails(i));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveAd(StartAppNativeAd.this);
			}
		});
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return ads;
	}
}
