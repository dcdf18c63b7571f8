package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

/**
 * Loads the signed-in user's profile on a background thread, then always returns to the
 * calling screen.
 */
class LoadUserInfoTask2 extends NetworkAsyncTask<Void, Void, UserInfoBean> {
	
		final LoginTask outer;
		
		LoadUserInfoTask2(LoginTask outer){
			this.outer = outer;
		}

		@Override
		protected UserInfoBean doInBackground(Void... arg0) {
			UserInfoBean userInfo;
			outer.activity.accountService = new UserInfoApi(outer.activity.getApplicationContext());
			userInfo = outer.activity.accountService.getUserInfo(outer.activity.pendingTag);
			return userInfo;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(UserInfoBean userInfo) {
				if (userInfo != null) {
					GlobalState.currentUser = userInfo;
				} else {
					// Status 4 is skipped here so handleResult only sees the other statuses; the
					// failure toast below still shows for every null result.
					if ( outer.activity.accountService.status != 4 )
					{
						outer.activity.handleResult ( outer.activity, outer.activity.accountService.status, outer.activity.accountService.statusCode, outer.activity.accountService.errorMessage, outer.activity.accountService.errorDetail); 
					}
					ToastUtil.show(outer.activity.getApplicationContext(), "获取个人信息失败");
				}
				// Runs on success and failure alike, so a failed profile load never blocks the
				// login.
				outer.activity.returnToSource(outer.activity.pendingTag);	
		}
	}
