/*
 * Runs SplashActivity's UI-thread reactions by message code: 1 shows the update dialog, 2 and 3
 * enter the main page, and 4 is the once-a-second timer tick.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.share.LogUtil;

// Handler
class SplashHandler extends Handler{
	
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.showUpdateDialog();
			break;
		case 2:
			activity.enterMain();
			break;
		case 3:
			activity.enterMain();
			break;
		case 4:
			LogUtil.debug("SplashActivity", "timer=" + activity.waitCount);
			// With data loaded: tick 4 or later enters main if hasRequested, and ticks 3 to 9
			// switch the background image. Tick 10, or any tick before the data has loaded, enters
			// main at once.
			if(activity.dataLoaded && activity.waitCount <= 9)
			{
				if(activity.hasRequested && activity.waitCount > 3) // 3秒
				{
					activity.enterMain();
				}
				
				if(activity.waitCount >= 3) // 3秒
				{
					activity.splashImage.setBackgroundResource(R.drawable.yiren_tuijian);
				}else
				{
					activity.splashImage.setBackgroundResource(R.drawable.lordaria_home_page);
				}
			}else
			{
				activity.enterMain();
			}
			break;
		}
	}


	
	
}
