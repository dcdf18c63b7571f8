/*
 * Posts the given message to SplashActivity's handler after a 2000 ms sleep, with what set to 3 so
 * that SplashHandler calls enterMain. An interrupt only ends the wait early.
 */
package com.lordaria.exo.activity;

import android.os.Message;

// 延时发送Message的线程类
class SplashDelayedMessageThread extends Thread{

	final SplashActivity activity;
	final Message message;
	
	SplashDelayedMessageThread(SplashActivity activity, Message msg)
	{
		this.activity = activity;
		this.message = msg;
	}
	
	public void run() {
		message.what = 3;
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.handler.sendMessage(message);
	}
}
