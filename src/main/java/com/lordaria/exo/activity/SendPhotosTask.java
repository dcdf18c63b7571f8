/*
 * Uploads the pictures held in PictureSession to an album on behalf of SendPhotoActivity, with a
 * loading indicator shown while it runs. execute needs at least two strings, which are handed to
 * uploadAlbumFiles in the order given. On success it clears both picture selections, returns
 * result 22 with isRefresh and finishes the activity with a transition; on failure it shows a
 * toast and may pass the API status to handleResult.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.ToastUtil;

/**
 * 把选中的图片（GridLoadRunnable保存的副本）和描述上传到相册：参数为相册id和描述。
 * 成功后清空选择，带isRefresh返回（请求22）并关闭
 */
class SendPhotosTask extends AsyncTask<String, Void, Boolean> {
	final SendPhotoActivity activity;

	SendPhotosTask(SendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		ToastUtil.showLoading(activity, "正在发送...");
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The AlbumApi is created on the worker thread and stored on the activity so that
		// onPostExecute can read its status after a failure.
		activity.albumService = new AlbumApi(activity.getApplicationContext());
		return activity.albumService.uploadAlbumFiles(PictureSession.savedFiles(), params[0], params[1]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		ToastUtil.dismissLoading();
		if (result) {
			ToastUtil.show(activity, "发送成功");
			// Selections are cleared only after a successful upload, so a failure keeps the chosen
			// pictures for another try.
			PictureQueue.clear();
			PictureSession.clear();
			Intent data = new Intent();
			data.putExtra("isRefresh", true);
			activity.setResult(22, data);
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			ToastUtil.show(activity, "发送失败");
			// Status 4 skips handleResult; the failure toast has already been shown either way.
			if (activity.albumService.getStatus() != 4) {
				activity.handleResult(activity, activity.albumService.getStatus(), activity.albumService.getStatusCode(),
						activity.albumService.getErrorMessage(), activity.albumService.getErrorDetail());
			}
		}
	}
}
