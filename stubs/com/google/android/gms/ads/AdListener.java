/*
 * Stand-in for Google Mobile Ads' AdListener: serves no ads. Callers override onAdLoaded and call super.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
