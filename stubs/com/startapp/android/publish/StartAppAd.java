// Stand-in for the StartApp ad SDK, which can't be had here: it takes the call and shows no ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd
{
	public static void init(Context context, String developerId, String appId)
	{
	}
}
