/*
 * Fetches the logged-in user's profile for SplashActivity. The worker thread builds a UserInfoApi
 * and queries GlobalState.loginUid, and the UI thread stores a non-null result in
 * GlobalState.currentUser.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

// 从服务器加载个人信息数据的异步任务
class SplashUserInfoTask extends AsyncTask{
	
	final SplashActivity activity;
	
	SplashUserInfoTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadUserInfo();
	}

	protected void onPostExecute(Object result) {
		onUserInfoLoaded((UserInfoBean) result);
	}
	
	protected UserInfoBean loadUserInfo(Void... params) {
		// The api is kept on the activity so the failure branch can read its status and error
		// fields.
		activity.userInfoApi = new UserInfoApi(activity.getApplicationContext());
		return activity.userInfoApi.getUserInfo(GlobalState.loginUid);
	}
	
	protected void onUserInfoLoaded(UserInfoBean userInfo) {
		if (userInfo != null) 
		{	
			GlobalState.currentUser = userInfo;
			// The version check starts only after the user info has loaded.
			new Thread(activity.new VersionCheckRunnable()).start();
		} else
		{
			if (activity.userInfoApi.status != 4) {
				activity.handleError(activity, activity.userInfoApi.status, activity.userInfoApi.statusCode, 
						activity.userInfoApi.errorMessage, activity.userInfoApi.errorDetail);	
			}
			// On failure no version check starts, and this toast shows even when status 4 skips
			// handleError.
			ToastUtil.show(activity.getApplicationContext(), "获取个人信息失败");
		}
	}
}
