/*
 * Wraps one private SharedPreferences file, named by a string resource, behind typed getters and
 * setters for the lock screen settings. Most keys are read from string resources in the
 * constructor, so preference screens can use the same keys; the running flag and tip flag keep
 * their literal field values. Each setter writes through one shared editor and commits at once,
 * and each getter supplies its own default when the key is absent.
 */
package com.almefen.fingerprint.lock.screen;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences 
{
	Context cont;
	private String lockScreenIsRunningPref="lockScreenIsRunningPref";
	private String lockScreenOnMobileEnabledPref;
	private String unlocktimesPref="unlocktimesPref";
	private String disableHomePref;
	private String backgroundPref;
	private String vibratePref="vibratePref";
	private String tipShownPref="tipShownPref";
	private String soundPref="soundPref";
	String showUnreadMessagesPref;
	String showMissedCallPref;
	private String prefMaster;

	/**
	 * Reader and editor are both opened on the prefMaster file, so a commit through prefEditor is
	 * visible to the next read through pref.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor prefEditor;

	public AppPreferences(Context context) 
	{
		cont = context;
		prefMaster=cont.getResources().getString(R.string.lock_screen_pref_master_key);
		lockScreenOnMobileEnabledPref=cont.getResources().getString(R.string.enable_pref_key);
		disableHomePref = cont.getResources().getString(R.string.disable_home_pref_key);
		unlocktimesPref=cont.getResources().getString(R.string.unlock_times_pref);
		backgroundPref=cont.getResources().getString(R.string.pref_background_key);
		vibratePref=cont.getResources().getString(R.string.vibratePref);
		soundPref=cont.getResources().getString(R.string.soundPref);
		showMissedCallPref=cont.getResources().getString(R.string.show_missed_calls_pref);
		showUnreadMessagesPref=cont.getResources().getString(R.string.show_unread_message_pref);

		pref = cont.getSharedPreferences(prefMaster, Context.MODE_PRIVATE);
		prefEditor = cont.getSharedPreferences(prefMaster, Context.MODE_PRIVATE).edit();

	}
	public void setLockScreenIsRunningPref(boolean val)
	{
		prefEditor.putBoolean(lockScreenIsRunningPref, val);
		// commit() writes synchronously before returning. Because every setter commits
		// immediately, no edit is left pending in the shared editor.
		prefEditor.commit();
	}
	public boolean getLockScreenIsRunningPref()
	{
		return pref.getBoolean(lockScreenIsRunningPref, true);
	}
	public void setunlocktimesPref(int val)
	{
		// Stored as text rather than an int, so the getter has to parse it back.
		prefEditor.putString(unlocktimesPref, String.valueOf(val));
		prefEditor.commit();
	}
	public int getunlocktimesPref()
	{
		// Falls back to "3" when unset. A stored value that is not a decimal integer makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(pref.getString(unlocktimesPref, "3"));
	}
	public void setVibratePref(boolean val)
	{
		prefEditor.putBoolean(vibratePref, val);
		prefEditor.commit();
	}
	public boolean getVibratePref()
	{
		return pref.getBoolean(vibratePref, true);
	}
	public void setSoundPref(boolean val)
	{
		prefEditor.putBoolean(soundPref, val);
		prefEditor.commit();
	}
	public boolean getSoundPref()
	{
		return pref.getBoolean(soundPref, true);
	}
	public void setTipShownPref(boolean val)
	{
		prefEditor.putBoolean(tipShownPref, val);
		prefEditor.commit();
	}
	public boolean getTipShownPref()
	{
		return pref.getBoolean(tipShownPref, true);
	}
	public void enableLockScreenOnMobile(boolean val) 
	{
		prefEditor.putBoolean(lockScreenOnMobileEnabledPref, val);
		prefEditor.commit();
	}
	public boolean isLockScreenEnabledOnMobile() 
	{
		// Defaults to false, so the lock screen stays off until this flag has been written.
		return pref.getBoolean(lockScreenOnMobileEnabledPref, false);
	}
	public void enableHomeButton(boolean val) 
	{
		// Stores the argument under disableHomePref, the same key isHomeButtonButtonEnabled reads,
		// where an unset key reads as false.
		prefEditor.putBoolean(disableHomePref, val);
		prefEditor.commit();
	}
	public boolean isHomeButtonButtonEnabled() 
	{
		return pref.getBoolean(disableHomePref, false);
	}
	public String getCurrentBackground()
	{
		// The default is the first entry of the backgroundValues array, looked up again on each
		// call.
		String backgroundValues[] =cont.getResources().getStringArray(R.array.backgroundValues);
		return pref.getString(backgroundPref, backgroundValues[0]);		
	}
	public Boolean getShowMissedCallPref()
	{
		return pref.getBoolean(showMissedCallPref, true);
	}
	public void setShowMissedCallPref(Boolean val)
	{
		prefEditor.putBoolean(showMissedCallPref, val);
		prefEditor.commit();
	}
	public Boolean getShowUnreadMessagesPref()
	{
		return pref.getBoolean(showUnreadMessagesPref, true);
	}
	public void setShowUnreadMessagesPref(Boolean val)
	{
		prefEditor.putBoolean(showUnreadMessagesPref, val);
		prefEditor.commit();
	}

}
