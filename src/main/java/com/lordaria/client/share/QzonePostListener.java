package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class QzonePostListener implements SocializeListeners.SnsPostListener {
	final QzoneAuthListener listener;

	QzonePostListener(QzoneAuthListener l) {
		listener = l;
	}

	@Override
	public void onStart() {
	}

	@Override
  public void onComplete(SHARE_MEDIA arg0, int i, SocializeEntity arg2) {
		if (i == 200) {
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
