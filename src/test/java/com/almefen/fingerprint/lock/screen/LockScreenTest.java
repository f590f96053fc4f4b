package com.almefen.fingerprint.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest
{
	Application app=RuntimeEnvironment.getApplication();
	AppPreferences preferences=new AppPreferences(app);

	/** The rows that the call log answers with. */
	static class Rows extends BaseCursor
	{
		int count;
		String[] selectionArgs;

		Rows(int count)
		{
			this.count=count;
		}

		@Override
		public void setQuery(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			this.selectionArgs=selectionArgs;
		}

		@Override
		public int getCount()
		{
			return count;
		}

		@Override
		public void close()
		{
		}
	}

	/** Touches the pad until the screen unlocks, and returns how many touches it took. */
	static int touchesToUnlock(ApplicaitonScreen lock)
	{
		int touches=0;
		while(!lock.isFinishing() && touches<20)
		{
			lock.findViewById(R.id.fingerprintPad).performClick();
			touches++;
		}
		return touches;
	}

	@Test
	public void unlocksAfterTheSetNumberOfTouchesWithBeepAndVibration()
	{
		ApplicaitonScreen lock=Robolectric.setupActivity(ApplicaitonScreen.class);
		assertFalse(shadowOf(ApplicaitonScreen.keyguardLock).isEnabled());
		assertEquals(3, touchesToUnlock(lock));
		assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
		assertTrue(shadowOf((Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void soundAndVibrateOffAndFiveUnlockTimes()
	{
		preferences.setSoundPref(false);
		preferences.setVibratePref(false);
		preferences.setunlocktimesPref(5);
		assertEquals(5, touchesToUnlock(Robolectric.setupActivity(ApplicaitonScreen.class)));
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		assertFalse(shadowOf((Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void showsTheCountsThatAreSwitchedOn()
	{
		Rows missed=new Rows(2);
		shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, missed);
		preferences.setShowUnreadMessagesPref(false);
		ApplicaitonScreen lock=Robolectric.setupActivity(ApplicaitonScreen.class);
		assertEquals("Missed calls: 2", ((TextView)lock.findViewById(R.id.missedCallsTxt)).getText().toString());
		assertArrayEquals(new String[] {String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, missed.selectionArgs);
		assertEquals(View.GONE, lock.findViewById(R.id.unreadMessagesTxt).getVisibility());
	}

	String lockScreenStartedBy(String action)
	{
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started=shadowOf(app).getNextStartedActivity();
		return started==null ? null : started.getComponent().getClassName();
	}

	@Test
	public void screenOffAndBootBringUpTheLockScreen()
	{
		preferences.enableLockScreenOnMobile(true);
		Robolectric.buildService(LockScreenService.class).create();
		assertEquals(ApplicaitonScreen.class.getName(), lockScreenStartedBy(Intent.ACTION_SCREEN_OFF));
		assertEquals(ApplicaitonScreen.class.getName(), lockScreenStartedBy(Intent.ACTION_BOOT_COMPLETED));
		shadowOf((TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNull(lockScreenStartedBy(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void bootWithTheLockOffStartsNothing()
	{
		assertNull(lockScreenStartedBy(Intent.ACTION_BOOT_COMPLETED));
	}
}
