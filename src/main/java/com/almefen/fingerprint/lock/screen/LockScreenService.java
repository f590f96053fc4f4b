package com.almefen.fingerprint.lock.screen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;

/**
 * While it runs, a LockScreenReceiver gets screen-off broadcasts, which only a registered receiver can.
 */
public class LockScreenService extends Service
{
	LockScreenReceiver receiver;

	@Override
	public void onCreate()
	{
		super.onCreate();
		receiver=new LockScreenReceiver();
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(receiver);
		if(receiver.listener!=null)
		{
			receiver.telephonyManager.listen(receiver.listener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
