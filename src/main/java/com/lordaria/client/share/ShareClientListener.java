/*
 * Receives start and completion events from the social client for one manager. Both callbacks are
 * empty, so status and entity are ignored.
 */
package com.lordaria.client.share;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareClientListener implements SocializeListeners.SocializeClientListener {
	
	final ShareManager controller;

	ShareClientListener(ShareManager manager) {
		controller = manager;
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
	}

	@Override
	public void onStart() {
	}

}
