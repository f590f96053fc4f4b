package com.almefen.fingerprint.lock.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefActTest
{
	Application app=RuntimeEnvironment.getApplication();
	AppPreferences preferences=new AppPreferences(app);

	static void click(PrefAct act, int keyId)
	{
		act.findPreference(act.getString(keyId)).performClick(act.getPreferenceScreen());
	}

	static boolean checked(PrefAct act, int keyId)
	{
		return ((CheckBoxPreference)act.findPreference(act.getString(keyId))).isChecked();
	}

	@Test
	public void opensWithStoredValues()
	{
		preferences.setSoundPref(false);
		preferences.setShowMissedCallPref(false);
		preferences.prefEditor.putString(app.getString(R.string.pref_background_key), "bg_teal").commit();
		PrefAct act=Robolectric.setupActivity(PrefAct.class);
		assertFalse(checked(act, R.string.soundPref));
		assertTrue(checked(act, R.string.vibratePref));
		assertFalse(checked(act, R.string.show_missed_calls_pref));
		assertTrue(checked(act, R.string.show_unread_message_pref));
		assertFalse(checked(act, R.string.enable_pref_key));
		assertEquals("Teal", ((ListPreference)act.findPreference(app.getString(R.string.pref_background_key))).getEntry());
		assertTrue(act.findViewById(R.id.expierenceItNowBtn).getBottom()<=act.getListView().getTop());
	}

	@Test
	public void enableStartsAndStopsTheService()
	{
		ActivityController<PrefAct> controller=Robolectric.buildActivity(PrefAct.class).setup();
		PrefAct act=controller.get();
		assertNull(shadowOf(app).getNextStartedService());
		click(act, R.string.enable_pref_key);
		assertTrue(preferences.isLockScreenEnabledOnMobile());
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		controller.pause().resume();
		assertNotNull(shadowOf(app).getNextStartedService());

		ApplicaitonScreen.keyguardLock=((KeyguardManager)app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
		ApplicaitonScreen.keyguardLock.disableKeyguard();
		click(act, R.string.enable_pref_key);
		assertFalse(preferences.isLockScreenEnabledOnMobile());
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(ApplicaitonScreen.keyguardLock).isEnabled());
	}

	@Test
	public void unlockTimesDialogSavesTheSeekbar()
	{
		PrefAct act=Robolectric.setupActivity(PrefAct.class);
		click(act, R.string.unlock_times_pref);
		Dialog dialog=ShadowDialog.getLatestDialog();
		SeekBar seekBar=(SeekBar)dialog.findViewById(R.id.unlockTimesSeekBar);
		TextView text=(TextView)dialog.findViewById(R.id.unlockTimesTxt);
		assertEquals(3, seekBar.getProgress());
		seekBar.setProgress(0);
		assertEquals(1, seekBar.getProgress());
		assertEquals(1, preferences.getunlocktimesPref());
		seekBar.setProgress(7);
		assertEquals("No of Times to Unlock: 7", text.getText().toString());
		dialog.findViewById(R.id.okBtn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(7, preferences.getunlocktimesPref());
		click(act, R.string.unlock_times_pref);
		assertEquals(7, ((SeekBar)ShadowDialog.getLatestDialog().findViewById(R.id.unlockTimesSeekBar)).getProgress());
	}

	@Test
	public void chosenBackgroundIsStoredAndShown()
	{
		PrefAct act=Robolectric.setupActivity(PrefAct.class);
		click(act, R.string.pref_background_key);
		AlertDialog list=(AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(list.getListView().getCount()>=9);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).clickOnItem(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bg_blue", preferences.getCurrentBackground());
		ApplicaitonScreen lock=Robolectric.setupActivity(ApplicaitonScreen.class);
		assertEquals(R.drawable.bg_blue, shadowOf(lock.findViewById(R.id.lockScreenLayout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void rateThisAppOpensTheMarket()
	{
		PrefAct act=Robolectric.setupActivity(PrefAct.class);
		click(act, R.string.rate_this_app_pref_key);
		assertEquals("market://details?id=com.almefen.fingerprint.lock.screen", shadowOf(act).getNextStartedActivity().getDataString());
	}

	@Test
	public void experienceItNowOpensTheLockScreen()
	{
		PrefAct act=Robolectric.setupActivity(PrefAct.class);
		act.findViewById(R.id.expierenceItNowBtn).performClick();
		assertTrue(act.isFinishing());
		Intent started=shadowOf(act).getNextStartedActivity();
		assertEquals(ApplicaitonScreen.class.getName(), started.getComponent().getClassName());
	}
}
