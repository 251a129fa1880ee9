/*
 * Stand-in for StartApp's NativeAdDetails: serves no real ads; an entry titled and described with
 * its number, without an image. Impressions and clicks go nowhere.
 */
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public class NativeAdDetails {

	private final int number;

	NativeAdDetails(int number) {
		this.number = number;
	}

	public String getTitle() {
		return "Ad " + number;
	}

	public String getDescription() {
		return "Description of ad " + number;
	}

	public Bitmap getImageBitmap() {
		return null;
	}

	public void sendImpression(Context context) {
	}

	// Opens nothing here.
	public void sendClick(Context context) {
	}
}
