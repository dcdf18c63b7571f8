package com.lordaria.exo.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 个人中心图片面板收起动画结束：清除动画，隐藏面板
 */
class HidePanelAnimListener implements Animation.AnimationListener {

	final ActorCentreActivity activity;

	HidePanelAnimListener(ActorCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.menuBackView.clearAnimation();
		activity.photoSendPanel.clearAnimation();
		activity.photoSendLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
