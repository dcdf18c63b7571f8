package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.ToastUtil;

/**
 * Shares the SD-card check with CaptureClickListener; the arc menu closes even when the card is
 * missing.
 */
class PickClickListener implements View.OnClickListener {

	final ActorHomeFragment fragment;

	PickClickListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * SD卡可用时选取照片，然后收起弹出菜单
	 */
	@Override
	public void onClick(View v) {
		if (fragment.app.isExternalStorageMounted()) {
			fragment.pickPhoto();
		} else {
			ToastUtil.show(fragment.getActivity(), "SD卡不可用");
		}

		// Runs after picking starts or after the toast, in both branches.
		fragment.hideArcMenu();
	}
}
