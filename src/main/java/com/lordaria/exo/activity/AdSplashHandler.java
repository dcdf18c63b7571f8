package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

// Handler
class AdSplashHandler extends Handler{
	
	final SplashActivity1 activity;
	
	AdSplashHandler(SplashActivity1 activity){
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		// Only code 3, from AdSplashDelayedMessageThread, and code 4, the timer tick, are handled;
		// other codes are ignored.
		switch (msg.what) 
		{
		case 3:
			activity.enterMain();
			break;
		case 4:
			// If the data has loaded and under 5 rounds have passed, this leaves early only when the
			// ad was skipped after round 1. Otherwise it leaves from round 2 on.
			if(activity.dataLoaded && activity.waitRounds < 5) // 检验广告展示时长
			{
				// 如果已广告跳过标志置为true，且已经展示2秒以上，则进入主页面
				if(activity.adSkipped && activity.waitRounds > 1)
				{
					activity.enterMain();
				}
			}else
			{
				if(activity.waitRounds > 1)
				{
					activity.enterMain();
				}
			}
			break;
		}
	}
	
}
