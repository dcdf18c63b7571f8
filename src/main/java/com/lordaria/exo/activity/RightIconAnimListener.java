package com.lordaria.exo.activity;

import android.view.animation.Animation;

/**
 * 右侧（推荐）圆圈转完：显示取消订阅图标
 */
class RightIconAnimListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;

	RightIconAnimListener(ActorHomeFragment actorhomeFragment) {
		this.fragment = actorhomeFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.iconAnimRight.clearAnimation();
		fragment.updateIconVisibility(0, 1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
