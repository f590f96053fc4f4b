// Stand-in for the AppFlood ad SDK, which can't be had here: it takes the calls and shows no banner.
package com.appflood;

import android.app.Activity;
import android.content.Context;

public class AppFlood
{
	public static void initialize(Context context, String appKey, String secretKey, int adType)
	{
	}

	public static void showBanner(Activity activity, int position, int gravity)
	{
	}
}
