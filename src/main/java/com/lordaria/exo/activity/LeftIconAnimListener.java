package com.lordaria.exo.activity;

import android.view.animation.Animation;

/**
 * 左侧（取消订阅）圆圈转完：显示推荐图标
 */
class LeftIconAnimListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;

	LeftIconAnimListener(ActorHomeFragment actorhomeFragment) {
		this.fragment = actorhomeFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.iconAnimLeft.clearAnimation();
		fragment.updateIconVisibility(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
