package com.almefen.fingerprint.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import adserver.InHouseAdServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** src/test/hosts points ads.example at this machine. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest
{
	PrefAct act=Robolectric.setupActivity(PrefAct.class);

	static void await(BooleanSupplier done) throws InterruptedException
	{
		for(int i=0;i<500 && !done.getAsBoolean();i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void showsTheLastAdOfTheList() throws Exception
	{
		HttpServer server=InHouseAdServer.start(new File("src/test/resources/ads/ads.json"), 80);
		try
		{
			act.onBackPressed();
			Dialog dialog=ShadowDialog.getLatestDialog();
			ImageView icon=(ImageView)dialog.findViewById(R.id.inHouseAdNameImgVw1);
			await(() -> icon.getDrawable()!=null);
			assertEquals("Second App", ((TextView)dialog.findViewById(R.id.inHouseAdNameTxt)).getText().toString());
			assertEquals(16, ((BitmapDrawable)icon.getDrawable()).getBitmap().getWidth());
			assertTrue(dialog.findViewById(R.id.getItBtn).isEnabled());
			dialog.findViewById(R.id.getItBtn).performClick();
			assertEquals("market://details?id=com.example.second", shadowOf(act).getNextStartedActivity().getDataString());

			act.onBackPressed();
			ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
			assertTrue(act.isFinishing());
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void failedFetchShowsAToast() throws Exception
	{
		act.onBackPressed();
		await(() -> "Unable to load inHouse Ad".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.getItBtn).isEnabled());
	}

	@Test
	public void withoutANetworkBackClosesAtOnce()
	{
		shadowOf((ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		act.onBackPressed();
		assertTrue(act.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
