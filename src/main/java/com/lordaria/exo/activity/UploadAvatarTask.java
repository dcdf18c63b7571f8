/*
 * Uploads fragment.photoFile as the avatar in the background. On success it calls loadUserInfo to
 * refresh the shown user. On failure it reports the service error unless the status is 4, and
 * always shows a failure toast.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

class UploadAvatarTask extends NetworkAsyncTask<Void, Void, Boolean> {
	final ActorHomeFragment fragment;

	UploadAvatarTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showUploadResult(result);
	}

	/**
	 * 根据上传头像的返回结果，更新对应的 UI
	 */
	protected void showUploadResult(Boolean result) {
		if (result) {// 上传成功，刷新页面，显示新头像
			fragment.loadUserInfo();
		} else {// 上传失败
			if (fragment.userService.getStatus() != 4)
			((ActorHomeActivity) fragment.getActivity()).handleResult(
					fragment.getActivity(), fragment.userService.getStatus(),
					fragment.userService.getStatusCode(),
					fragment.userService.getErrorMessage(), fragment.userService.getErrorDetail());

			// This toast shows whether or not handleResult ran.
			ToastUtil.show(fragment.appContext, "上传头像失败");
		}
	}

	/**
	 * 异步上传头像，返回上传结果
	 */
	protected Boolean uploadAvatar(Void... params) {
		// A new UserApi replaces the fragment's userService each run, so the error getters
		// above read this upload's state.
		fragment.userService = new UserApi(fragment.appContext);
		// photoFile must be set by the fragment before execute.
		return fragment.userService.uploadAvatar(fragment.photoFile);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return uploadAvatar(params);
	}
}
