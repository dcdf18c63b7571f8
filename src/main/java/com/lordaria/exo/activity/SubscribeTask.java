/*
 * Runs a follow or unfollow request for the actor shown in ActorHomeActivity in the background. On
 * the UI thread it then updates the activity's subscribe state, the follower count, the button
 * text and the home fragment's header. It reads subscribeRequest and actorUid from the activity,
 * so subscribeRequest must be set before execute.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

/**
 * 订阅（或取消订阅）明星：成功后更新订阅按钮、订阅数和主页头部的图标
 */
class SubscribeTask extends NetworkAsyncTask<Void, Void, Boolean> {

	final ActorHomeActivity activity;
	// true 订阅，false 取消订阅
	final boolean follow;

	SubscribeTask(ActorHomeActivity activity) {
		// The one-argument form always subscribes.
		this(activity, true);
	}

	SubscribeTask(ActorHomeActivity activity, boolean follow) {
		this.activity = activity;
		this.follow = follow;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		if (follow) {
			return activity.subscribeRequest.follow(activity.actorUid);
		}
		return activity.subscribeRequest.unfollow(activity.actorUid);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			// The state is stored as a string, "1" for subscribed and "0" for not subscribed,
			// which is the form setIsfw and the fragment receive.
			activity.subscribeState = follow ? "1" : "0";
			if (activity.actorMain != null) {
				// Fwnums must parse as an integer or parseInt throws. For example, "12" becomes 13
				// after a follow, and the button then reads 取消订阅（13）.
				int count = Integer.parseInt(activity.actorMain.getFwnums()) + (follow ? 1 : -1);
				activity.actorMain.setIsfw(activity.subscribeState);
				activity.actorMain.setFwnums(String.valueOf(count));
				activity.subscribeButton.setText((follow ? "取消订阅（" : "订阅（") + count + "）");
			}
			if (activity.actorHomeFragment != null) {
				activity.actorHomeFragment.setSubscribeState(activity.subscribeState);
			}
		} else if (activity.subscribeRequest.status != 4) {
			activity.handleResult(activity, activity.subscribeRequest.status,
					activity.subscribeRequest.statusCode, activity.subscribeRequest.errorMessage,
					activity.subscribeRequest.errorDetail);
		} else {
			ToastUtil.show(activity, activity.subscribeRequest.errorMessage);
		}
	}
}
