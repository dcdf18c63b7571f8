package com.lordaria.exo.activity;

import android.view.View;

/**
 * Closes the photo popup and does nothing else.
 */
class DismissClickListener implements View.OnClickListener {

	final ActorHomeFragment.PhotoPopupWindow dialog;
	final ActorHomeFragment fragment;

	DismissClickListener(ActorHomeFragment.PhotoPopupWindow photopopupwindow, ActorHomeFragment actorhomeFragment) {
		this.dialog = photopopupwindow;
		this.fragment = actorhomeFragment;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
