/*
 * Stand-in for Google Mobile Ads' AdView (banner): serves no ads; an empty view usable in layouts.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {

	public AdView(Context context) {
		super(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
