package com.almefen.fingerprint.lock.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): does a launcher's part under Robolectric. It starts the activity that
 * the manifest marks MAIN/LAUNCHER, prints the titles on its screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception
	{
		Context context=RuntimeEnvironment.getApplication();
		Intent intent=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main=(Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
		View screen=Robolectric.buildActivity(main, intent).setup().get().getWindow().getDecorView();
		printTitles(screen);
		Bitmap bitmap=Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out=new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote target/screen.png");
	}

	static void printTitles(View view)
	{
		if(view instanceof TextView && view.isShown() && ((TextView)view).length()>0)
		{
			System.out.println(((TextView)view).getText());
		}
		if(view instanceof ViewGroup)
		{
			for(int i=0;i<((ViewGroup)view).getChildCount();i++)
			{
				printTitles(((ViewGroup)view).getChildAt(i));
			}
		}
	}
}
