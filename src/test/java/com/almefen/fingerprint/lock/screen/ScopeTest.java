package com.almefen.fingerprint.lock.screen;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScopeTest
{
	Scope scope=new Scope(RuntimeEnvironment.getApplication(), null);

	Bitmap draw()
	{
		scope.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1080, MeasureSpec.AT_MOST));
		assertEquals(270, scope.getMeasuredWidth());
		assertEquals(270, scope.getMeasuredHeight());
		scope.layout(0, 0, 270, 270);
		Bitmap bitmap=Bitmap.createBitmap(270, 270, Bitmap.Config.ARGB_8888);
		scope.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The rows of column x that the trace covers. */
	static String traceRows(Bitmap bitmap, int x)
	{
		StringBuilder rows=new StringBuilder();
		for(int y=0;y<bitmap.getHeight();y++)
		{
			int pixel=bitmap.getPixel(x, y);
			if(Color.green(pixel)>128 && Color.red(pixel)<100)
			{
				rows.append(y).append(' ');
			}
		}
		return rows.toString().trim();
	}

	@Test
	public void traceStartsAtTheSteepestRiseBeforeTheFirstFall()
	{
		// Rises by 10 a sample, then by 1500 at sample 20, then falls; a steeper rise after the fall,
		// at sample 200, does not count.
		short[] data=new short[400];
		for(int i=0;i<data.length;i++)
		{
			data[i]=(short)(i<20 ? i*10 : i==20 ? 1690 : i<200 ? 1690-3*(i-20) : 3500);
		}
		scope.audio=new Audio();
		scope.audio.data=data;
		Bitmap bitmap=draw();
		// Height 270 and the 0x1000 floor give a scale of 4096 / 135 = 30 per pixel, about the middle.
		int y=135-(1690-3*10)/30;
		String rows=traceRows(bitmap, 10);
		assertTrue(rows, (" "+rows+" ").contains(" "+y+" "));
		assertEquals(Color.GRAY, bitmap.getPixel(27, 5));
	}

	@Test
	public void withoutAudioOnlyTheGridIsDrawn()
	{
		Bitmap bitmap=draw();
		assertEquals(Color.GRAY, bitmap.getPixel(27, 5));
		for(int x=0;x<270;x++)
		{
			assertEquals("", traceRows(bitmap, x));
		}
	}
}
