/*
 * Posts message 4 to the handler once a second while waitingForAd holds, and increments waitRounds
 * after each sleep, so the first message sees round 0.
 */
package com.lordaria.exo.activity;

// 计时线程，每秒发一次消息
class AdSplashTimerThread extends Thread{
	
	final SplashActivity1 activity;
	
	AdSplashTimerThread(SplashActivity1 activity)
	{
		this.activity = activity;
	}
	
	public void run() 
	{
		while(activity.waitingForAd)
		{
			try 
			{
				activity.handler.sendEmptyMessage(4);
				sleep(1000);
				activity.waitRounds++;
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
