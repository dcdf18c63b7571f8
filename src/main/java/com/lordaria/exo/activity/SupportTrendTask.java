/*
 * Likes one trend in the background through goodsEngine.setGoods with two string params, then
 * updates the row the fragment marked with pendingView, pendingText and pendingPosition. On
 * success the trend gets a non-null goods id and its count rises by one. On failure the pending
 * view is dropped; either handleResult runs, or a toast says the trend was already liked when the
 * status is 4 and the code is 401.
 */
package com.lordaria.exo.activity;

import android.widget.Toast;

import com.lordaria.client.async.NetworkAsyncTask;

class SupportTrendTask extends NetworkAsyncTask<String, Void, Boolean> {
	final ActorHomeFragment fragment;

	SupportTrendTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestSupport(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSupportResult(result);
	}

	/**
	 * 请求服务端点赞，返回请求结果
	 */
	protected Boolean requestSupport(String... params) {
		return fragment.goodsEngine.setGoods(params[0],
				params[1]);
	}

	/**
	 * 点赞成功后，更新文字以及按钮样式
	 */
	protected void onSupportResult(Boolean result) {
		if (result) {
			fragment.pendingView.setBackgroundResource(R.drawable.lordaria_image_support);
			// A non-null goods id marks the trend as liked; CancelSupportTask sets it back to
			// null.
			fragment.trendsList.get(fragment.pendingPosition).setGoodsid("000");
			// Example: a count of 2 becomes 3 and the label shows 3; no 赞 fallback is needed here
			// because the count is now at least 1.
			fragment.trendsList.get(fragment.pendingPosition).setZannums(
					fragment.trendsList.get(fragment.pendingPosition)
							.getZannums() + 1);
			fragment.pendingText
					.setText("" + fragment.trendsList.get(fragment.pendingPosition).getZannums());
			fragment.trendsAdapter.setData(fragment.trendsList,
					fragment.activity.userInfo);
		} else {
			fragment.pendingView = null;
			if (fragment.goodsEngine.status != 4)
			{
				((ActorHomeActivity) fragment.getActivity()).handleResult(
						fragment.getActivity(), fragment.goodsEngine.status,
						fragment.goodsEngine.statusCode,
						fragment.goodsEngine.errorMessage,
						fragment.goodsEngine.errorDetail);
			} else {
				// With status 4, only code 401 produces a message; any other code stays silent.
				if (fragment.goodsEngine.statusCode == 401) {
					Toast.makeText(fragment.getActivity(), "已赞过！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

}
