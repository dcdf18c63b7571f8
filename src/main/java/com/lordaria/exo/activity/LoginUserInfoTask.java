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
class LoginUserInfoTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {
	
		final LoginTask outer;
		
		LoginUserInfoTask(LoginTask outer){
			this.outer = outer;
		}

		@Override
		protected UserInfoBean doInBackground(Void... params) {
			// The api is kept on the activity so onPostExecute can read this run's status and
			// error fields.
			outer.activity.userInfoApi = new UserInfoApi(outer.activity.getApplicationContext());
			// pendingTag is passed to getUserInfo here and to returnToSource once the load ends.
			return outer.activity.userInfoApi.getUserInfo(outer.activity.pendingTag);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(UserInfoBean userInfo) {
				if (userInfo != null) {
					// Only a successful load replaces GlobalState.currentUser; on failure the
					// previous value stays.
					GlobalState.currentUser = userInfo;
				} else {
					// Status 4 is skipped here so handleResult only sees the other statuses; the
					// failure toast below still shows for every null result.
					if ( outer.activity.userInfoApi.status != 4 )
					{
						outer.activity.handleResult ( outer.activity, outer.activity.userInfoApi.status, outer.activity.userInfoApi.statusCode, outer.activity.userInfoApi.errorMessage, outer.activity.userInfoApi.errorDetail); 
					}
					ToastUtil.show(outer.activity.getApplicationContext(), "获取个人信息失败");
				}
				// Runs on success and failure alike, so a failed profile load never blocks the
				// login.
				outer.activity.returnToSource(outer.activity.pendingTag);	
		}
	}
