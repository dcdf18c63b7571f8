/*
 * Any completed Renren authorization, whatever its bundle holds, triggers a direct Renren share
 * reported through RenrenPostListener. Error and cancel callbacks are empty, so those outcomes
 * never reach the manager.
 */
package com.lordaria.client.share;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class RenrenAuthListener implements SocializeListeners.UMAuthListener {

	final ShareManager controller;
	final int index;

	RenrenAuthListener(ShareManager manager, int idx) {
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
		controller.socialService.directShare(controller.context, SHARE_MEDIA.RENREN,
		    new RenrenPostListener(this));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

}
