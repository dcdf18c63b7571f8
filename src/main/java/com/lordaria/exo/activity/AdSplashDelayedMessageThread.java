package com.lordaria.exo.activity;

import android.os.Message;

// 延时发送Message的线程类
class AdSplashDelayedMessageThread extends Thread
{
	final SplashActivity1 activity;
	final Message message;
	
	AdSplashDelayedMessageThread(SplashActivity1 activity, Message message)
	{
		this.activity = activity;
		this.message = message;
	}
	
	public void run() 
	{
		// Code 3 makes AdSplashHandler enter the main page after the 2000 ms wait.
		message.what = 3;
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the message is still sent.
			e.printStackTrace();
		}
		// sendMessage hands the message to the handler's thread, so enterMain runs there and not
		// on this thread.
		activity.handler.sendMessage(message);
	}
}
