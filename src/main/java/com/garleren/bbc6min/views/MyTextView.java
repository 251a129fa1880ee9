/*
 * A TextView that sets the shared BaseActivity.font in every constructor. The (Context,
 * AttributeSet) form is the one layout inflation uses, so XML and code both get the font.
 */
package com.garleren.bbc6min.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garleren.bbc6min.activity.BaseActivity;

public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(BaseActivity.font);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(BaseActivity.font);
	}

	public MyTextView(Context context) {
		super(context);
		setTypeface(BaseActivity.font);
	}

}
