/*
 * Closes the given photo pop-up window when its view is tapped, and does nothing else.
 */
package com.lordaria.exo.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ActorHomeFragment.PhotoPopupWindow dialog;
	final ActorHomeFragment fragment;

	DismissClickListener(ActorHomeFragment.PhotoPopupWindow dialog, ActorHomeFragment fragment) {
		this.dialog = dialog;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
