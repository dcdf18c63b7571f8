/*
 * When the avatar's spin ends, clears the animation from the avatar and sets the fragment's
 * iconAnimState back to 0; start and repeat events do nothing.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 订阅图标中间的头像转完：动画结束，恢复状态
 */
class IconEndListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;
	final View avatar;

	IconEndListener(ActorHomeFragment fragment, View avatar) {
		this.fragment = fragment;
		this.avatar = avatar;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		avatar.clearAnimation();
		fragment.iconAnimState = 0;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
