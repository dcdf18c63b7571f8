/*
 * Handles taps on the splash ad image. When the stored advertisement has a non-empty URL, it stops
 * the splash timer loop, opens LvliWebActivity on that URL and finishes the splash screen with a
 * slide animation; otherwise the tap does nothing.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

// 点击广告图片的响应
class AdClickListener implements View.OnClickListener{

	final SplashActivity1 activity;
	
	AdClickListener(SplashActivity1 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 只有在广告信息不为空，且有链接地址的情况下，才可以跳转
		if(activity.advertisement != null && activity.advertisement.getUrl() != null && !activity.advertisement.getUrl().equals(""))
		{
			// Clearing this flag stops AdSplashTimerThread's loop.
			activity.waitingForAd = false;
			Intent intent = new Intent(activity, LvliWebActivity.class);
			intent.putExtra("messUrl", activity.advertisement.getUrl());
			intent.putExtra("back_activity", "ActorMainActivity");
			activity.startActivity(intent);
			activity.finish();
			
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		}
	}
}
