/*
 * Client listener bound to a ShareManager whose start and completion callbacks take no action, so
 * any status it receives is dropped.
 */
package com.lordaria.client.share;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientListener implements SocializeListeners.SocializeClientListener {

    public void onComplete(int status, SocializeEntity entity) {
    }

    public void onStart() {
    }

    ClientListener(ShareManager manager) {
        owner = manager;
    }

    final ShareManager owner;
}
