/*
 * Second step of third-party login: loads the profile for the id ThirdPartyLoginTask stored in
 * pendingTag, dismisses that task's loading toast, and on success caches the profile and returns
 * to the source screen.
 */
package com.lordaria.exo.activity;

import android.widget.Toast;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class FetchUserInfoTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {
	
	final ThirdPartyLoginTask parent;
	
	FetchUserInfoTask(ThirdPartyLoginTask parent){
		this.parent = parent;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected UserInfoBean doInBackground(Void... params) {
		parent.activity.userInfoApi = new UserInfoApi(parent.activity.getApplicationContext());
		return parent.activity.userInfoApi.getUserInfo(parent.activity.pendingTag);
	}

	@Override
	protected void onPostExecute(UserInfoBean userInfo) {
		ToastUtil.dismissLoading();
		// Unlike the email path, returnToSource runs only when the profile loads; on failure the
		// user stays on the login screen with a toast, after handleResult unless status is 4.
		if( userInfo != null ){
			GlobalState.currentUser = userInfo;
			parent.activity.returnToSource(parent.activity.pendingTag);
		} else {
			if (parent.activity.userInfoApi.status != 4 )
			{
				parent.activity.handleResult ( parent.activity, parent.activity.userInfoApi.status, parent.activity.userInfoApi.statusCode, parent.activity.userInfoApi.errorMessage, parent.activity.userInfoApi.errorDetail ); 
			}
			Toast.makeText(parent.activity.getApplicationContext(), "获取个人信息失败", Toast.LENGTH_SHORT).show();
		}
	}
}
