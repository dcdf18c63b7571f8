/*
 * Fetches the logged-in user's profile for the ad splash screen. The worker thread builds a
 * UserInfoApi and queries GlobalState.loginUid, and the UI thread stores a non-null result in
 * GlobalState.currentUser or reports the failure.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class AdSplashUserInfoTask extends AsyncTask{
	
	final SplashActivity1 activity;
	
	AdSplashUserInfoTask(SplashActivity1 activity)
	{
		this.activity = activity;
	}

	protected Object doInBackground(Object[] params) {
		return loadUserInfo();
	}

	protected void onPostExecute(Object result) {
		onUserInfoLoaded((UserInfoBean) result);
	}
	
	protected UserInfoBean loadUserInfo(Void... params) {
		// The api is kept on the activity because the failure branch reads its status and error
		// fields after the call.
		activity.userInfoApi = new UserInfoApi(activity.getApplicationContext());
		return activity.userInfoApi.getUserInfo(GlobalState.loginUid);
	}
	
	protected void onUserInfoLoaded(UserInfoBean userInfo) {
		if (userInfo != null) 
		{	
			// Unlike SplashUserInfoTask, nothing further starts on success.
			GlobalState.currentUser = userInfo;
		} else
		{
			if (activity.userInfoApi.status != 4) {
				activity.handleError(activity, activity.userInfoApi.status, activity.userInfoApi.statusCode, 
						activity.userInfoApi.errorMessage, activity.userInfoApi.errorDetail);	
			}
			// This toast appears on every failure, including status 4, which skips handleError.
			ToastUtil.show(activity.getApplicationContext(), "获取个人信息失败");
		}
	}
}
