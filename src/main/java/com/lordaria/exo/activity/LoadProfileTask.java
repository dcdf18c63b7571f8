/*
 * Loads the logged-in user's profile off the UI thread with a fresh UserInfoApi; unlike the other
 * tasks here, it extends plain AsyncTask. On success it caches the user globally and in the
 * activity, then posts initialPage to the activity's handler. On failure it shows the recommend
 * dialog when needed, checks the version and shows a toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class LoadProfileTask extends AsyncTask<Void, Void, UserInfoBean> {
	final ActorMainActivity activity;

	LoadProfileTask(ActorMainActivity activity) {
		this.activity = activity;
	}

	protected UserInfoBean fetchProfile(Void... params) {
		return (new UserInfoApi(activity.getApplicationContext()))
				.getUserInfo(GlobalState.loginUid);
	}

	@Override
	protected UserInfoBean doInBackground(Void... params) {
		return fetchProfile(params);
	}

	@Override
	protected void onPostExecute(UserInfoBean result) {
		onProfileLoaded(result);
	}

	/**
	 * 获取个人信息成功，则通知界面刷新；失败则进行相应的提示
	 */
	protected void onProfileLoaded(UserInfoBean result) {
		if (result != null) {
			GlobalState.currentUser = result;
			activity.userInfo = result;
			activity.handler.sendEmptyMessage(activity.initialPage);
		} else {
			if (activity.shouldShowRecommendDialog())
				activity.recommendDialog.show();
			// userInfo may still hold an earlier value, so the version check runs only when it is
			// non-null.
			if (activity.userInfo != null) {
				activity.checkVersion();
			}
			ToastUtil.show(activity.getApplicationContext(), "获取个人信息失败");
		}
	}
}
