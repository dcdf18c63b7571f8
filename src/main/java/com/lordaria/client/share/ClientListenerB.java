package com.lordaria.client.share;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Client callback whose methods do nothing; it only carries the ShareManager reference.
 */
class ClientListenerB implements SocializeListeners.SocializeClientListener {

    public void onComplete(int i, SocializeEntity socializeentity) {
    }

    public void onStart() {
    }

    ClientListenerB(ShareManager sharemanager) {
        owner = sharemanager;
    }

    final ShareManager owner;
}
