/*
 * Finishes the slide-in that RecommendDialog.show starts: when the slide ends, it clears the
 * frame's finished animation and keeps the dim backdrop container visible.
 */
package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;

class ShowEndListener implements Animation.AnimationListener {
	final RecommendDialog owner;
	ShowEndListener(RecommendDialog dialog) {
		super();
		owner = dialog;
	}

	/**
	 * 移动显示动画执行完毕
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.frameLayout.clearAnimation();
		// 灰色布局显示
		owner.container.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
