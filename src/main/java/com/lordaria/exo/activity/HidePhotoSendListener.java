/*
 * Every click on the attached view calls hideArcMenu on the fragment given at construction.
 */
package com.lordaria.exo.activity;

import android.view.View;

/**
 * 点击图片发送面板的背景或取消按钮：收起面板
 */
class HidePhotoSendListener implements View.OnClickListener {

	final ActorHomeFragment fragment;

	HidePhotoSendListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideArcMenu();
	}
}
