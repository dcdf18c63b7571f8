/*
 * While running, broadcasts the send action every 6000 ms from a Timer thread, the first one at
 * once. onDestroy cancels the timer, so no further broadcasts go out.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class SixinService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	private Timer timer = null;
	Intent broadcastIntent;
	@Override
	public void onCreate()
	{
		super.onCreate();
		timer = new Timer();
		// Created before scheduling because the timer task reuses this single intent on every run.
		broadcastIntent = new Intent();
		timer.schedule(new SixinTimerTask(SixinService.this), 0, 6000);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

}// end class
