/*
 * Ends the panel's hide animation by running the parent's end handling first, then setting the
 * activity's photoSendLayout to GONE.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 个人中心图片面板收起动画结束：像滑入结束一样清除动画，再隐藏面板
 */
class HidePanelAnimListener extends ShowPanelAnimListener {

	HidePanelAnimListener(ActorCentreActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		activity.photoSendLayout.setVisibility(View.GONE);
	}
}
