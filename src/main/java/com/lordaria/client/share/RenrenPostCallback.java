/*
 * Reports the outcome of a Renren post started by RenrenAuthCallback. Code 200 shows the success
 * toast and calls onShareSuccess; any other code shows the failure toast and calls onShareFailed.
 * It reaches the manager, context and platform index through that auth callback.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class RenrenPostCallback implements SocializeListeners.SnsPostListener {
	final RenrenAuthCallback listener;

	RenrenPostCallback(RenrenAuthCallback authListener) {
		listener = authListener;
	}

	@Override
	public void onStart() {
	}

	@Override
  public void onComplete(SHARE_MEDIA platform, int eCode,
      SocializeEntity entity) {
		if (eCode == 200) {
			Toast.makeText(listener.controller.context,
			    R.string.text_share_success, Toast.LENGTH_SHORT).show();
			listener.controller.resultListener.onShareSuccess(listener.index);
		} else {
			Toast.makeText(listener.controller.context,
			    R.string.text_share_failed, Toast.LENGTH_SHORT).show();
			listener.controller.resultListener.onShareFailed(listener.index);
		}
	}

}
