/*
 * When the subscribe icon's ring animation ends, clears that animation from the ring view and asks
 * the fragment to update icon visibility with 0 and this listener's step; start and repeat events
 * do nothing.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 订阅图标外圈转完：step 0（左侧，取消订阅）显示推荐图标，step 1（右侧，推荐）显示取消订阅图标
 */
class IconAnimListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;
	final View ring;
	final int step;

	IconAnimListener(ActorHomeFragment fragment, View ring, int step) {
		this.fragment = fragment;
		this.ring = ring;
		this.step = step;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ring.clearAnimation();
		fragment.updateIconVisibility(0, step);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
