/*
 * Keeps one background thread that sends an online report to a fixed URL every two minutes while
 * GlobalState.isLogin is set. onStart clears the stop flag and creates the thread only if none
 * exists. onDestroy sets the flag and interrupts the sleep, so the loop exits at its next check.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lordaria.client.api.OnlineReporter;
import com.lordaria.client.common.GlobalState;

public class OnlineService extends Service implements Runnable
{
	
	private String tag = "OnlineService";
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	public int runCount = 0;
	private Thread reportThread;
	/**
	 * volatile because the main thread writes it and the report thread reads it.
	 */
	private volatile boolean stopped = false;
	private OnlineReporter reporter;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		reporter = new OnlineReporter(OnlineService.this);
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		stopped = false;
		// One reporting thread while the service runs: a further start adds none.
		if (reportThread == null)
		{
			reportThread = new Thread(this);
			reportThread.start();
		}
		runCount = 0;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (reportThread != null)
		{
			stopped = true;
			reportThread.interrupt();
			reportThread = null;
		}
	}
	
	private String reportUrl = "http://service.example/Pub/online";
	@Override
	public void run()
	{
		while (true)
		{
			if (!stopped)
			{
				try
				{
					if (GlobalState.isLogin)
					{
						runCount++;
						reporter.report(reportUrl);
					}
					// 120000 ms is two minutes, and the sleep runs whether or not a report was
					// sent.
					Thread.sleep(120000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				break;
			}
		}
	}
}//end class
