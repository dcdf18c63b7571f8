/*
 * Checks the notice flags for ActorHomeFragment. When the second flag is 1, it sends message 4 to
 * the fragment's handler.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;

/**
 * 自己主页的定时刷新（每30秒）：有新的订阅者时显示“订阅我的”红点
 */
class RefreshTimerTask implements Runnable {

	final ActorHomeFragment fragment;

	RefreshTimerTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 运行在定时线程上，请求可以直接阻塞；界面交给handler更新
		int[] flags = new UserInfoApi(fragment.appContext).getNoticeFlags();
		// Needs at least two flags. For example, {0, 1} sends the message, while {1, 0} or a null
		// result does nothing.
		if (flags != null && flags.length > 1 && flags[1] == 1) {
			fragment.handler.sendEmptyMessage(4);
		}
	}
}
