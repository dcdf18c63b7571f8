package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Turns an authorization outcome into onAuthorized or onDeauthorized for this listener's index.
 */
class AuthLoginListenerD implements SocializeListeners.UMAuthListener {

    /**
     * A cancel reports nothing, so authListener receives no call in that case.
     */
    public void onCancel(SHARE_MEDIA share_media) {
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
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

    public void onError(SocializeException socializeexception, SHARE_MEDIA share_media) {
        owner.authListener.onDeauthorized(index);
    }

    public void onStart(SHARE_MEDIA share_media) {
    }

    AuthLoginListenerD(ShareManager sharemanager, int i) {
        owner = sharemanager;
        index = i;
    }

    final int index;
    final ShareManager owner;
}
