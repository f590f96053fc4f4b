/*
 * Draws audio samples as an oscilloscope trace on the Graticule base. It finds a trigger at the
 * steepest rise before the first fall, then plots up to width samples from there, centred
 * vertically. The vertical scale uses the previous frame's peak magnitude, never below 0x1000.
 */
package com.almefen.fingerprint.lock.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

public class Scope extends Graticule {
	
	private Path path = new Path();
	private int max;
	
	public Scope(Context context, AttributeSet attrs) {
	
		super(context, attrs);
		
	}

	protected void drawTrace(Canvas canvas) {
		
		if ((audio == null) || ( audio.data == null )) return;

		
		int maxdx = 0, dx;
		int n = 0;
		for(int i = 1; i < audio.data.length; i++) {
			dx = audio.data[i] - audio.data[i - 1];
			if (maxdx < dx) {
				maxdx = dx;
				n = i;
			}
			if ((maxdx > 0) && (dx < 0)){
				break;
			}
		}
		
		canvas.translate(0, height / 2);
		
		if (max < 0x1000) max = 0x1000;
		// Example: a max of 0x1000 and a height of 512 give a yscale of 16, so a sample of 1600
		// plots 100 pixels above centre.
		float yscale = max / (height / 2);
		
		float y;
		int i;
		
		max = 0;
		path.rewind();
		path.moveTo(0, 0);
		for(i = 0; i < Math.min(width, audio.data.length - n); i++){
			
			if ( max < Math.abs(audio.data[n + i])) max = Math.abs(audio.data[n + i]);
			
			y = -audio.data[n + i] / yscale;
			path.lineTo(i, y);
									
		}
		paint.setStrokeWidth(2.0f);
		paint.setAntiAlias(true);
		paint.setColor(audio.filter ? Color.YELLOW : Color.GREEN);
		canvas.drawPath(path, paint);

	}

}
