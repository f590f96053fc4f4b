package com.almefen.fingerprint.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Starts ApplicaitonScreen on screen-off or boot while the lock screen is enabled, unless a call is in
 * progress.
 */
public class LockScreenReceiver extends BroadcastReceiver {

	public static boolean wasScreenOn = true;
	public int callState=TelephonyManager.CALL_STATE_IDLE;
	TelephonyManager telephonyManager;
	boolean onCall;
	MyTelListener listener;
	class MyTelListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) 
		{
			super.onCallStateChanged(state, incomingNumber);
			// Ringing or off-hook both count as on a call.
			callState=state;
			if(callState==TelephonyManager.CALL_STATE_IDLE)
			{
				onCall=false;
			}
			else
			{
				onCall=true;
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		telephonyManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		// Registers its listener on the first broadcast only; LockScreenService removes it at destroy.
		if(listener==null)
		{
			listener=new MyTelListener();
			telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE); 
		}
		AppPreferences pref=new AppPreferences(context);
		// No call may show in the listener flag or in the current audio mode before the lock
		// screen starts.
		if ((intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) && pref.isLockScreenEnabledOnMobile() && !onCall && !LockScreenReceiver.isCallActive(context))
		{
			wasScreenOn = false;
			Intent lockIntent = new Intent(context, ApplicaitonScreen.class);
			// NEW_TASK is required when an activity is started from a receiver's context.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent);
		}
	}
	/**
	 * True only for MODE_IN_CALL. Other modes, such as MODE_IN_COMMUNICATION, return false.
	 */
	public static boolean isCallActive(Context context)
	{
		AudioManager manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return manager.getMode() == AudioManager.MODE_IN_CALL;
	}
}
