/*
 * Uploads a new avatar during registration guide step one. The background half creates a UserApi
 * on the activity and uploads the first file passed to execute. The UI half either shows the
 * bitmap given at construction, with its corners rounded at radius 8, in the portrait view, or
 * reports the API error (unless the status is 4) and shows an upload-failed toast.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;

import java.io.File;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.ToastUtil;

class GuideUploadAvatarTask extends BaseActivity.BaseActivityTask {
	final RegisterGuideSetupOneActivity activity;
	final Bitmap bitmap;

	GuideUploadAvatarTask(RegisterGuideSetupOneActivity activity,
			Bitmap bitmap) {
		// BaseActivityTask is an inner class of BaseActivity, so its superclass constructor has to
		// be bound to the enclosing activity instance.
		activity.super();
		this.activity = activity;
		this.bitmap = bitmap;
	}

	protected Object doInBackground(Object[] files) {
		return uploadAvatar((File[]) files);
	}

	protected void onPostExecute(Object result) {
		handleUploadResult((Boolean) result);
	}

	protected Boolean uploadAvatar(File[] files) {
		activity.userService = new UserApi(activity.getApplicationContext());
		// Only files[0] is uploaded, so execute must be given at least one File.
		return activity.userService.uploadAvatar(files[0]);
	}

	protected void handleUploadResult(Boolean result) {
		if (result) {
			this.activity.userPortraitImg
					.setImageBitmap(ImageUtil.roundCorners(bitmap, 8));
		} else {
			if (this.activity.userService.getStatus() != 4) {
				this.activity.handleResult(this.activity, this.activity.userService
						.getStatus(), this.activity.userService
						.getStatusCode(), this.activity.userService
						.getErrorMessage(), this.activity.userService
						.getErrorDetail());
			}
			ToastUtil.show(this.activity.getApplicationContext(), "上传头像失败");
		}
	}
}
