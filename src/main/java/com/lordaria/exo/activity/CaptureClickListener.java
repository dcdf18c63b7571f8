package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.ToastUtil;

class CaptureClickListener implements View.OnClickListener {

	final ActorHomeFragment fragment;

	CaptureClickListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 拍照
	 */
	@Override
	public void onClick(View v) {
		// The menu is hidden first here, unlike PickClickListener, which hides it last.
		fragment.hideArcMenu();
		if (fragment.app.isExternalStorageMounted()) {
			fragment.takePhoto();
		} else {
			ToastUtil.show(fragment.getActivity(), "SD卡不可用");
		}
	}

}
