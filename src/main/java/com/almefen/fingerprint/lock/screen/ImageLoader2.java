package com.almefen.fingerprint.lock.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image off the UI thread and sets it on an ImageView on the activity's UI thread. A failed
 * fetch leaves the view as it was.
 */
public class ImageLoader2
{
	/**
	 * PrefAct creates this before it is attached to its context, so the context is not used here.
	 */
	public ImageLoader2(Context context)
	{
	}

	public void DisplayImageOnImageVw(final String url, Context context, final ImageView imageView, final Activity activity)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					InputStream in=new URL(url).openStream();
					final Bitmap bitmap=BitmapFactory.decodeStream(in);
					in.close();
					if(bitmap!=null)
					{
						activity.runOnUiThread(new Runnable()
						{
							public void run()
							{
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
}
