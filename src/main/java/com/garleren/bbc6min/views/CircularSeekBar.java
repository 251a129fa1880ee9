/*
 * A custom view whose setters store the new value and redraw, so each change shows at once.
 */
package com.garleren.bbc6min.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/* Draws progress out of max as an arc over a grey circle. */
public class CircularSeekBar extends View {
	int max = 100, progress;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF oval = new RectF();

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the shorter side, and the oval is inset by it so the thick line
		// stays inside: 200 by 200 gives a stroke of 20 and an oval from 20 to 180.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
		// Starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 out of 100 draws
		// a quarter circle.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
