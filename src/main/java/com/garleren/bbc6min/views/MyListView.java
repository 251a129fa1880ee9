package com.garleren.bbc6min.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/* A ListView that tells its listener which way the finger drags it, also at the list's top. */
public class MyListView extends ListView {
	OnDetectScrollListener listener;
	float lastY;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDetectScrollListener(OnDetectScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
			if (y > lastY) {
				listener.onUpScrolling(); // finger moves down: towards the top
			} else if (y < lastY) {
				listener.onDownScrolling();
			}
		}
		lastY = y;
		return super.onTouchEvent(ev);
	}
}
