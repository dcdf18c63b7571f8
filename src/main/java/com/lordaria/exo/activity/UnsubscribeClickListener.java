/*
 * Confirms the unsubscribe dialog: it gives the activity a fresh FollowEngine, then starts
 * SubscribeTask with follow false through executeIfConnected.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

import com.lordaria.client.api.FollowEngine;

/**
 * 确认取消订阅：在后台取消订阅明星（主页的订阅按钮和头部左侧图标共用）
 */
class UnsubscribeClickListener implements DialogInterface.OnClickListener {

	final ActorHomeActivity activity;

	UnsubscribeClickListener(ActorHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new engine for each confirmation means the status and errors that SubscribeTask reads
		// belong to this request.
		activity.subscribeRequest = new FollowEngine(activity.getApplicationContext());
		new SubscribeTask(activity, false).executeIfConnected(activity);
	}
}
