/*
 * Loads the logged-in user's default album in the background and shows its name on
 * SendPhotoActivity. The task writes both the album and the AlbumApi it created back into the
 * activity's fields, so later code on that screen can read them. Failures are passed to
 * handleResult.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.common.GlobalState;

/**
 * 读取当前用户的默认相册，作为发送图片的相册
 */
class LoadAlbumTask extends AsyncTask<String, Void, AlbumBean> {
	final SendPhotoActivity activity;

	LoadAlbumTask(SendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected AlbumBean doInBackground(String... params) {
		activity.albumService = new AlbumApi(activity.getApplicationContext());
		return activity.albumService.getAlbum(GlobalState.loginUid);
	}

	@Override
	protected void onPostExecute(AlbumBean result) {
		if (result != null) {
			activity.album = result;
			activity.albumName.setText(result.getXcename());
		} else if (activity.albumService.getStatus() != 4) {
			activity.handleResult(activity, activity.albumService.getStatus(), activity.albumService.getStatusCode(),
					activity.albumService.getErrorMessage(), activity.albumService.getErrorDetail());
		}
	}
}
