/*
 * While autoEnter holds, sleeps one second, increments waitCount and then posts message 4, so
 * SplashHandler's first tick sees a count of 1.
 */
package com.lordaria.exo.activity;

// 计时线程，每秒发一次消息
class SplashTimerThread extends Thread{
	
	final SplashActivity activity;
	
	SplashTimerThread(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() {
		while(activity.autoEnter)
		{
			try {
				sleep(1000);
				activity.waitCount++;
				activity.handler.sendEmptyMessage(4);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
