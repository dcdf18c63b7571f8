/*
 * When the hide animation ends, clears the animations left on the back icon and on the send
 * content, then hides the whole photo send layout. Start and repeat events are ignored.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final ActorHomeFragment fragment;

	HideAnimationListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		fragment.backIcon.clearAnimation();
		fragment.photoSendContent.clearAnimation();
		fragment.photoSendLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
