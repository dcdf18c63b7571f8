package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Turns an authorization outcome into onAuthorized or onDeauthorized for this listener's index.
 */
class AuthLoginListenerB implements SocializeListeners.UMAuthListener {

    /**
     * A cancel reports nothing, so authListener receives no call in that case.
     */
    public void onCancel(SHARE_MEDIA platform) {
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // Only a non-empty uid counts as authorized; a null bundle, an empty uid or an error all
        // report deauthorized.
        if(bundle!=null) {
            String uid = bundle.getString("uid");
            if(!TextUtils.isEmpty(uid))
                owner.authListener.onAuthorized(index);
            else
                owner.authListener.onDeauthorized(index);
        } else {
            owner.authListener.onDeauthorized(index);
        }
    }

    public void onError(SocializeException e, SHARE_MEDIA platform) {
        owner.authListener.onDeauthorized(index);
    }

    public void onStart(SHARE_MEDIA platform) {
    }

    AuthLoginListenerB(ShareManager manager, int idx) {
        owner = manager;
        index = idx;
    }

    final int index;
    final ShareManager owner;
}
