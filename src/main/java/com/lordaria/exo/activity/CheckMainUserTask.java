/*
 * Fetches the viewed actor's user info in the background. On success it stores the info in the
 * activity, refreshes sixinFlag and sends message 3 to the fragment's handler. On failure it
 * reports the error, unless the status is 4, and still fills the header and the list.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.LogUtil;

/** 获取用户信息的异步操作 */
class CheckMainUserTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {

	final ActorHomeFragment fragment;

	CheckMainUserTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected UserInfoBean doInBackground(Void... params) {
		return checkMainUserRequest(params);
	}

	@Override
	protected void onPostExecute(UserInfoBean result) {
		checkIfMainUser(result);
	}

	/**
	 * 请求服务端接口，获取用户的基本信息
	 */
	protected UserInfoBean checkMainUserRequest(Void... params) {
		LogUtil.debug("获取用户信息", "checkIsMain");
		// The query uses the actor uid held by the activity, not the logged-in uid.
		return fragment.userSource.getUserInfo(fragment.activity.actorUid);
	}

	
	/**
	 * 成功获取用户信息，则保存信息并通知界面刷新；
	 * 获取用户信息失败，则提示错误并加载页面数据
	 */
	protected void checkIfMainUser(UserInfoBean result) {
		// The base onPostExecute is called here because the override does nothing but forward to
		// this method.
		super.onPostExecute(result);

		if (result != null) {
			LogUtil.debug("ActorHomeFragment", "checkIsMain-if-result");
			fragment.activity.userInfo = result;
			fragment.sixinFlag = fragment.activity.userInfo.getSixin();
			fragment.handler.sendEmptyMessage(3);
		} else {
			LogUtil.debug("ActorHomeFragment", "checkIsMain-if-null");
			if (fragment.userSource.status != 4)
			((ActorHomeActivity) fragment.getActivity()).handleResult(
					fragment.getActivity(), fragment.userSource.status,
					fragment.userSource.statusCode,
					fragment.userSource.errorMessage,
					fragment.userSource.errorDetail);

			// Even after a failed fetch the header is filled from subscribeState and the list is
			// loaded with fillData(true), so the page is not left empty.
			fragment.fillHeadData(fragment.subscribeState);
			fragment.fillData(true);
		}
	}

}
