package com.lordaria.exo.activity;

import android.view.animation.Animation;

/**
 * 右侧头像转完：动画结束，恢复状态
 */
class RightIconEndListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;

	RightIconEndListener(ActorHomeFragment actorhomeFragment) {
		this.fragment = actorhomeFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.unsubscribeIcon.clearAnimation();
		fragment.iconAnimState = 0;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
