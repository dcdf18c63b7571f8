/*
 * Publishes a topic from SendTextImageActivity's text and the files saved in PictureSession, then
 * reports the outcome. On success it shows a toast, calls finishWithRefresh and clears
 * PictureSession. On failure it shows a toast and passes any status other than 4 to handleResult.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.multiplepicture.PictureSession;
import com.lordaria.client.share.ToastUtil;

/**
 * 发话题：输入框的文字和选中的图片（PictureSession里的副本），成功后带isRefresh返回
 */
class PublishTopicTask extends AsyncTask<String, Void, Boolean> {
	final SendTextImageActivity activity;

	PublishTopicTask(SendTextImageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Returns liaobaApi.publish's result. The text is read when the task runs, not when it was
		// created.
		return activity.liaobaApi.publish(activity.textInput.getText().toString(), PictureSession.savedFiles());
	}

	@Override
	protected void onPostExecute(Boolean result) {
		ToastUtil.dismissLoading();
		// result is unboxed, so publish must return a non-null Boolean.
		if (result) {
			Toast.makeText(activity, "发布话题成功", Toast.LENGTH_SHORT).show();
			activity.finishWithRefresh();
			// PictureSession is cleared only after a success, so a failed publish keeps the
			// selected pictures for another try.
			PictureSession.clear();
		} else {
			Toast.makeText(activity, "发布话题失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
			if (activity.liaobaApi.status != 4) {
				activity.handleResult(activity, activity.liaobaApi.status, activity.liaobaApi.statusCode,
						activity.liaobaApi.errorMessage, activity.liaobaApi.errorDetail);
			}
		}
	}
}
