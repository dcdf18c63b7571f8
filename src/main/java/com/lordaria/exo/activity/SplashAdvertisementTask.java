/*
 * Loads advertisement data in the background through SplashActivity's adLoader and, on the UI
 * thread, stores a non-null result on the activity without displaying it. A null result reports
 * the loader's error unless its status is 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.AdvertisementBean;

// 从服务器加载广告图片数据的异步任务
class SplashAdvertisementTask extends AsyncTask{
	
	final SplashActivity activity;
	
	SplashAdvertisementTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadAdvertisement();
	}

	@Override
	protected void onPostExecute(Object result) {
		onAdvertisementLoaded((AdvertisementBean) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected AdvertisementBean loadAdvertisement(String... params) {
		return activity.adLoader.loadAdvertisement(activity);
	}
	
	protected void onAdvertisementLoaded(AdvertisementBean ab) {
		// Unlike AdSplashAdvertisementTask, no skip flag is set on failure, so a missing ad leaves
		// SplashHandler's exit timing unchanged.
		super.onPostExecute(ab);
		// 保存加载到的广告信息
		if (ab != null) 
		{
			activity.advertisement = ab;
		} else
		{
			if (activity.adLoader.status != 4) 
			{
				activity.handleError(activity, activity.adLoader.status, activity.adLoader.statusCode, 
						activity.adLoader.errorMessage, activity.adLoader.errorDetail);	
			}
		}
	}
}
