/*
 * Loads the actor's user info in the background. On success it stores the info, refreshes
 * sixinFlag, builds the header with setHeadView and loads the list with fillData(true). On failure
 * it only reports the error, and only when the status is not 4.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.LogUtil;

/** 获取网红信息的异步操作 */
class FillHeadDataTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {

	final ActorHomeFragment fragment;

	FillHeadDataTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected UserInfoBean doInBackground(Void... params) {
		return fillheadDataRequest(params);
	}

	/**
	 * 请求服务端接口，获取网红信息
	 */
	protected UserInfoBean fillheadDataRequest(Void... params) {
		LogUtil.debug("获取用户信息", "fillheadData");
		// Queries by the actor uid held by the activity.
		return fragment.userSource.getUserInfo(fragment.activity.actorUid);
	}

	@Override
	protected void onPostExecute(UserInfoBean result) {
		fillheadDataResult(result);
	}

	/**
	 * 获取网红信息成功，则显示相应信息；获取网红信息失败，则进行相应的提示
	 */
	protected void fillheadDataResult(UserInfoBean result) {
		// The base onPostExecute is called here because the override delegates entirely to this
		// method.
		super.onPostExecute(result);

		if (result != null) {
			fragment.activity.userInfo = result;
			fragment.sixinFlag = fragment.activity.userInfo.getSixin();
			fragment.setHeadView(fragment.subscribeState);
			fragment.fillData(true);
		} else {// 获取网红信息失败，展示相应提示信息
			// Unlike CheckMainUserTask, a failure here leaves the header and the list unfilled.
			if (fragment.userSource.status != 4)
			((ActorHomeActivity) fragment.getActivity()).handleResult(
					fragment.getActivity(), fragment.userSource.status,
					fragment.userSource.statusCode,
					fragment.userSource.errorMessage,
					fragment.userSource.errorDetail);
		}
	}

}
