/*
 * Receives image-loading callbacks for the splash ad and records the outcome on SplashActivity1.
 * adSkipped is cleared when loading starts and set on failure, on cancellation or on a null
 * bitmap, which lets AdSplashHandler leave the splash early. A loaded bitmap is shown and counted
 * in shared preferences.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 加载广告图片的监听器
class AdImageListener implements ImageLoadingListener
{
	final SplashActivity1 activity;
	
	AdImageListener(SplashActivity1 activity)
	{
		this.activity = activity;
	}
	
	public void onLoadingStarted(String imageUri, View view) {
		// 图片开始加载，标志置为false
		activity.adSkipped = false;
	}
	
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// 加载失败，标志置为true
		activity.adSkipped = true;
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// 如果广告图片加载成功，则显示广告图片
		if(bitmap != null)
		{
			activity.prefs = activity.getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
			activity.adImage.setImageBitmap(bitmap);
			// 图片下载成功更改SharedPreferences的值
			SharedPreferences.Editor ed = activity.prefs.edit();
			// The stored count is the activity's showCountValue plus one, saved as a string; for
			// example 2 is written as "3".
			ed.putString("AD_SHOW_COUNT", ""+(activity.showCountValue + 1));
			ed.putString("AD_DOWNLOAD_SUCCESS", "success");
			ed.commit();
		}else
		{
			activity.adSkipped = true;
		}
	}

	public void onLoadingCancelled(String imageUri, View view) {
		// 加载取消，标志置为true
		activity.adSkipped = true;
	}
}
