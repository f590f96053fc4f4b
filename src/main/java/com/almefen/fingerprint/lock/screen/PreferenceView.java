/*
 * Sizes each view as a square a quarter of the widest width offered so far, kept in a static field
 * that every instance shares and each constructor resets.
 */
package com.almefen.fingerprint.lock.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PreferenceView extends View {
	
	protected static int maxWidth = 0;

	public PreferenceView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		maxWidth = 0;
		
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
        int w = MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth < w) {
        	maxWidth = w;
        }
        setMeasuredDimension(maxWidth / 4, maxWidth / 4);
       	
	}


}
