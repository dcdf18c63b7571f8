/*
 * Turns an authorization result into a call on the manager's authListener, passing along the
 * platform index it was built with. A non-empty uid in the result bundle counts as authorized. A
 * null bundle, an empty uid or an error counts as deauthorized. A cancel is ignored, so no
 * callback fires at all.
 */
package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthResultListener implements SocializeListeners.UMAuthListener {

	final ShareManager controller;
	final int index;

	AuthResultListener(ShareManager manager, int idx) {
		controller = manager;
		index = idx;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		controller.authListener.onDeauthorized(index);
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		if (value == null|| TextUtils.isEmpty(value.getString("uid"))) {
			controller.authListener.onDeauthorized(index);
		} else {
			controller.authListener.onAuthorized(index);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		
	}

}
