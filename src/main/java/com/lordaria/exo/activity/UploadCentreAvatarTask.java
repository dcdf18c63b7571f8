/*
 * Uploads a new avatar file off the main thread. On success it shows the bitmap given at
 * construction in ActorCentreActivity's avatar view, clears the cached GlobalState.currentUser and
 * reloads the user info; otherwise it shows a failure toast.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

import java.io.File;

class UploadCentreAvatarTask extends BaseActivity.BaseActivityTask<File, Boolean> {
	
	final Bitmap bitmap;
	final ActorCentreActivity activity;
	UploadCentreAvatarTask(ActorCentreActivity activity, Bitmap bitmap){
		// Qualified superclass constructor call, needed because BaseActivityTask is an inner class
		// bound to an enclosing activity.
		activity.super();
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	@Override
	protected Boolean doInBackground(File... params) {
		UserApi dataClient = new UserApi (activity.getApplicationContext());
		return dataClient.uploadAvatar(params[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
			if (result) {
				activity.userIconView.setImageBitmap(bitmap);
				GlobalState.currentUser = null;
				activity.loadUserInfo();
				ToastUtil.show(activity.getApplicationContext(), "上传头像成功");
			} else {
				ToastUtil.show(activity.getApplicationContext(), "上传头像失败");
			}
	}
	
}
