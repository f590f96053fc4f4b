// Stand-in for the MobileCore ad SDK, which can't be had here: its slider sets the given layout as the
// activity's content view, with no slider around it, and no offer wall shows.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore
{
	public enum LOG_TYPE { DEBUG }

	public enum AD_UNITS { ALL_UNITS }

	public static class Slider
	{
		public void setContentViewWithSlider(Activity activity, int layoutId)
		{
			activity.setContentView(layoutId);
		}
	}

	public static void init(Activity activity, String apiKey, LOG_TYPE logType, AD_UNITS... adUnits)
	{
	}

	public static Slider getSlider()
	{
		return new Slider();
	}

	public static void showOfferWall(Activity activity, Object listener, boolean showToast)
	{
	}
}
