/*
 * Finishes the slide-out that RecommendDialog.hide starts: when the slide ends, it clears the
 * frame's animation and only then sets the dim backdrop container to GONE.
 */
package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;

class HideEndListener implements Animation.AnimationListener {
	final RecommendDialog owner;
	HideEndListener(RecommendDialog dialog) {
		super();
		owner = dialog;
	}
	
	/**
	 * 移动隐藏动画执行完毕
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.frameLayout.clearAnimation();
		// 灰色布局隐藏
		owner.container.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
