package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Reports each auth result to the manager's auth listener under the slot index given at
 * construction. Cancel is ignored, so the caller hears nothing on cancel.
 */
class AuthResultListener implements SocializeListeners.UMAuthListener {

	final ShareManager controller;
	final int index;

	AuthResultListener(ShareManager o, int i) {
		controller = o;
		index = i;
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {
	}

	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
		controller.authListener.onDeauthorized(index);
	}

	@Override
	public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
		// A missing bundle or an empty "uid" counts as not authorized, the same as an error.
		if (arg0 == null|| TextUtils.isEmpty(arg0.getString("uid"))) {
			controller.authListener.onDeauthorized(index);
		} else {
			controller.authListener.onAuthorized(index);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
		
	}

}
