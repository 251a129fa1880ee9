/*
 * Animates a view's layout height between two values by rewriting its layout params on each frame.
 */
package com.garleren.bbc6min.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/* Moves a view's height from oldHeight to newHeight over the animation's duration. */
public class ResizeAnimation extends Animation {
	View view;
	int newHeight, oldHeight;

	public ResizeAnimation(View view, int newHeight, int oldHeight) {
		this.view = view;
		this.newHeight = newHeight;
		this.oldHeight = oldHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolated time: going from 600 to 120, time 0.5 sets 360, and requestLayout
		// applies it.
		view.getLayoutParams().height = (int) (oldHeight + (newHeight - oldHeight) * interpolatedTime);
		view.requestLayout();
	}
}
