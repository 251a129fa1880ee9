/*
 * Stand-in for StartApp's StartAppAd (full-screen ad): serves no ads; showAd shows nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void showAd() {
	}
}
