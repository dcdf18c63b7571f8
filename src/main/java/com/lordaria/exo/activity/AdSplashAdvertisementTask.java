/*
 * Loads advertisement data in the background through the activity's adLoader. On the UI thread it
 * either stores the ad and calls showAdvertisement, or marks the ad skipped and reports the
 * loader's error.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.AdvertisementBean;

// 从服务器加载广告图片数据的异步任务
class AdSplashAdvertisementTask extends AsyncTask{
	
	final SplashActivity1 activity;
	
	AdSplashAdvertisementTask(SplashActivity1 activity)
	{
		this.activity = activity;
	}

	protected Object doInBackground(Object[] params) {
		return loadAdvertisement();
	}

	protected void onPostExecute(Object result) {
		onAdvertisementLoaded((AdvertisementBean) result);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected AdvertisementBean loadAdvertisement(String... params) {
		// Resetting the flag at the start of the worker-thread load clears any skip left from an
		// earlier run before the new result decides it again.
		activity.adSkipped = false;
		return activity.adLoader.loadAdvertisement(activity);
	}
	
	protected void onAdvertisementLoaded(AdvertisementBean ab) {
		super.onPostExecute(ab);
		// 加载到广告信息后，显示广告页面
		if (ab != null) 
		{
			activity.advertisement = ab;
			activity.showAdvertisement();
		} else
		{
			// With no ad, this marks it skipped so that AdSplashHandler can leave from round 2.
			activity.adSkipped = true;
			if (activity.adLoader.status != 4) 
			{
				activity.handleError(activity, activity.adLoader.status, activity.adLoader.statusCode, 
						activity.adLoader.errorMessage, activity.adLoader.errorDetail);	
			}
		}
	}
}
