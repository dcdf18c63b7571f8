/*
 * Fetches the logged-in user's info by GlobalState.loginUid rather than the actor uid. On success
 * it caches the info globally and in the activity, shows the avatar in headIcon, then fills the
 * header and the list. On failure the error goes to handleResult.
 */
package com.lordaria.exo.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.LogUtil;

class LoadUserInfoTask extends NetworkAsyncTask<String, Void, UserInfoBean> {

	final ActorHomeFragment fragment;

	LoadUserInfoTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected UserInfoBean doInBackground(String... params) {
		return fetchUserInfo(params);
	}

	@Override
	protected void onPostExecute(UserInfoBean result) {
		applyUserInfo(result);
	}

	/**
	 *  调用服务端接口，异步获取用户信息数据
	 */
	protected UserInfoBean fetchUserInfo(String... params) {
		LogUtil.debug("获取用户信息", "getUserInfo");
		return fragment.userSource.getUserInfo(GlobalState.loginUid);
	}

	/**
	 * 获取用户数据成功，显示头像并加载页面数据；获取用户数据失败，提示相应的错误
	 */
	protected void applyUserInfo(UserInfoBean result) {
		if (result != null) {
			GlobalState.currentUser = result;
			fragment.activity.userInfo = result;
			// displayImage loads result.getUrl() into headIcon with the fragment's display
			// options.
			ImageLoader.getInstance().displayImage(result.getUrl(), fragment.headIcon,
					fragment.displayOptions);
			// fillHeadData and fillData(true) run only on success here; a failure leaves the page
			// unfilled.
			fragment.fillHeadData(fragment.subscribeState);
			fragment.fillData(true);
		} else {
			// Status 4 shows nothing.
			if (fragment.userSource.status != 4)
			((ActorHomeActivity) fragment.getActivity()).handleResult(
					fragment.getActivity(), fragment.userSource.status,
					fragment.userSource.statusCode,
					fragment.userSource.errorMessage,
					fragment.userSource.errorDetail);
		}
	}

}
