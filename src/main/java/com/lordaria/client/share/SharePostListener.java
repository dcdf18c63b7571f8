/*
 * Passes a post's result to the manager for its stored index. Status 200 shows the success toast
 * and calls onShareSuccess; all other statuses show the failure toast and call onShareFailed.
 * onStart does nothing, so only completion is reported.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class SharePostListener implements SocializeListeners.SnsPostListener {

	final ShareManager controller;
	final int index;

	SharePostListener(ShareManager manager, int idx) {
		controller = manager;
		index = idx;
	}

	@Override
	public void onStart() {

	}

	@Override
  public void onComplete(SHARE_MEDIA platform, int eCode,
      SocializeEntity entity) {
		if(eCode == 200) {
			Toast.makeText(controller.context, R.string.text_share_success, Toast.LENGTH_SHORT).show();
			controller.resultListener.onShareSuccess(index);
		}else{
			Toast.makeText(controller.context, R.string.text_share_failed, Toast.LENGTH_SHORT).show();
			controller.resultListener.onShareFailed(index);
		}
	}

}
