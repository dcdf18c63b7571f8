/*
 * Cancels a like on one trend in the background, then updates that trend's row on the UI thread.
 * It relies on the fragment setting pendingView, pendingText and pendingPosition to the tapped row
 * before execute, and it needs two string params, which go to unsetGoods.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;

class CancelSupportTask extends NetworkAsyncTask<String, Void, Boolean> {

	final ActorHomeFragment fragment;

	CancelSupportTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestCancelSupport(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCancelSupportResult(result);
	}

	/**
	 * 请求服务端取消点赞，返回请求结果
	 */
	protected Boolean requestCancelSupport(String... params) {
		// params[0] and params[1] are passed through in order, so execute must receive at least
		// two strings.
		return fragment.goodsEngine.unsetGoods(params[0],
				params[1]);
	}

	/**
	 * 取消点赞成功后，更新文字以及按钮样式
	 */
	protected void onCancelSupportResult(Boolean result) {
		if (result) {
			fragment.pendingView.setBackgroundResource(R.drawable.lordaria_image_unsupport);
			// Clearing the goods id marks the trend as not liked. The count then drops by one: for
			// example, 3 becomes 2 and the label shows 2, while 1 becomes 0 and the label shows
			// the word 赞 instead.
			fragment.trendsList.get(fragment.pendingPosition).setGoodsid(null);
			fragment.trendsList.get(fragment.pendingPosition).setZannums(
					fragment.trendsList.get(fragment.pendingPosition)
							.getZannums() - 1);
			if (fragment.trendsList.get(fragment.pendingPosition).getZannums() > 0) {
				fragment.pendingText.setText(""
						+ fragment.trendsList.get(fragment.pendingPosition).getZannums());
			} else {
				fragment.pendingText.setText("赞");
			}
			fragment.trendsAdapter.setData(fragment.trendsList,
					fragment.activity.userInfo);
		} else {
			// On failure the pending view is dropped and the counts stay as they were; status 4
			// skips handleResult.
			fragment.pendingView = null;
			if (fragment.goodsEngine.status != 4)
			((ActorHomeActivity) fragment.getActivity()).handleResult(
					fragment.getActivity(), fragment.goodsEngine.status,
					fragment.goodsEngine.statusCode,
					fragment.goodsEngine.errorMessage,
					fragment.goodsEngine.errorDetail);
		}
	}

}
