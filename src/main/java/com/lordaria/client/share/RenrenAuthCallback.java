/*
 * When a Renren authorization completes, starts a direct Renren share whose result
 * RenrenPostCallback reports. The result bundle is not checked, so any completion leads to a
 * share. Errors and cancels do nothing.
 */
package com.lordaria.client.share;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class RenrenAuthCallback implements SocializeListeners.UMAuthListener {

	final ShareManager controller;
	final int index;

	RenrenAuthCallback(ShareManager manager, int idx) {
		controller = manager;
		index = idx;
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		controller.socialService.directShare(controller.context,
		    SHARE_MEDIA.RENREN, new RenrenPostCallback(this));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

}
