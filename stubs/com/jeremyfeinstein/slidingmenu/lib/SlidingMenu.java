/*
 * Small working replacement for SlidingMenu: not the library's code; written from this app's calls.
 * It takes over the window's content, keeps the menu behind it, and opens or closes at once (no
 * dragging, no animation): open shifts the content right, leaving behindOffset of it showing.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;

	public abstract static class OnOpenListener {
		public abstract void onOpen();
	}

	public abstract static class OnCloseListener {
		public abstract void onClose();
	}

	private final FrameLayout behind;	// menu container, hidden while closed
	private View above = null;			// the window's content
	private int behindOffset = 0;
	private boolean open = false;
	private OnOpenListener openListener = null;
	private OnCloseListener closeListener = null;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(GONE);
		addView(behind);
	}

	// Only the left menu exists here.
	public void setMode(int mode) {
	}

	// Width of the content left showing when open; the menu fills the rest.
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		behind.setPadding(0, 0, offset, 0);
	}

	// Nothing slides gradually here, so nothing fades.
	public void setFadeDegree(float degree) {
	}

	// Moves the decor view's content into this view, above the menu, and puts this view in the decor.
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		above = decor.getChildAt(0);
		decor.removeView(above);
		addView(above);
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layout) {
		LayoutInflater.from(getContext()).inflate(layout, behind, true);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	// Opens the menu if closed, else closes it.
	public void toggle() {
		open = !open;
		if (open) {
			behind.setVisibility(VISIBLE);
			above.setTranslationX(above.getWidth() - behindOffset);
			if (openListener != null)
				openListener.onOpen();
		} else {
			above.setTranslationX(0);
			behind.setVisibility(GONE);
			if (closeListener != null)
				closeListener.onClose();
		}
	}
}
