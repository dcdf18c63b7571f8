/*
 * Runnable that hides a photo-send layout after a delay. The layout is taken from the activity or
 * fragment at construction. start posts the task on the main looper, so the hide runs on the UI
 * thread.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 延时隐藏图片发送面板：等收起动画（200ms）结束后再隐藏整个布局
 */
class DelayedHideTask implements Runnable {

	final View layout;

	DelayedHideTask(ActorCentreActivity activity) {
		this.layout = activity.photoSendLayout;
	}

	DelayedHideTask(ActorHomeFragment fragment) {
		this.layout = fragment.photoSendLayout;
	}

	void start(long ms) {
		new Handler(Looper.getMainLooper()).postDelayed(this, ms);
	}

	@Override
	public void run() {
		layout.setVisibility(View.GONE);
	}
}
