/*
 * After a Qzone authorization returns a non-empty uid, starts a direct share to Qzone whose
 * outcome QzonePostListener reports. A null bundle, an empty uid, an error or a cancel ends the
 * flow with no share and no callback to the manager.
 */
package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QzoneAuthListener implements SocializeListeners.UMAuthListener {

	final ShareManager controller;
	final int index;

	QzoneAuthListener(ShareManager manager, int idx) {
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
		if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
			controller.socialService.directShare(controller.context,
			    SHARE_MEDIA.QZONE, new QzonePostListener(this));
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

}
