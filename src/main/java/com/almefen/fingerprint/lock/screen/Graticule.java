package com.almefen.fingerprint.lock.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws a grid, then the trace that a subclass draws over it.
 */
public abstract class Graticule extends PreferenceView {

	protected Audio audio;
	protected Paint paint = new Paint();
	protected int width, height;

	public Graticule(Context context, AttributeSet attrs) {

		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		width = w;
		height = h;

	}

	protected void onDraw(Canvas canvas) {

		paint.setStrokeWidth(1.0f);
		paint.setAntiAlias(false);
		paint.setColor(Color.GRAY);
		for (int i = 0; i <= 10; i++) {
			canvas.drawLine(i * width / 10, 0, i * width / 10, height, paint);
			canvas.drawLine(0, i * height / 10, width, i * height / 10, paint);
		}
		drawTrace(canvas);

	}

	protected abstract void drawTrace(Canvas canvas);

}
