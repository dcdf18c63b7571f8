package com.lordaria.client.share;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Every callback here has an empty body, so passing this listener has no effect on the caller.
 */
class ShareClientListener implements SocializeListeners.SocializeClientListener {
	
	final ShareManager controller;

	ShareClientListener(ShareManager o) {
		controller = o;
	}

	@Override
	public void onComplete(int arg0, SocializeEntity arg1) {
	}

	@Override
	public void onStart() {
	}

}
