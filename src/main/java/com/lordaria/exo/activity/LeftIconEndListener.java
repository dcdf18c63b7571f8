package com.lordaria.exo.activity;

import android.view.animation.Animation;

/**
 * 左侧头像转完：动画结束，恢复状态
 */
class LeftIconEndListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;

	LeftIconEndListener(ActorHomeFragment actorhomeFragment) {
		this.fragment = actorhomeFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.subscribedIcon.clearAnimation();
		fragment.iconAnimState = 0;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
