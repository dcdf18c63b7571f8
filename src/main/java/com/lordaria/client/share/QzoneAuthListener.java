package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QzoneAuthListener implements SocializeListeners.UMAuthListener {

	final ShareManager controller;
	final int index;

	QzoneAuthListener(ShareManager o, int i) {
		controller = o;
		index = i;
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {
	}

	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
	}

	@Override
	public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {
		if (arg0 != null && !TextUtils.isEmpty(arg0.getString("uid"))) {
			controller.socialService.directShare(controller.context,
			    SHARE_MEDIA.QZONE, new QzonePostListener(this));
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
	}

}
