/*
 * Reports a Renren post started by RenrenAuthListener. A 200 status shows the success toast and
 * calls onShareSuccess; every other status shows the failure toast and calls onShareFailed. The
 * manager, context and index are all read through the auth listener it wraps.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class RenrenPostListener implements SocializeListeners.SnsPostListener {
	final RenrenAuthListener listener;

	RenrenPostListener(RenrenAuthListener authListener) {
		listener = authListener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if(eCode == 200) {
			Toast.makeText(listener.controller.context, R.string.text_share_success, Toast.LENGTH_SHORT).show();
			listener.controller.resultListener.onShareSuccess(listener.index);
		}else{
			Toast.makeText(listener.controller.context, R.string.text_share_failed, Toast.LENGTH_SHORT).show();
			listener.controller.resultListener.onShareFailed(listener.index);
		}
	}

}
