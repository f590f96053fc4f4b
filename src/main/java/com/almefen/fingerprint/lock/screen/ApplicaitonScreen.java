package com.almefen.fingerprint.lock.screen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * The lock screen. It disables the system keyguard, shows the chosen background and, where switched
 * on, the missed-call and unread-message counts. Each touch of the fingerprint pad is one scan; after
 * the set number of scans it unlocks by finishing.
 */
public class ApplicaitonScreen extends Activity
{
	public static KeyguardManager.KeyguardLock keyguardLock;
	AppPreferences preferences;
	ToneGenerator toneGenerator;
	int scans;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applicaiton_screen);
		preferences=new AppPreferences(this);
		keyguardLock=((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("ApplicaitonScreen");
		keyguardLock.disableKeyguard();
		findViewById(R.id.lockScreenLayout).setBackgroundResource(getResources().getIdentifier(preferences.getCurrentBackground(), "drawable", getPackageName()));
		showCount(R.id.missedCallsTxt, preferences.getShowMissedCallPref(), "Missed calls: ", CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE+"=? AND "+CallLog.Calls.NEW+"=?", String.valueOf(CallLog.Calls.MISSED_TYPE), "1");
		showCount(R.id.unreadMessagesTxt, preferences.getShowUnreadMessagesPref(), "Unread messages: ", Uri.parse("content://sms/inbox"), "read=?", "0");
		toneGenerator=new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
		findViewById(R.id.fingerprintPad).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if(preferences.getVibratePref())
				{
					((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
				}
				if(preferences.getSoundPref())
				{
					toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
				}
				scans++;
				if(scans>=preferences.getunlocktimesPref())
				{
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		toneGenerator.release();
		super.onDestroy();
	}

	/**
	 * Shows the number of rows that match, or hides the line when it is switched off or the count
	 * can't be read.
	 */
	private void showCount(int textId, boolean show, String label, Uri uri, String selection, String... selectionArgs)
	{
		TextView txt=(TextView)findViewById(textId);
		Cursor cursor=null;
		try
		{
			cursor=show ? getContentResolver().query(uri, null, selection, selectionArgs, null) : null;
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		if(cursor==null)
		{
			txt.setVisibility(View.GONE);
			return;
		}
		txt.setText(label+cursor.getCount());
		cursor.close();
	}
}
