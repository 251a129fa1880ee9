/*
 * Stand-in for StartApp's NativeAdPreferences: serves no real ads; only the number of ads is used.
 */
package com.startapp.android.publish.nativead;

public class NativeAdPreferences {

	int adsNumber = 0;

	public NativeAdPreferences setAdsNumber(int adsNumber) {
		this.adsNumber = adsNumber;
		return this;
	}

	// The stand-in's ads have no image, so there is nothing to download.
	public NativeAdPreferences setAutoBitmapDownload(boolean auto) {
		return this;
	}

	public NativeAdPreferences setPrimaryImageSize(int size) {
		return this;
	}
}
