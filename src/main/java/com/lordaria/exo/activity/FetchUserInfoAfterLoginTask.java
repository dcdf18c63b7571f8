/*
 * Second step of email login: fetches the profile for the id EmailLoginTask stored in pendingTag,
 * caches it in GlobalState.currentUser, and then returns to the source screen whether or not the
 * fetch succeeded.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class FetchUserInfoAfterLoginTask extends
		NetworkAsyncTask<Void, Void, UserInfoBean> {
	
	final EmailLoginTask	parent;

	FetchUserInfoAfterLoginTask(EmailLoginTask parent){
		this.parent = parent;
	}
	
	@Override
	protected void onPreExecute() {}

	@Override
	protected UserInfoBean doInBackground(Void... params) {
		// Uses the tag the login stored, so it must run after EmailLoginTask has set pendingTag.
		parent.activity.userInfoApi = new UserInfoApi(parent.activity.getApplicationContext());
		return parent.activity.userInfoApi.getUserInfo(parent.activity.pendingTag);
	}

	@Override
	protected void onPostExecute(UserInfoBean userInfo) {
		if (userInfo != null) {
			GlobalState.currentUser = userInfo;
		} else {
			// On failure, status 4 skips handleResult but the toast still shows; returnToSource
			// below runs in both branches, so a failed profile load does not block the login.
			if (parent.activity.userInfoApi.status != 4) {
				parent.activity.handleResult(parent.activity, parent.activity.userInfoApi.status, parent.activity.userInfoApi.statusCode, parent.activity.userInfoApi.errorMessage, parent.activity.userInfoApi.errorDetail );
			}
			ToastUtil.show(parent.activity.getApplicationContext(), "获取个人信息失败");
		}
		parent.activity.returnToSource(parent.activity.pendingTag);
	}
	
}
