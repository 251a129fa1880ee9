/*
 * A WebView subclass that forwards each scroll change to one optional callback.
 */
package com.garleren.bbc6min.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/* A WebView that reports each scroll change to a callback. */
public class MyWebView extends WebView {
	OnScrollChangedCallback callback;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the new left and top offsets are passed on; with no callback set, scrolling works
		// as usual.
		if (callback != null) {
			callback.onScroll(l, t);
		}
	}

	public interface OnScrollChangedCallback {
		void onScroll(int l, int t);
	}
}
