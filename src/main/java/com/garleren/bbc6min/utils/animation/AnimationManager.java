package com.garleren.bbc6min.utils.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationManager {

	// loads the animation resource and starts it on the view
	public void runAnimations(Context context, View view, int animRes) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
	}
}
