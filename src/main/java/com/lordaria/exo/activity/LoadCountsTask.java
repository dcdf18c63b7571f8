/*
 * Fetches an array of notice flags in the background. For each index whose flag is 1, it sends
 * that index as an empty message to the activity's handler.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;

/**
 * 访问服务端接口，获取按钮是否需要提示的标识
 * 
 */
class LoadCountsTask extends NetworkAsyncTask<String, Void, int[]> {

	final ActorCentreActivity activity;

	LoadCountsTask(ActorCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected int[] doInBackground(String... params) {
		return fetchCounts(params);
	}

	@Override
	protected void onPostExecute(int[] result) {
		onCountsLoaded(result);
	}

	/**
	 * 向服务端请求，获取相应的提示标识
	 */
	protected int[] fetchCounts(String... params) {
		// dataLoader is replaced with a new UserInfoApi on every run.
		activity.dataLoader = new UserInfoApi(activity.getApplicationContext());
		
		return activity.dataLoader.getNoticeFlags();
	}

	/**
	 * 根据服务端返回的提示标识，通知页面展示相应按钮的提示效果
	 */
	protected void onCountsLoaded(int[] counts) {

		if (counts != null) {
			for (int i = 0; i < counts.length; i++) {
				// Example: flags {0,1,1} send messages 1 and 2; a null array sends none.
				if (counts[i] == 1) {
					activity.handler.sendEmptyMessage(i);
				}
			}
		}

	}

}
