/*
 * Ends the slide-in of ActorCentreActivity's panel by clearing the animations on menuBackView and
 * photoSendPanel, so both views stay at their layout positions; the start and repeat callbacks do
 * nothing.
 */
package com.lordaria.exo.activity;

import android.view.animation.Animation;

/**
 * 个人中心图片面板滑入动画结束：清除动画，面板停在布局位置
 */
class ShowPanelAnimListener implements Animation.AnimationListener {

	final ActorCentreActivity activity;

	ShowPanelAnimListener(ActorCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.menuBackView.clearAnimation();
		activity.photoSendPanel.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
