package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class UserInfoTask1 extends AsyncTask{
	
	final SplashActivity1 activity;
	
	UserInfoTask1(SplashActivity1 activity)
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
		// Stored on the activity so that onUserInfoLoaded can read the error status.
		activity.adSettings = new UserInfoApi(activity.getApplicationContext());
		return activity.adSettings.getUserInfo(GlobalState.loginUid);
	}
	
	protected void onUserInfoLoaded(UserInfoBean userInfo) {
		if (userInfo != null) 
		{	
			// Unlike UserInfoTask, nothing further starts on success.
			GlobalState.currentUser = userInfo;
		} else
		{
			// Status 4 skips handleError, but the failure toast always shows.
			if (activity.adSettings.status != 4) {
				activity.handleError(activity, activity.adSettings.status, activity.adSettings.statusCode, 
						activity.adSettings.errorMessage, activity.adSettings.errorDetail);	
			}
			ToastUtil.show(activity.getApplicationContext(), "获取个人信息失败");
		}
	}
}
