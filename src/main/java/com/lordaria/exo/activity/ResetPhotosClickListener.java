/*
 * Clears the shared picture queue and session, marking the queue as changed, then asks the
 * pop-up's fragment to launch the camera and dismisses the pop-up.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;

class ResetPhotosClickListener implements View.OnClickListener {

	final ActorHomeFragment.PhotoPopupWindow dialog;
	final ActorHomeFragment fragment;

	ResetPhotosClickListener(ActorHomeFragment.PhotoPopupWindow dialog, ActorHomeFragment fragment) {
		this.dialog = dialog;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PictureQueue.changed = true;
		PictureQueue.clear();
		PictureSession.clear();
		// The queue is emptied before the camera starts, so a new capture begins with no earlier
		// selections.
		dialog.fragment.launchCamera();
		dialog.dismiss();
	}

}
