/*
 * Starts a fresh album pick from the photo pop-up. The shared picture queue and session are
 * emptied and the queue is flagged as changed. The album activity then opens with FROM_ACTIVITY
 * "19" and a slide transition, and the pop-up is dismissed.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;

class OpenAlbumClickListener implements View.OnClickListener {

	final ActorHomeFragment.PhotoPopupWindow dialog;
	final ActorHomeFragment fragment;

	OpenAlbumClickListener(ActorHomeFragment.PhotoPopupWindow dialog, ActorHomeFragment fragment) {
		this.dialog = dialog;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PictureQueue.changed = true;
		PictureQueue.clear();
		PictureSession.clear();
		// Uses the pop-up's own fragment reference to start the album.
		Intent intentPhotoAlbum = new Intent(dialog.fragment.getActivity(),
				PhotoAlbumActivity.class);
		intentPhotoAlbum.putExtra("FROM_ACTIVITY", "19");
		dialog.fragment.startActivity(intentPhotoAlbum);
		dialog.fragment.getActivity().overridePendingTransition(
				R.anim.slide_left_in,
				R.anim.slide_left_out);
		dialog.dismiss();
	}

}
